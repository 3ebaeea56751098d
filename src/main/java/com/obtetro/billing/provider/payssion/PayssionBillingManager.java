/*
 * Keeps one manager per Context in a static map and reports back through a caller Handler.
 * initBillinglib stores the handler, entry and verify flag, then immediately posts message 2.
 * doPurchaseRestore passes each owned entry's transaction and order IDs to checkThePurchase. For a
 * missing or empty list it posts message 8 with an IMessage. onDestroy drops the context's entry
 * from the map.
 */
package com.obtetro.billing.provider.payssion;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obtetro.billing.api.IAPVerifyListener;
import com.obtetro.billing.api.IBillinglibManager;
import com.obtetro.billing.entry.IBillingEntry;
import com.obtetro.billing.entry.IPaymentOrderEntry;
import com.obtetro.billing.utils.ObteTroBillinglibUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Payssion Payment Manager 
 *
 */
public class PayssionBillingManager implements IBillinglibManager {

    /**
     * Overwritten by every getInstance call, so it holds whichever manager was looked up most
     * recently.
     */
    private static PayssionBillingManager payssionBillingManager;

    /**
     * Each distinct Context key gets its own manager; an entry and its Context stay referenced
     * until onDestroy removes it.
     */
    private static HashMap<Context, IBillinglibManager> hashMap = new HashMap<Context, IBillinglibManager>();

    private Context context;

    private IBillingEntry billingEntry;

    private boolean isNeedServerVerify;

    /**
     * Static, so the handler from the latest initBillinglib on any instance is the one every
     * instance reports to.
     */
    private static Handler callerHandler;

    /**
     * Constructor
     *
     * @param context
     */
    private PayssionBillingManager(Context context) {
        this.context = context;
    }

    /**
     * Singleton of the Inapp Billing Manager
     *
     * @param context
     * @return
     */
    public static PayssionBillingManager getInstance(Context context) {
        payssionBillingManager = (PayssionBillingManager) hashMap.get(context);
        if (payssionBillingManager == null) {
            payssionBillingManager = new PayssionBillingManager(context);
            // Stored so a later call with the same context returns this same manager.
            hashMap.put(context, payssionBillingManager);
        }
        return payssionBillingManager;
    }

    /**
     * Initialize Payssion Billing Lib
     *
     * @param callerHandler
     * @param iBillingEntry
     * @param isNeedServerVerify
     */
    public void initBillinglib(Handler callerHandler, IBillingEntry iBillingEntry, IAPVerifyListener iapVerifyListener,
                               boolean isNeedServerVerify) {
        // Assigns the static field through this, replacing the handler for all instances.
        this.callerHandler = callerHandler;
        this.billingEntry = iBillingEntry;
        this.isNeedServerVerify = isNeedServerVerify;

        Message msg = new Message();
        // The handler must be non-null; message 2 is queued and handled later on the handler's
        // looper.
        msg.what = 2;
        callerHandler.sendMessage(msg);
    }


    /**
     * Purchase a Item
     *
     * @param paymentOrderEntry
     */
    public void purchaseItem(IPaymentOrderEntry paymentOrderEntry) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Receives each restored entry's transaction ID first, then its order ID.
     */
    private void checkThePurchase(String purchaseToken, String orderId) {

    }

    /*
    * Restore the Purchase Product
    */
    public void doPurchaseRestore(List<IPaymentOrderEntry> ownedProductList) {
        final List<IPaymentOrderEntry> finalOwnedProductList = ownedProductList;
        // A null list and an empty list both take the error branch.
        if (finalOwnedProductList != null && finalOwnedProductList.size() > 0) {
            for (IPaymentOrderEntry paymentOrderEntry : finalOwnedProductList) {
                checkThePurchase(paymentOrderEntry.getPaymentTransId(), paymentOrderEntry.getPaymentOrderId());
            }
        } else {
            Message msgError = new Message();
            msgError.what = 8;
            // The message carries only text; the order and transaction IDs are null.
            msgError.obj = ObteTroBillinglibUtils.createIMessage("Failed to restore purchase, no productId supplied.", null, null);
            callerHandler.sendMessage(msgError);
        }
    }

    public void doPurchaseConsume(List<IPaymentOrderEntry> ownedProductList) {
    }


    /**
     * Destroy the Payssion Link Manager lib
     */
    public void onDestroy() {
        if (context != null) {
            // After removal, getInstance with the same context builds a fresh manager, while the
            // static handler stays set.
            hashMap.remove(context);
        }
    }

}
