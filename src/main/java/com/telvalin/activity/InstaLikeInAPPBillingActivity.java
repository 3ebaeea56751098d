/*
 * Shows a list of in-app purchase items and an optional offer wall, starts a consumable purchase
 * through the billing library when an item is tapped, then brings the user's coin balance in line
 * with the server. The billing library reports progress as integer codes to callerHandler and
 * hands signed purchase data to doIAPVerify, which sends it to the server through
 * dealPlayPaymentStuff. A code 6 instead starts doGPCurrentBalanceThread to fetch the current
 * balance. Both network paths update the shared mGPSession, save it to the local database and post
 * result codes to gpBalanceUpdateHandler, which updates the coin label, shows toasts and logs
 * analytics on the main thread. isGroupBalance chooses whether the group balance or the like
 * balance is shown and compared, and previousBalance holds the value from before a refresh so that
 * an unchanged balance can be reported as pending.
 */
package com.telvalin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obtetro.billing.ObteTroBillinglibFactory;
import com.obtetro.billing.api.IAPVerifyListener;
import com.obtetro.billing.api.IBillinglibManager;
import com.obtetro.billing.api.IPurchaseData;
import com.obtetro.billing.entry.IBillingEntry;
import com.obtetro.billing.entry.IPaymentOrderEntry;
import com.obtetro.billing.utils.ObteTroBillinglibUtils;
import com.telvalin.adapter.IAPListItemAdapter;
import com.telvalin.billing.common.InAppBillingConstants;
import com.telvalin.db.entity.IGPSessionEntity;
import com.telvalin.db.entity.IGPUserVIPInfoEntity;
import com.telvalin.db.entity.IInstUserEntity;
import com.telvalin.entity.IAPItem;
import com.telvalin.gpserver.api.IGPPaymentOrderVo;
import com.telvalin.httpUtils.GServerRequestManager;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.manager.OfferWallManager;
import com.telvalin.message.InstaMessageManager;
import com.telvalin.utils.BridatecSPF;
import com.telvalin.utils.BridatecUtils;
import com.telvalin.utils.FirebaseEventUtils;
import com.telvalin.utils.IAPUtils;
import com.telvalin.utils.LoadResUtils;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.OfferwallListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@SuppressLint({"InlinedApi", "HandlerLeak"})
public class InstaLikeInAPPBillingActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener, OfferwallListener, IAPVerifyListener {

    static final String TAG = InstaLikeInAPPBillingActivity.class.getSimpleName();

    // Created in onCreate for the Google provider; onActivityResult and onDestroy forward to it
    // without a null check, so both rely on onCreate having run.
    private IBillinglibManager billinglibManager;

    // Current user read from the local database; it can be null, and then no session lookup is
    // made.
    private IInstUserEntity mUserEntity;
    // Server session for the current user, looked up by user id. It may be null after onCreate,
    // and onResume retries the lookup. Network callbacks write balances into this same object.
    private IGPSessionEntity mGPSession;

    private ListView iapItemList;
    private IAPListItemAdapter iapItemAdapter;
    // Backs the adapter and is indexed by list position in onItemClick, so both must hold the
    // items in the same order.
    private List<IAPItem> iapItemDataList;

    // callerHandler receives the billing library's status codes. gpBalanceUpdateHandler receives
    // server results posted from OkHttp callback threads.
    private Handler callerHandler;
    private Handler gpBalanceUpdateHandler;
    // Order entry of the last tapped item. It is reused for manual consume (code 11) and for the
    // purchase-price user property after verification.
    private IPaymentOrderEntry currentPayment;
    private ProgressBar likeIAPProcess;

    // Last parsed verification response. It is assigned on the network callback thread.
    private IGPPaymentOrderVo paymentOrderVo;

    // Passed to the billing library at init, and also gates the balance refresh on code 6.
    private boolean isNeedServerVerify = true;

    // Stays null until code 6 takes a snapshot of the active balance. gpBalanceUpdateHandler
    // compares the refreshed value against it.
    private Long previousBalance = null;
    // Set in onResume from the stored balances and again by a verification response. It decides
    // which balance is shown, snapshotted and compared.
    private boolean isGroupBalance = false;

