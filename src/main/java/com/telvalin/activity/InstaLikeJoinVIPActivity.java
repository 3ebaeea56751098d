/*
 * Lets the signed-in user buy a VIP or balance product from a list and applies the result reported
 * by the app's server. onCreate loads the current user, that user's server session and any stored
 * VIP record from the local database, fills the product list, and starts the billing library with
 * callerHandler and this activity as verify listener. A product tap in onRenewClicked starts a
 * purchase once the library has reported readiness; the library then calls doIAPVerify, which
 * sends the signed purchase to the server through dealPlayPaymentStuff. The server reply updates
 * the VIP record or a session balance, and paymentOrderHandler shows the outcome and hides the
 * progress bar on the main thread.
 */
package com.telvalin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obtetro.billing.ObteTroBillinglibFactory;
import com.obtetro.billing.api.IAPVerifyListener;
import com.obtetro.billing.api.IBillinglibManager;
import com.obtetro.billing.api.IPurchaseData;
import com.obtetro.billing.entry.IBillingEntry;
import com.obtetro.billing.entry.IPaymentOrderEntry;
import com.obtetro.billing.utils.ObteTroBillinglibUtils;
import com.telvalin.adapter.JoinVIPListItemAdapter;
import com.telvalin.billing.common.InAppBillingConstants;
import com.telvalin.component.JoinVIPRenewListener;
import com.telvalin.component.SpaceItemDecoration;
import com.telvalin.db.entity.IGPSessionEntity;
import com.telvalin.db.entity.IGPUserVIPInfoEntity;
import com.telvalin.db.entity.IInstUserEntity;
import com.telvalin.entity.IJoinVIPItem;
import com.telvalin.gpserver.api.IGPPaymentOrderVo;
import com.telvalin.httpUtils.GServerRequestManager;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.message.InstaMessageManager;
import com.telvalin.utils.FirebaseEventUtils;
import com.telvalin.utils.IAPUtils;
import com.telvalin.utils.LoadResUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@SuppressLint("HandlerLeak")
public class InstaLikeJoinVIPActivity extends Activity implements JoinVIPRenewListener, IAPVerifyListener {

    private static String TAG = InstaLikeJoinVIPActivity.class.getSimpleName();

    private IInstUserEntity   mCurrentUserEntity;
    private IGPSessionEntity  mGPSessionEntity;

    /**
     * Stays null until a VIP record exists for this session's user; the first verified VIP
     * purchase creates and saves it.
     */
    private IGPUserVIPInfoEntity mUserVIPInfoEntity;

    /**
     * Product of the latest tap, read again when the payment entry is built.
     */
    private IJoinVIPItem joinVIPCurrentItem;

    private ProgressBar joinVIPProcess;

    private Handler                callerHandler;

    private IBillinglibManager billinglibManager;
    /**
     * Payment entry of the latest purchase, kept so its price can be logged once the server
     * confirms the order.
     */
    private IPaymentOrderEntry currentPayment;
    private String           paymentOrderId;
    private IGPPaymentOrderVo      paymentOrderVo;
    /**
     * Receives purchase outcomes from the server reply: 1 shows success, 2 shows failure, and any
     * code, including 0, hides the progress bar.
     */
    private Handler                paymentOrderHandler;

    /**
     * Set only by message 2 on callerHandler; until then onRenewClicked shows the progress bar but
     * starts no purchase.
     */
    private boolean isIAPInitFinished;

    /**
     * Passed to the billing library at init and also gates whether message 6 shows the progress
     * bar.
     */
    private boolean isNeedServerVerify = true;

    private RecyclerView mJoinVIPRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private JoinVIPListItemAdapter mJoinVIPListItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // On API 21 and later the window draws its own status bar background so the primary dark
        // colour can be applied.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setContentView(R.layout.activity_joinvip);

        // Each lookup depends on the previous one: no current user means no session, and no
        // session means no VIP record, leaving later fields null.
        mCurrentUserEntity = InstBaseDBManager.getInstance(this).
                getInstUserDBControler().getCurrentInstUserEntity();

