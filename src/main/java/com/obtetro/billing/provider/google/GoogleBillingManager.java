/*
 * Runs in-app purchases, restores and consumes through an IabHelper bound to one Context, and
 * reports outcomes to the caller's Handler as Messages coded with ObteTroBillinglibConstants.
 * getInstance caches instances per Context, and onDestroy releases them. initBillinglib must run
 * first, because it creates the helper and stores the handler, verify listener and server-verify
 * flag that the listener fields read. purchaseItem starts the flow, and onActivityResult passes
 * the result back to the helper. The purchase callback then reports, verifies, or sends
 * consumables to consumeAsync, and the consume callback finishes the flow. Restore and consume
 * query the inventory and act on the owned purchases it returns.
 */
package com.obtetro.billing.provider.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.obtetro.billing.ObteTroBillinglibConstants;
import com.obtetro.billing.api.IAPVerifyListener;
import com.obtetro.billing.api.IBillinglibManager;
import com.obtetro.billing.api.IPurchaseData;
import com.obtetro.billing.entry.IBillingEntry;
import com.obtetro.billing.entry.IPaymentOrderEntry;
import com.obtetro.billing.utils.ObteTroBillinglibUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoogleBillingManager implements IBillinglibManager {

    private static String TAG = GoogleBillingManager.class.getSimpleName();
    /**
     * Holds whichever instance getInstance returned last; every call overwrites it, so it does not
     * name one shared manager.
     */
    private static GoogleBillingManager googleBillingManager;
    /**
     * Per-Context cache; entries leave only through onDestroy, so each Context given to
     * getInstance stays referenced until then.
     */
    private static HashMap<Context, IBillinglibManager> hashMap = new HashMap<>();
    private Handler callerHandler;
    private IAPVerifyListener iapVerifyListener;
    /**
     * Order from the latest purchaseItem call; the purchase callback reads its product type to
     * choose between verifying now and consuming first.
     */
    private IPaymentOrderEntry currentPayment;
    private boolean isNeedServerVerify;
    private Context context;
    /**
     * Created in initBillinglib and set to null by onDestroy; the consume callback tests it for
     * null to detect that onDestroy has run.
     */
    private IabHelper mHelper;
    public static String TEST_SKU = "android.test.purchased";

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // Placeholder SKU for the messages below when the helper returns no Purchase.
            String skuid = "No Sku";
            if (purchase != null) {
                skuid = purchase.getSku();
            }
            Message msg = new Message();
            // On failure, response codes 7 and 0 map to HANDLER_PAY_ALREDYOWN and any other code
            // maps to HANDLER_PAY_FAILED; both carry the helper's message and the SKU.
            if (result.isFailure()) {
                // The user already owns the item.
                if (7 == result.getResponse() || 0 == result.getResponse()) {
                    msg.what = ObteTroBillinglibConstants.HANDLER_PAY_ALREDYOWN;

                    if (purchase != null) {
                        // Consume the item first.
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    }
                }  else {
                    msg.what = ObteTroBillinglibConstants.HANDLER_PAY_FAILED;
                }
                msg.obj = ObteTroBillinglibUtils.createIMessage(result.getMessage(), skuid, null);
                Log.d(TAG, "Error purchasing: " + result);
            } else {
                Log.d(TAG, "Purchase success: " + skuid);
                //Do server verify or just succeed.
                if (isNeedServerVerify) {
                    // Server verification passes the raw JSON and signature to the caller's
                    // IAPVerifyListener, which then decides the outcome instead of this Message.
                    IPurchaseData iPurchaseData = new IPurchaseData();
                    iPurchaseData.setData(purchase.getOriginalJson());
                    iPurchaseData.setSignature(purchase.getSignature());
                    if (iapVerifyListener != null) {
                        // With a listener present no what code is set, so the Message sent below
                        // keeps what 0 and a null obj. Non-consumables are verified at once, and
                        // consumables wait for mConsumeFinishedListener.
                        if(purchase != null && currentPayment != null) {
                            // Consumable items are verified after consumption.
                            if (currentPayment.getProductType() != IPaymentOrderEntry.ProductType.CONSUMABLE) {
                                iapVerifyListener.doIAPVerify(IBillingEntry.Provider.BILLING_PROVIDER_GOOGLE, iPurchaseData);
                            }
                        }
                    } else {
                        // Without a listener the purchase is reported as failed even though the
                        // purchase itself succeeded, and a consumable is still consumed below.
                        msg.what = ObteTroBillinglibConstants.HANDLER_PAY_FAILED;
                        msg.obj = ObteTroBillinglibUtils.createIMessage("Server verify failed due to no verify listener found.", purchase.getSku(), null);
                    }
                } else {
                    msg.what = ObteTroBillinglibConstants.HANDLER_PAY_SUCCESS;
                    msg.obj = ObteTroBillinglibUtils.createIMessage("Purchase success: " + skuid, skuid, null);
                }
                // Runs in both verify modes: whenever purchase and currentPayment are set, a
                // consumable is consumed, and its final report comes from
                // mConsumeFinishedListener.
                if(purchase != null && currentPayment != null) {
                    if (currentPayment.getProductType() == IPaymentOrderEntry.ProductType.CONSUMABLE) {
                        // Consume the item first.
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    }
                }
            }

            // The Message goes out before the consumption completes, so for consumables the
            // handler sees the purchase result first and the consume result later.
            callerHandler.sendMessage(msg);

            // Clears the helper's in-progress flag so a later async operation can start;
            // onActivityResult clears it too.
            mHelper.flagEndAsync();
        }
    };

    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (!result.isFailure()) {
                List<Purchase> purchaseList = inv.getAllPurchases();
                for (Purchase purchaseData : purchaseList) {
                    if (purchaseData != null && purchaseData.getSku().equalsIgnoreCase(TEST_SKU)) {
                        mHelper.consumeAsync(purchaseData, mConsumeFinishedListener);
                        break;
                    }
                }
                if (mHelper == null) return;
            }
        }
    };

    /**
     * Restore callback. It reports owned purchases and puts the List<Purchase> itself in obj, not
     * the message object used elsewhere. A failed query sends only the what code.
     */
    IabHelper.QueryInventoryFinishedListener mCheckInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (result.isFailure()) {
                callerHandler.sendEmptyMessage(ObteTroBillinglibConstants.HANDLER_PAY_FAILED);
            } else {
                // Check if there is any products already owned by the user, and send this list to the callerHandler
                List<Purchase> purchaseList = inv.getAllPurchases();
                // getAllPurchases is not filtered against the requested SKUs here, so any owned
                // purchase in the inventory is reported; if there are none at all,
                // HANDLER_PAY_FAILED is sent.
                if (purchaseList != null && purchaseList.size() > 0) {
                    Message message = new Message();
                    message.what = ObteTroBillinglibConstants.HANDLER_PAY_ALREDYOWN;
                    message.obj = purchaseList;
                    callerHandler.sendMessage(message);
                } else {
                    callerHandler.sendEmptyMessage(ObteTroBillinglibConstants.HANDLER_PAY_FAILED);
                }
                if (mHelper == null) return;
            }
        }
    };

    /**
     * Consume callback for doPurchaseConsume. Each owned purchase gets its own consumeAsync, so
     * mConsumeFinishedListener fires once per item. A failed query sends nothing to the handler.
     */
    IabHelper.QueryInventoryFinishedListener mGotAndConsumeOwnedListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            if (!result.isFailure()) {
                // Consume every owned item.
                List<Purchase> purchaseList = inv.getAllPurchases();
                for (Purchase purchase : purchaseList) {
                    if(purchase != null) {
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    }
                }
                if (mHelper == null) return;
            }
        }
    };


    /**
     * Private so that instances come only from getInstance; purchaseItem later casts the stored
     * context to Activity.
     */
    private GoogleBillingManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the cached manager for this Context or creates and caches a new one, so the same
     * Context gets the same instance until onDestroy removes it; the lookup uses the Context's
     * equals and hashCode.
     */
    public static GoogleBillingManager getInstance(Context context) {
        googleBillingManager = (GoogleBillingManager) hashMap.get(context);
        if (googleBillingManager == null) {
            googleBillingManager = new GoogleBillingManager(context);
            hashMap.put(context, googleBillingManager);
        }
        return googleBillingManager;
    }


    /**
     * Must run before purchaseItem, doPurchaseRestore and doPurchaseConsume, which use the helper
     * and handler set here. The helper is built with the entry's app secret key, and setup runs
     * asynchronously. It ends in HANDLER_INIT_SUCCESS or HANDLER_INIT_FAILED, each carrying the
     * result's message.
     */
    @Override
    public void initBillinglib(Handler callerHandler, final IBillingEntry billingEntry, IAPVerifyListener iapVerifyListener, boolean isNeedServerVerify) {
        this.callerHandler = callerHandler;
        this.iapVerifyListener = iapVerifyListener;
        this.isNeedServerVerify = isNeedServerVerify;
        mHelper = new IabHelper(context, billingEntry.getAppSecretKey());
        // Debug logging is switched off only for a non-live entry; in live mode the helper's
        // default setting stays.
        if (billingEntry != null && !billingEntry.isLiveMode())
            mHelper.enableDebugLogging(false);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                Message msg = new Message();
                // Setup also counts as failed when onDestroy has cleared mHelper before setup
                // finished.
                if (!result.isSuccess() || mHelper == null) {
                    Log.d(TAG, "Problem setting up In-app Billing: " + result);
                    msg.what = ObteTroBillinglibConstants.HANDLER_INIT_FAILED;
                    msg.obj = ObteTroBillinglibUtils.createIMessage(result.getMessage(), null, null);
                } else {
                    msg.what = ObteTroBillinglibConstants.HANDLER_INIT_SUCCESS;
                    msg.obj = ObteTroBillinglibUtils.createIMessage(result.getMessage(), null, null);
                }
                callerHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Stores the order so the purchase callback can check its product type, then starts the flow
     * with request code 0 and an empty payload. The stored context must be an Activity, or the
     * cast throws ClassCastException.
     */
    @Override
    public void purchaseItem(IPaymentOrderEntry paymentOrderEntry) {
        currentPayment = paymentOrderEntry;
        mHelper.launchPurchaseFlow((Activity) this.context, paymentOrderEntry.getProductID(), 0, mPurchaseFinishedListener, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the activity result to the helper, which can then call mPurchaseFinishedListener;
        // once onDestroy has run, results are ignored.
        if (mHelper != null) {
            mHelper.handleActivityResult(requestCode, resultCode, data);
            mHelper.flagEndAsync();
        }
    }

    /**
     * Restores by querying the inventory for the entries' non-null product IDs. For example, IDs
     * "a", null and "b" query ["a", "b"]. If every ID is null the handler gets
     * HANDLER_SKUCHECK_FAILED, and a null or empty list gives HANDLER_PAY_ERROR.
     */
    @Override
    public void doPurchaseRestore(List<IPaymentOrderEntry> paymentOrderEntryList) {
        if(paymentOrderEntryList != null && paymentOrderEntryList.size() > 0) {
            List<String> checkSkuList = new ArrayList<>();
            for (IPaymentOrderEntry paymentOrderEntry : paymentOrderEntryList) {
                if(paymentOrderEntry.getProductID() != null) {
                    checkSkuList.add(paymentOrderEntry.getProductID());
                }
            }
            if (checkSkuList.size() > 0) {
                // true asks the helper for item details as well; the answer arrives in
                // mCheckInventoryListener.
                mHelper.queryInventoryAsync(true, checkSkuList, mCheckInventoryListener);
            } else {
                Message msgError = new Message();
                msgError.what = ObteTroBillinglibConstants.HANDLER_SKUCHECK_FAILED;
                msgError.obj = ObteTroBillinglibUtils.createIMessage("Failed to check purchase, no sku failed.", null, null);
                callerHandler.sendMessage(msgError);
            }
        } else {
            Message msgError = new Message();
            msgError.what = ObteTroBillinglibConstants.HANDLER_PAY_ERROR;
            msgError.obj = ObteTroBillinglibUtils.createIMessage("Failed to restore purchase, no productId supplied.", null, null);
            callerHandler.sendMessage(msgError);
        }
    }

    /**
     * Collects SKUs the same way as doPurchaseRestore. If every product ID is null, no query runs
     * and no message is sent. A null or empty list reports HANDLER_PAY_ERROR with the restore
     * wording.
     */
    @Override
    public void doPurchaseConsume(List<IPaymentOrderEntry> paymentOrderEntryList) {
        if(paymentOrderEntryList != null && paymentOrderEntryList.size() > 0) {
            List<String> checkSkuList = new ArrayList<>();
            for (IPaymentOrderEntry paymentOrderEntry : paymentOrderEntryList) {
                if (paymentOrderEntry.getProductID() != null) {
                    checkSkuList.add(paymentOrderEntry.getProductID());
                }
            }
            if(checkSkuList.size() > 0) {
                mHelper.queryInventoryAsync(true, checkSkuList, mGotAndConsumeOwnedListener);
            }
        } else {
            Message msgError = new Message();
            msgError.what = ObteTroBillinglibConstants.HANDLER_PAY_ERROR;
            msgError.obj = ObteTroBillinglibUtils.createIMessage("Failed to restore purchase, no productId supplied.", null, null);
            callerHandler.sendMessage(msgError);
        }
    }

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Used by listeners declared above it; all field initializers run before any callback can
        // fire, so the field is set by then.
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            Message msg = new Message();
            // A null helper means onDestroy has run, so the consume is reported as
            // HANDLER_CONSUME_FAILED with the purchase's SKU.
            if (mHelper == null) {
                msg.what = ObteTroBillinglibConstants.HANDLER_CONSUME_FAILED;
                msg.obj = ObteTroBillinglibUtils.createIMessage("Purchase failed, no helper found ", purchase.getSku(), null);
                callerHandler.sendMessage(msg);
            } else {
                //Do server verify or just succeed.
                if (isNeedServerVerify) {
                    // In server-verify mode no Message is sent. The listener gets the JSON and
                    // signature, and with no listener the consume goes unreported.
                    IPurchaseData iPurchaseData = new IPurchaseData();
                    iPurchaseData.setData(purchase.getOriginalJson());
                    iPurchaseData.setSignature(purchase.getSignature());
                    if (iapVerifyListener != null) {
                        iapVerifyListener.doIAPVerify(IBillingEntry.Provider.BILLING_PROVIDER_GOOGLE, iPurchaseData);
                    }
                } else {
                    // Without server verification, each consumed item produces one
                    // HANDLER_CONSUME_SUCCESS carrying its SKU.
                    msg.what = ObteTroBillinglibConstants.HANDLER_CONSUME_SUCCESS;
                    msg.obj = ObteTroBillinglibUtils.createIMessage("Consume succeed, no helper found ", purchase.getSku(), null);
                    callerHandler.sendMessage(msg);
                }
                Log.d(TAG, "End consumption flow.");
            }
        }
    };

    /**
     * Drops the helper so consume callbacks that arrive later report failure. Removing this
     * Context's cache entry means the next getInstance builds a fresh manager, which needs
     * initBillinglib again.
     */
    @Override
    public void onDestroy() {
        if (mHelper != null) {
            mHelper = null;
        }
        if (context != null) {
            hashMap.remove(context);
        }
    }
}