    private OfferWallManager mOfferWallManager;
    private LinearLayout mOfferwallLL;

    private TextView mTotalCoinsTV;

    // Last tapped item. trackInAppEvent sends nothing while it is null.
    private IAPItem currentIapItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        setContentView(R.layout.activity_inapp_billings);

        mOfferwallLL = (LinearLayout)findViewById(R.id.iap_jifen_wall_ll);
        mTotalCoinsTV = (TextView)findViewById(R.id.iap_title_coins);

        iapItemList = (ListView)findViewById(R.id.purchaseitemlstIap);

        likeIAPProcess = (ProgressBar)findViewById(R.id.likeiap_progressBar);

        // Items are built from resources, using the currency string and the package name.
        iapItemDataList = LoadResUtils.getIAPItemList(getString(R.string.iap_currency),this.getPackageName());
        iapItemAdapter = new IAPListItemAdapter(this, iapItemDataList);
        iapItemList.setAdapter(iapItemAdapter);
        iapItemList.setOnItemClickListener(this);

        mOfferwallLL.setOnClickListener(this);

        // A stored flag hides the offer wall entry; otherwise it is shown.
        if(BridatecSPF.getInstance().isHiddenOffWall()) {
            mOfferwallLL.setVisibility(View.GONE);
        }
        else {
            mOfferwallLL.setVisibility(View.VISIBLE);
        }

        // The session lookup needs the user's id, so without a current user mGPSession stays null
        // here.
        mUserEntity = InstBaseDBManager.getInstance(this).getInstUserDBControler().getCurrentInstUserEntity();
        if(mUserEntity != null) {
            mGPSession = InstBaseDBManager.getInstance(this).getSessionDBControler().getSessionEntityByInstId(mUserEntity.getUserId());
        }