        if(mCurrentUserEntity != null) {
            mGPSessionEntity = InstBaseDBManager.getInstance(this).
                    getSessionDBControler().getSessionEntityByInstId(mCurrentUserEntity.getUserId());
        }

        if(mGPSessionEntity != null) {
            mUserVIPInfoEntity = InstBaseDBManager.getInstance(this).
                    getUserVIPInfoDBControler().getUserVIPInfoEntity(String.valueOf(mGPSessionEntity.getGpUserId()));
        }

        joinVIPProcess = (ProgressBar)findViewById(R.id.joinvip_progressBar);

        mJoinVIPRecyclerView = (RecyclerView)findViewById(R.id.fragement_joinvip_list);

        List<IJoinVIPItem> joinVIPData = LoadResUtils.loadJoinVIPItems(getPackageName());

        mLayoutManager = new LinearLayoutManager(this);
        mJoinVIPRecyclerView.setLayoutManager(mLayoutManager);

        mJoinVIPListItemAdapter = new JoinVIPListItemAdapter(this, joinVIPData, this);
        // The adapter's VIP flag holds only while the stored end time is not yet past, so an end
        // time of 1000 against a current time of 2000 shows the list as non-VIP.
        if(mUserVIPInfoEntity != null && mUserVIPInfoEntity.getVipEndTime() >= System.currentTimeMillis()) {
            mJoinVIPListItemAdapter.setVip(true);
        } else {
            mJoinVIPListItemAdapter.setVip(false);
        }