        // Result codes reported by the billing library
        callerHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Codes 2 and 3 only hide the progress bar. The literal 0 compared below is
                    // the value of View.VISIBLE.
                    case 2: {
                        if (likeIAPProcess != null && likeIAPProcess.getVisibility() == View.VISIBLE) {
                            likeIAPProcess.setVisibility(View.GONE);
                        }
                    }
                    break;
                    case 3: {
                        if (likeIAPProcess != null && likeIAPProcess.getVisibility() == 0) {
                            likeIAPProcess.setVisibility(View.GONE);
                        }
                    }
                    break;
                    case 4: {
                        InstaMessageManager.showToast(R.string.iap_buy_success);
                    }
                    break;
                    // Failed
                    case 5: {
                        InstaMessageManager.showToast(R.string.iap_purchase_failed);
                    }
                    break;
                    // Payment done, check the balance on the server
                    case 6: {
                        // The balance is snapshotted before the refresh so a later unchanged value
                        // can be told apart. If mGPSession is null, previousBalance keeps whatever
                        // it held before.
                        if (isNeedServerVerify) {
                            if (likeIAPProcess != null && likeIAPProcess.getVisibility() != 0) {
                                likeIAPProcess.setVisibility(View.VISIBLE);
                            }

                            if(mGPSession != null && isGroupBalance) {
                                previousBalance = mGPSession.getGpGroupBalance();
                            }
                            else if(mGPSession != null && !isGroupBalance) {
                                previousBalance = mGPSession.getGpLikeBalance();
                            }
                            doGPCurrentBalanceThread();
                        }
                    }
                    break;
                    // Canceled
                    case 7: {
                        InstaMessageManager.showToast(R.string.iap_purchase_cancel);
                    }
                    break;
                    // Failed
                    case 8: {
                        InstaMessageManager.showToast(R.string.iap_purchase_failed);
                    }
                    break;
                    // Manual consume
                    case 11: {
                        if (currentPayment != null) {
                            List<IPaymentOrderEntry> orderEntries = new ArrayList<>();
                            orderEntries.add(currentPayment);
                            billinglibManager.doPurchaseConsume(orderEntries);
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        };

        // Network callbacks run off the main thread, so results arrive here as codes 1
        // (refreshed), 2 (request failed) and 16 (verification failed) before any view is
        // touched. The progress bar is hidden after every message, including unknown codes.
        gpBalanceUpdateHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                    {

                        // The balances are compared by longValue because == on two Long objects
                        // compares references. Example: a like balance of 100 before and 100 after
                        // gives the pending toast and an add-to-cart event, while 150 after gives
                        // the success toast and the label shows 150.
                        if(previousBalance != null && !isGroupBalance && mGPSession.getGpLikeBalance() != null &&
                                previousBalance.longValue() == mGPSession.getGpLikeBalance().longValue()){
                            InstaMessageManager.showToast(R.string.iap_buy_pending_need_verify);

                            trackInAppEvent("PENDING", "af_add_to_cart");

                            FirebaseEventUtils.logInAppEvent("Purchase Failed", "Pending");
                        }
                        else if(previousBalance != null && isGroupBalance && mGPSession.getGpGroupBalance() != null &&
                                previousBalance.longValue() == mGPSession.getGpGroupBalance().longValue()) {
                            InstaMessageManager.showToast(R.string.iap_buy_pending_need_verify);

                            trackInAppEvent("PENDING", "af_add_to_cart");

                            FirebaseEventUtils.logInAppEvent("Purchase Failed", "Pending");
                        }
                        else {
                            InstaMessageManager.showToast(R.string.iap_buy_success);

                            // The label shows whichever balance isGroupBalance currently selects.
                            mTotalCoinsTV.setText(String.valueOf(isGroupBalance ? mGPSession.getGpGroupBalance() : mGPSession.getGpLikeBalance()));

                            trackInAppEvent("SUCCESS", "af_purchase");

                            FirebaseEventUtils.logInAppEvent("Purchase Succeed", "Success");
                        }

                    }
                    break;
                    case 2:
                    {
                        FirebaseEventUtils.logInAppEvent("Purchase Failed", "Failed");
                        InstaMessageManager.showToast(R.string.iap_purchase_failed);
                    }
                    break;
                    case 16:
                    {
                        FirebaseEventUtils.logInAppEvent("Payment Verification Failed", "Failed");
                        InstaMessageManager.showToast(R.string.iap_purchase_verify_failed);
                    }
                    break;
                    default:
                        break;
                }
                if (likeIAPProcess != null && likeIAPProcess.getVisibility() == 0) {
                    likeIAPProcess.setVisibility(View.GONE);
                }
            }
        };

        // The manager is initialised with callerHandler for status codes, with this activity as
        // the verify listener that receives doIAPVerify, and with the server-verify flag.
        billinglibManager = ObteTroBillinglibFactory.getBillinglibManager(this,
                IBillingEntry.Provider.BILLING_PROVIDER_GOOGLE);
        billinglibManager.initBillinglib(callerHandler,
                ObteTroBillinglibUtils.createBillingEntry(null, IAPUtils.getGoogleIAPKey(this),
                        InAppBillingConstants.IAPLIVE_ENABLED), this, isNeedServerVerify);


        // The offer wall manager gets the session as it stands at this point, which may be null.
        mOfferWallManager = new OfferWallManager(this, mGPSession);
        mOfferWallManager.loadOfferWall();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Offer wall lifecycle calls are forwarded only once the manager exists.
        if(mOfferWallManager != null) {
            mOfferWallManager.onStart();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Retries the session lookup in case onCreate found none.
        if(mGPSession == null && mUserEntity != null) {
            mGPSession = InstBaseDBManager.getInstance(this).getSessionDBControler().getSessionEntityByInstId(mUserEntity.getUserId());
        }

        // A positive group balance takes priority. Example: group 20 and like 500 shows 20 and
        // sets isGroupBalance true, while group 0 and like 500 shows 500. If both are null, the
        // label and the flag stay unchanged.
        if(mGPSession != null && mGPSession.getGpGroupBalance() != null && mGPSession.getGpGroupBalance() > 0) {
            isGroupBalance = true;
            mTotalCoinsTV.setText(String.valueOf(mGPSession.getGpGroupBalance()));
        }
        else if(mGPSession != null && mGPSession.getGpLikeBalance() != null) {
            isGroupBalance = false;
            mTotalCoinsTV.setText(String.valueOf(mGPSession.getGpLikeBalance()));
        }

        if(mOfferWallManager != null) {
            mOfferWallManager.onResume();
        }
    }



    @Override
    public void onPause() {
        super.onPause();
        if(mOfferWallManager != null) {
            mOfferWallManager.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mOfferWallManager != null) {
            mOfferWallManager.onStop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The progress bar is hidden before the billing library handles the purchase result, which
        // may then report further codes to callerHandler.
        if (likeIAPProcess != null) {
            likeIAPProcess.setVisibility(View.GONE);
        }
        billinglibManager.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the billing library's resources after the activity is torn down.
        billinglibManager.onDestroy();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        try {

            // When the notice flag is set, a tap opens a web page in the browser and no purchase
            // starts.
            if(BridatecSPF.getInstance().isShowIAPNotice()) {
                Uri uri = Uri.parse("https://pages.example/android/app/store_notice.html");
                Intent it = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(it);
            }
            else {
                if (likeIAPProcess != null) {
                    likeIAPProcess.setVisibility(View.VISIBLE);
                }
                // The tap position indexes the same list that was given to the adapter.
                currentIapItem = iapItemDataList.get(position);
                if (currentIapItem != null) {
                    FirebaseEventUtils.logAddtocartEvent(getString(currentIapItem.getIapProductNameResId()), getString(currentIapItem.getIapPriceResId()));

                    // The product id resource fills both the first and the third argument. The
                    // price string is parsed with Double.valueOf, so a non-numeric price throws
                    // into the catch below, which only logs.
                    currentPayment = ObteTroBillinglibUtils.createPaymentOrderEntry(getString(
                                    currentIapItem.getIapProductResId()),
                            getString(currentIapItem.getIapProductNameResId()),
                            getString(currentIapItem.getIapProductResId()),
                            getString(R.string.iap_currency),
                            Double.valueOf(getString(currentIapItem.getIapPriceResId())),
                            IPaymentOrderEntry.ProductType.CONSUMABLE);
                    billinglibManager
                            .purchaseItem(currentPayment);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "Error when process order....");
        }
    }

    // Asks the server for the current balance. A transport failure posts 2, and a non-200 or
    // bodyless response returns without posting anything. Otherwise it reads the like balance and
    // falls back to the group balance when the like balance is missing or "0". It stores a
    // digits-only value into mGPSession and the database, then always posts 1 so the main thread
    // can compare against previousBalance.
    private void doGPCurrentBalanceThread() {

        if (mGPSession == null || mGPSession.getSession() == null) {
            Log.d(TAG, "no gp session found in doGPCurrentBalanceThread");
        }

        GServerRequestManager.doGPCurrentBalance(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                gpBalanceUpdateHandler.sendEmptyMessage(2);
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                if(response == null || !response.isSuccessful() || response.body() == null ||
                        response.code() != 200) {
                    return;
                }

                String responseData = response.body().string();

                // This local variable shadows the field. It only picks which session setter to
                // call and leaves the field untouched.
                boolean isGroupBalance = false;
                String currentBalance = BridatecUtils.parseCurrentBalance(responseData);
                if(currentBalance == null || currentBalance.equals("0")) {
                    currentBalance = BridatecUtils.parseCurrentGroupBalance(responseData);
                    isGroupBalance = true;
                }

                // With matches(), the pattern accepts only strings made entirely of digits. It
                // also matches the empty string, which is why emptiness is checked separately.
                // Example: "250" is stored, while "12.5" is skipped.
                Pattern pattern = Pattern.compile("[0-9]*");
                Matcher isNum = pattern.matcher(currentBalance == null ? "" : currentBalance);

                if(currentBalance != null && !currentBalance.equals("") && isNum.matches()) {
                    if(isGroupBalance) {
                        InstaLikeInAPPBillingActivity.this.mGPSession.setGpGroupBalance(Long.valueOf(currentBalance));
                        InstBaseDBManager.getInstance(InstaLikeInAPPBillingActivity.this).getSessionDBControler().saveIGPSessionEntity(mGPSession);
                    }
                    else {
                        InstaLikeInAPPBillingActivity.this.mGPSession.setGpLikeBalance(Long.valueOf(currentBalance));
                        InstBaseDBManager.getInstance(InstaLikeInAPPBillingActivity.this).getSessionDBControler().saveIGPSessionEntity(mGPSession);
                    }
                }

                // Sent even when nothing was stored, in which case the handler sees the old value
                // and reports the purchase as pending.
                gpBalanceUpdateHandler.sendEmptyMessage(1);
            }
        },mGPSession.getSession());

    }
    // Sends the signed purchase data, its signature and the package name to the server for
    // verification. Only status 2 updates balances and VIP info. Message 1 follows status 2 and
    // message 16 any other parsed status, while a parse failure posts nothing.
    private void dealPlayPaymentStuff(final String signed_data, final String signature) {

        if (mGPSession == null || mGPSession.getSession() == null) {
            Log.d(TAG, "no gp session found in doGPCurrentBalanceThread");
        }

        GServerRequestManager.doGPPlayPaymentVerify(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
            }
            @Override public void onResponse(Call call, Response response) throws IOException {
                try {
                    // An unsuccessful HTTP response is reported as a verification failure (16).
                    if(response == null || !response.isSuccessful() || response.body() == null) {
                        gpBalanceUpdateHandler.sendEmptyMessage(16);
                        return;
                    }

                    String responseData = response.body().string();

                    // Unknown JSON properties are ignored, so extra fields from the server do not
                    // make parsing fail.
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    paymentOrderVo = objectMapper.readValue(responseData, IGPPaymentOrderVo.class);

                    if (paymentOrderVo != null) {
                        if(paymentOrderVo.getStatus() == 2) {
                            // A non-zero balance string means a like balance. Otherwise the group
                            // balance is used and isGroupBalance is set true. Example: balance "0"
                            // and groupBalance "40" stores a group balance of 40.
                            if (paymentOrderVo.getBalance() != null && !paymentOrderVo.getBalance().equalsIgnoreCase("0")) {
                                InstaLikeInAPPBillingActivity.this.isGroupBalance = false;
                                mGPSession.setGpLikeBalance(Long.valueOf(paymentOrderVo.getBalance()));
                                InstBaseDBManager.getInstance(InstaLikeInAPPBillingActivity.this).getSessionDBControler().saveIGPSessionEntity(mGPSession);
                            } else {
                                InstaLikeInAPPBillingActivity.this.isGroupBalance = true;
                                mGPSession.setGpGroupBalance(Long.valueOf(paymentOrderVo.getGroupBalance()));
                                InstBaseDBManager.getInstance(InstaLikeInAPPBillingActivity.this).getSessionDBControler().saveIGPSessionEntity(mGPSession);
                            }

                            // The VIP record is keyed by the server user id as a string. A new
                            // record gets both create and update times set to now, while an
                            // existing one gets only a new update time. The VIP fields are then
                            // copied from the response and saved.
                            if(paymentOrderVo.getUserVIPInfo() != null) {
                                IGPUserVIPInfoEntity vipInfoEntity =
                                        InstBaseDBManager.getInstance(InstaLikeInAPPBillingActivity.this).getUserVIPInfoDBControler().getUserVIPInfoEntity(String.valueOf(mGPSession.getGpUserId()));
                                long currentTime = System.currentTimeMillis();
                                if(vipInfoEntity == null) {
                                    vipInfoEntity = new IGPUserVIPInfoEntity();
                                    vipInfoEntity.setCreateTime(currentTime);
                                    vipInfoEntity.setUpdateTime(currentTime);

                                    vipInfoEntity.setGpUserId(mGPSession.getGpUserId());
                                }
                                else {
                                    vipInfoEntity.setUpdateTime(currentTime);
                                }

                                vipInfoEntity.setVipBeginTime(paymentOrderVo.getUserVIPInfo().getVipBeginTime());
                                vipInfoEntity.setVipEndTime(paymentOrderVo.getUserVIPInfo().getVipEndTime());
                                vipInfoEntity.setVipPhotoCount(paymentOrderVo.getUserVIPInfo().getVipPhotoCount());
                                vipInfoEntity.setVipPhotoLimit(paymentOrderVo.getUserVIPInfo().getVipPhotoLimit());
                                vipInfoEntity.setVipType(paymentOrderVo.getUserVIPInfo().getVipType());
                                InstBaseDBManager.getInstance(InstaLikeInAPPBillingActivity.this).getUserVIPInfoDBControler().saveIGPUserVIPInfoEntity(vipInfoEntity);

                            }

                            // The price recorded here comes from the order entry of the last
                            // tapped item.
                            FirebaseEventUtils.logPurchaseUserProperty(""+currentPayment.getProductPrice());
                            FirebaseEventUtils.logUserTypeUserProperty("PaidUser");

                        }
                    }
                    gpBalanceUpdateHandler.sendEmptyMessage(paymentOrderVo != null && paymentOrderVo.getStatus() == 2 ? 1 : 16);

                } catch (Exception ex) {

                }
            }
        }, mGPSession.getSession(), signed_data, signature, this.getPackageName());

    }

    // Sends an AppsFlyer event for the current item. The price string is sent as revenue and the
    // status type as content type, along with the product id and the currency. Callers pass either
    // PENDING with af_add_to_cart or SUCCESS with af_purchase.
    private void trackInAppEvent(String statusType, String trackType) {

        if(currentIapItem != null) {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("af_revenue", getString(currentIapItem.getIapPriceResId()));
            eventValue.put("af_content_type", statusType);
            eventValue.put("af_content_id", getString(currentIapItem.getIapProductResId()));
            eventValue.put("af_currency", getString(R.string.iap_currency));

            AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), trackType, eventValue);
        }

    }


    // Returns true only when the stored location is non-empty and contains the given code as a
    // substring. Example: a stored "US,CA" matches "CA".
    private boolean isMatchRequestCountry(String coutryCode) {

        String currentCountryCode = BridatecSPF.getInstance().getUserLocation();
        if(currentCountryCode != null && coutryCode != null && !currentCountryCode.equals("") && currentCountryCode.contains(coutryCode)) {
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        // A loaded offer wall is shown. Otherwise loading starts again and a toast tells the user,
        // who has to tap again once loading finishes.
        if(view == mOfferwallLL) {
            if(mOfferWallManager != null && mOfferWallManager.isOfferWallLoaded()) {
                mOfferWallManager.showOfferWall();
            }
            else {
                mOfferWallManager.loadOfferWall();
                InstaMessageManager.showToast(R.string.bridatec_ads_init_failed);
            }
            return;
        }
    }


    @Override
    public void doIAPVerify(IBillingEntry.Provider provider, IPurchaseData purchaseData) {

        // Verification needs both non-empty purchase data and a signature. Without them, no server
        // call is made; the progress bar is hidden and a failure toast is shown.
        if(purchaseData != null && purchaseData.getData() != null && !purchaseData.getData().equalsIgnoreCase("")
                && purchaseData.getSignature() != null && !purchaseData.getSignature().equalsIgnoreCase("")) {
            dealPlayPaymentStuff(purchaseData.getData(), purchaseData.getSignature());
        }
        else {
            if (likeIAPProcess != null && likeIAPProcess.getVisibility() == View.VISIBLE) {
                likeIAPProcess.setVisibility(View.GONE);
            }
            InstaMessageManager.showToast(R.string.iap_purchase_failed);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back or Home finishes the activity, and the event is still passed on to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    // The offer wall listener callbacks take no action here, and onOfferwallAdCredited returns
    // false.
    @Override
    public void onOfferwallInitSuccess() {

    }

    @Override
    public void onOfferwallInitFail(SupersonicError supersonicError) {

    }

    @Override
    public void onOfferwallOpened() {

    }

    @Override
    public void onOfferwallShowFail(SupersonicError supersonicError) {

    }

    @Override
    public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
        return false;
    }

    @Override
    public void onGetOfferwallCreditsFail(SupersonicError supersonicError) {

    }

    @Override
    public void onOfferwallClosed() {

    }
}