        mJoinVIPRecyclerView.setAdapter(mJoinVIPListItemAdapter);

        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.cardview_item_space);
        mJoinVIPRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));

        // Built in onCreate on the main thread, so messages sent to it from the network callback
        // are handled on the main thread where the views can be changed.
        paymentOrderHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {

                switch (message.what) {
                    case 1:
                        InstaMessageManager.showToast(R.string.iap_buy_success);
                        break;
                    case 2:
                        InstaMessageManager.showToast(R.string.iap_purchase_failed);
                        break;
                    default:
                        break;
                }

                if(joinVIPProcess != null && joinVIPProcess.getVisibility() == View.VISIBLE) {
                    joinVIPProcess.setVisibility(View.GONE);
                }
            }
        };

        // Handed to the billing library at init; the codes switched on here are sent by that
        // library, and codes without a case are ignored.
        callerHandler = new Handler() {

            @Override
            public void handleMessage(Message message) {

                switch (message.what) {

                    // Code 2 is the only path that allows purchases, by setting isIAPInitFinished.
                    case 2:
                        if(joinVIPProcess != null && joinVIPProcess.getVisibility() == View.VISIBLE) {
                            joinVIPProcess.setVisibility(View.GONE);
                        }
                        isIAPInitFinished = true;
                        break;
                    case 3:
                        if(joinVIPProcess != null && joinVIPProcess.getVisibility() == View.VISIBLE) {
                            joinVIPProcess.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        InstaMessageManager.showToast(R.string.iap_buy_success);
                        break;
                    case 5:
                        InstaMessageManager.showToast(R.string.iap_purchase_failed);
                        break;
                    // Code 6 shows the progress bar only when server verification is enabled.
                    case 6:

                        if(isNeedServerVerify && joinVIPProcess != null && joinVIPProcess.getVisibility() != View.VISIBLE) {
                            joinVIPProcess.setVisibility(View.VISIBLE);
                        }

                        break;
                    case 7:
                        InstaMessageManager.showToast(R.string.iap_purchase_cancel);
                        break;
                    case 8:
                        InstaMessageManager.showToast(R.string.iap_purchase_failed);
                        break;
                    default:
                        break;
                }
            }
        };

        // The billing entry is created with the app's Google key and the live flag from the
        // billing constants; initBillinglib must run before purchaseItem, onActivityResult or
        // onDestroy are called on the manager.
        billinglibManager = ObteTroBillinglibFactory.getBillinglibManager(this, IBillingEntry.Provider.BILLING_PROVIDER_GOOGLE);
        IBillingEntry billingEntryGoogle = ObteTroBillinglibUtils.createBillingEntry(null, IAPUtils.getGoogleIAPKey(InstaLikeJoinVIPActivity.this), InAppBillingConstants.IAPLIVE_ENABLED);
        billinglibManager.initBillinglib(callerHandler, billingEntryGoogle, InstaLikeJoinVIPActivity.this, isNeedServerVerify);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The progress bar is hidden before the result is passed on, whatever the outcome.
        if(joinVIPProcess != null) {
            joinVIPProcess.setVisibility(View.GONE);
        }
        // The billing library receives the purchase flow's activity result here; without this call
        // it would not learn how the purchase ended.
        billinglibManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the billing library together with the activity.
        billinglibManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRenewClicked(IJoinVIPItem joinVIPItem) {

        // The bar is shown even when the purchase below is skipped; it is hidden again only by a
        // later handler message, activity result or failed verify.
        if(joinVIPProcess != null && joinVIPProcess.getVisibility() != View.VISIBLE) {
            joinVIPProcess.setVisibility(View.VISIBLE);
        }

        joinVIPCurrentItem = joinVIPItem;

        // A purchase starts only after init has finished and both the product id and name strings
        // resolve.
        if(isIAPInitFinished && joinVIPCurrentItem != null && getString(joinVIPCurrentItem.getJoinVIPProductResId()) != null &&
                getString(joinVIPCurrentItem.getJoinVIPProductNameResId()) != null) {
            FirebaseEventUtils.logAddtocartEvent(getString(joinVIPCurrentItem.getJoinVIPProductNameResId()), getString(joinVIPCurrentItem.getJoinVIPProductResId()));
            // The price string loses its dollar sign before parsing, so "$4.99" becomes 4.99; the
            // product is always bought as consumable.
            currentPayment = ObteTroBillinglibUtils.createPaymentOrderEntry(paymentOrderId, getString(joinVIPCurrentItem.getJoinVIPProductNameResId()),
                    getString(joinVIPCurrentItem.getJoinVIPProductResId()), getString(R.string.iap_currency),
                    Double.valueOf(getString(joinVIPCurrentItem.getJoinVIPPriceNewResId()).replace("$", "")), IPaymentOrderEntry.ProductType.CONSUMABLE);


            // Any exception from starting the purchase is printed and otherwise dropped, leaving
            // the progress bar in its current state.
            try {
                billinglibManager.purchaseItem(currentPayment);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }


    /**
     * Sends the signed purchase data and signature with the session token and package name to the
     * server, then applies the returned order to local storage.
     */
    private void dealPlayPaymentStuff(String googleSignedData, String googleSignature) {

        // Without a session token the server request is not made and no outcome message is sent.
        if ((mGPSessionEntity == null) || (mGPSessionEntity.getSession() == null)) {
            Log.d(TAG, "no gp session found in doGPCurrentBalanceThread");
            return;
        }

        GServerRequestManager.doGPPlayPaymentVerify(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {

                    // A missing or unsuccessful reply is reported as a failed purchase.
                    if (response != null && response.isSuccessful() && response.body() != null) {

                        String responseData = response.body().string();

                        ObjectMapper objectMapper = new ObjectMapper();
                        // Unknown fields in the reply are ignored so that extra server fields do
                        // not stop parsing.
                        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        paymentOrderVo = objectMapper.readValue(responseData, IGPPaymentOrderVo.class);

                        // Local data changes only when the status is 2; any other status is
                        // reported as a failed purchase (message 2).
                        if(paymentOrderVo != null && paymentOrderVo.getStatus() == 2) {

                            if(paymentOrderVo.getUserVIPInfo() != null) {
                                long now = System.currentTimeMillis();
                                // A new VIP record gets creation time, update time and the
                                // session's user id; an existing one only gets a fresh update
                                // time, and both then take every VIP field from the reply.
                                if(mUserVIPInfoEntity == null) {
                                    mUserVIPInfoEntity = new IGPUserVIPInfoEntity();
                                    mUserVIPInfoEntity.setCreateTime(now);
                                    mUserVIPInfoEntity.setUpdateTime(now);
                                    mUserVIPInfoEntity.setGpUserId(mGPSessionEntity.getGpUserId());
                                } else {
                                    mUserVIPInfoEntity.setUpdateTime(now);
                                }
                                mUserVIPInfoEntity.setVipType(paymentOrderVo.getUserVIPInfo().getVipType());
                                mUserVIPInfoEntity.setVipPhotoLimit(paymentOrderVo.getUserVIPInfo().getVipPhotoLimit());
                                mUserVIPInfoEntity.setVipPhotoCount(paymentOrderVo.getUserVIPInfo().getVipPhotoCount());
                                mUserVIPInfoEntity.setVipBeginTime(paymentOrderVo.getUserVIPInfo().getVipBeginTime());
                                mUserVIPInfoEntity.setVipEndTime(paymentOrderVo.getUserVIPInfo().getVipEndTime());

                                InstBaseDBManager.getInstance(InstaLikeJoinVIPActivity.this).getUserVIPInfoDBControler().saveIGPUserVIPInfoEntity(mUserVIPInfoEntity);

                            } else {
                                // Orders without VIP info change a balance instead: a null or "0"
                                // balance means the group balance is stored, otherwise the like
                                // balance; both are parsed with Long.valueOf, and a parse
                                // exception falls into the catch below, so no outcome message is
                                // sent.
                                if(paymentOrderVo.getBalance() == null || paymentOrderVo.getBalance().equalsIgnoreCase("0")) {
                                    mGPSessionEntity.setGpGroupBalance(Long.valueOf(paymentOrderVo.getGroupBalance()));
                                    InstBaseDBManager.getInstance(InstaLikeJoinVIPActivity.this).getSessionDBControler().saveIGPSessionEntity(mGPSessionEntity);
                                } else {
                                    mGPSessionEntity.setGpLikeBalance(Long.valueOf(paymentOrderVo.getBalance()));
                                    InstBaseDBManager.getInstance(InstaLikeJoinVIPActivity.this).getSessionDBControler().saveIGPSessionEntity(mGPSessionEntity);
                                }
                            }

                            // Analytics user properties are set only for confirmed orders, with
                            // the price taken from the payment entry built in onRenewClicked.
                            FirebaseEventUtils.logPurchaseUserProperty(currentPayment.getProductPrice() + "");
                            FirebaseEventUtils.logUserTypeUserProperty("PaidUser");
                        }

                        paymentOrderHandler.sendEmptyMessage(paymentOrderVo.getStatus() == 2 ? 1 : 2);

                    } else {
                        paymentOrderHandler.sendEmptyMessage(2);
                    }

                } catch (Exception e) {
                    //errors while handling the response are ignored
                }
            }
        }, mGPSessionEntity.getSession(), googleSignedData, googleSignature, getPackageName());
    }



    @Override
    public void doIAPVerify(IBillingEntry.Provider provider, IPurchaseData purchaseData) {

        // Verification needs both signed data and a signature; if either is missing the failure
        // toast is shown here and no server call is made.
        if(purchaseData != null && purchaseData.getData() != null && purchaseData.getSignature() != null) {
            dealPlayPaymentStuff(purchaseData.getData(), purchaseData.getSignature());
        } else {
            if(joinVIPProcess != null && joinVIPProcess.getVisibility() == View.VISIBLE) {
                joinVIPProcess.setVisibility(View.GONE);
            }
            InstaMessageManager.showToast(R.string.iap_purchase_failed);
        }

        // Sent in every case; code 0 only hides the progress bar, and the server outcome, when
        // there is one, follows later as message 1 or 2.
        paymentOrderHandler.sendEmptyMessage(0);
    }
}
