/*
 * Splash screen that decides where the app goes at launch. Without a network it only shows a toast
 * and stays open. With a "directURL" extra it opens that web page or store listing and closes.
 * Otherwise stored settings in BridatecSPF choose between a redirect dialog, the next welcome
 * screen, or a Remote Config fetch. After the fetch, the values are copied into BridatecSPF and
 * routing finishes in checkAndGo. The fetch listeners, a 20-second timer and an exception path can
 * all post to one handler, and isReadFirebaseCfgDone makes sure checkAndGo runs only once per
 * activity.
 */
package com.bridatec.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.telvalin.utils.CommonUtils;
import com.telvalin.message.DialogManager;
import com.telvalin.message.InstaMessageManager;
import com.telvalin.utils.BridatecSPF;
import com.telvalin.utils.BridatecUtils;

public class WelcomeActivity extends Activity {
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    /**
     * Created in onCreate with no Looper argument, so it binds to the main thread and checkAndGo
     * runs on the UI thread.
     */
    private Handler mHandler;
    private DialogManager dialogManager;
    private CountDownTimer myCountDownTimer;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Set by the first message 27 or 28 that arrives. A successful fetch posts 27 twice (complete
     * and success listeners), and a failed one may post it twice too, so every later message is
     * ignored.
     */
    private boolean isReadFirebaseCfgDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Change statusBar color
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_welcome);

        dialogManager = new DialogManager(this);

        // Message 27 comes from the end of the fetch or from an exception, and 28 from the timer.
        // Both are handled the same way and differ only in where they come from.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 27:
                        if (!isReadFirebaseCfgDone) {
                            isReadFirebaseCfgDone = true;
                            checkAndGo();
                        }
                        break;
                    case 28:
                        if (!isReadFirebaseCfgDone) {
                            isReadFirebaseCfgDone = true;
                            checkAndGo();
                        }
                        break;
                }
            }
        };

        // With no connection the activity neither finishes nor moves on, so the splash stays on
        // screen until the user leaves.
        if (!CommonUtils.isNetworkConnected(this)) {
            InstaMessageManager.showToast(R.string.network_connection_error);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.getString("directURL") != null) {

                String directUrl = bundle.getString("directURL");
                if (directUrl.startsWith("http")) {
                    Uri uri = Uri.parse(directUrl);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                } else {
                    // The market scheme is tried first. If no app handles it,
                    // ActivityNotFoundException falls through to the web store page for the same
                    // id.
                    try {
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        it.setData(Uri.parse("market://details?id=" + directUrl));
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(it);
                        finish();
                    } catch (ActivityNotFoundException anfe) {
                        Intent it = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + directUrl));
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(it);
                    }
                }
                // Reached after either branch, so the splash closes once the link has been handed
                // off.
                finish();
            } else {
                //check if whether need to show the "use backup app" dialog first.
                if (BridatecSPF.getInstance().isShowBackupAppSwitchOn() && !isFinishing()) {
                    dialogManager.showDlgRedirect(this
                            , BridatecSPF.getInstance().getBackupAppMessage()
                            , BridatecSPF.getInstance().getBackupAppDirectUrl());
                } else {
                    //check if whether the promotion is opened
                    if (BridatecSPF.getInstance().isPromotionEnabled()) {
                        readFirebaseCfg();
                    } else {
                        // Promotion off: go straight to the next welcome screen without fetching.
                        Intent nextIt = new Intent();
                        nextIt.setClass(this, com.telvalin.activity.WelcomeActivity.class);
                        startActivity(nextIt);
                        finish();
                    }
                }

            }
        }
    }

    /**
     * Runs after the fetch may have changed the stored settings, so it reads them again. The
     * backup-app dialog still wins. Otherwise a fresh promotion true leads to
     * InstaLikeHashtagActivity and false to the other welcome screen. The splash closes only on
     * the navigation path, not when the dialog is shown.
     */
    private void checkAndGo() {
        //check if whether need to show the "use backup app" dialog first.
        if (BridatecSPF.getInstance().isShowBackupAppSwitchOn() && !isFinishing()) {
            dialogManager.showDlgRedirect(WelcomeActivity.this
                    , BridatecSPF.getInstance().getBackupAppMessage()
                    , BridatecSPF.getInstance().getBackupAppDirectUrl());
        } else {
            Intent nextIt = new Intent();
            if (BridatecSPF.getInstance().isPromotionEnabled()) {
                nextIt.setClass(WelcomeActivity.this, InstaLikeHashtagActivity.class);
            } else {
                nextIt.setClass(WelcomeActivity.this, com.telvalin.activity.WelcomeActivity.class);
            }
            startActivity(nextIt);
            finish();
        }
    }

    /**
     * Starts the timer before the fetch, so the splash moves on even if no listener ever fires.
     */
    private void readFirebaseCfg() {
        // Fall through after 20 seconds if the fetch has not answered by then
        myCountDownTimer = new CountDownTimer(20000, 1000) {
            // With 20000 ms and a 1000 ms interval this logs the remaining time about every
            // second.
            public void onTick(long millisUntilFinished) {
                Log.v("millions", "" + millisUntilFinished);
            }

            public void onFinish() {

                mHandler.sendEmptyMessage(28);
            }
        };
        myCountDownTimer.start();

        // Any exception while getting the instance or registering listeners posts 27, so routing
        // still goes ahead with the stored values.
        try {
            // Get Remote Config instance.
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            // Within this many seconds of the last fetch, Remote Config returns cached values
            // instead of reaching the server.
            long cacheExpiration = 1800; // half hour in seconds.
            // Registering the listeners with this activity ties them to its lifecycle, so the Task
            // API drops them when the activity stops.
            mFirebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // Stops the timer so it cannot post 28 after the fetch has answered.
                            // The flag would ignore that message anyway.
                            myCountDownTimer.cancel();
                            // Only a successful task overwrites the stored settings. Keys that
                            // have no remote value give Remote Config's defaults, and those
                            // defaults are stored as well.
                            if (task.isSuccessful()) {
                                // After config data is successfully fetched, it must be activated before newly fetched
                                // values are returned.
                                mFirebaseRemoteConfig.activateFetched();

                                // Fetched values are copied into BridatecSPF. A failed fetch
                                // leaves the previously stored values in place.
                                BridatecSPF.getInstance().setMainDisplayAction(mFirebaseRemoteConfig.getString("android_main_display_action"));
                                BridatecSPF.getInstance().setLikeNumEachRound(mFirebaseRemoteConfig.getLong("android_main_likenum_each_round"));
                                BridatecSPF.getInstance().setFollowNumEachRound(mFirebaseRemoteConfig.getLong("android_main_follownum_each_round"));
                                BridatecSPF.getInstance().setHideTabs(mFirebaseRemoteConfig.getBoolean("android_main_hide_tabs"));
                                BridatecSPF.getInstance().setHiddenGetCoins(mFirebaseRemoteConfig.getBoolean("android_bridatec_hidden_getcoins"));
                                BridatecSPF.getInstance().setHiddenOffWall(mFirebaseRemoteConfig.getBoolean("android_bridatec_hidden_offwall"));
                                BridatecSPF.getInstance().setShowIAPNotice(mFirebaseRemoteConfig.getBoolean("android_bridatec_show_iap_notice"));
                                BridatecSPF.getInstance().setShowHashtag(mFirebaseRemoteConfig.getBoolean("android_bridatec_show_hashtag"));
                                BridatecSPF.getInstance().setShowBackupAppSwitch(mFirebaseRemoteConfig.getBoolean("android_backup_app_switch"));
                                BridatecSPF.getInstance().setBackupAppMessage(mFirebaseRemoteConfig.getString("android_backup_app_message"));
                                BridatecSPF.getInstance().setBackupAppDirectUrl(mFirebaseRemoteConfig.getString("android_backup_app_direct_path"));
                                BridatecSPF.getInstance().setOfferwallProvider(mFirebaseRemoteConfig.getLong("android_offerwall_provider"));
                                BridatecSPF.getInstance().setRateEnabled(mFirebaseRemoteConfig.getBoolean("android_rate_enabled"));
                                BridatecSPF.getInstance().setMainpageAdShow(mFirebaseRemoteConfig.getBoolean("android_ad_mainpage_show"));

                                // The promotion switch follows the version: with installed "2.0"
                                // and remote "2.1" the comparison is negative and the promotion is
                                // turned off.
                                String curVersionName = BridatecUtils.getPackageVersionName(WelcomeActivity.this);
                                String bkVersionName = mFirebaseRemoteConfig.getString("android_bridatec_promotion_version");

                                // Compared part by part as numbers: "1.10" is above "1.9". Equal
                                // versions enable the promotion.
                                if (curVersionName == null || bkVersionName == null) {
                                    BridatecSPF.getInstance().setPromotionEnabled(false);
                                } else if (BridatecUtils.compareVersionNames(curVersionName, bkVersionName) >= 0) {
                                    BridatecSPF.getInstance().setPromotionEnabled(true);
                                } else {
                                    BridatecSPF.getInstance().setPromotionEnabled(false);
                                }

                                //deal with the ad show interval
                                Double adIntervalD = mFirebaseRemoteConfig.getDouble("android_main_adshow_interval");
                                // The double is narrowed to float for storage.
                                if (adIntervalD != null) {
                                    BridatecSPF.getInstance().setAdshowInterval(adIntervalD.floatValue());
                                }
                            }

                            // Posted after every completion, successful or not, so routing always
                            // goes ahead. The success or failure listener below posts 27 as well,
                            // and the flag drops the repeat.
                            mHandler.sendEmptyMessage(27);

                        }
                    })
                    .addOnFailureListener(
                            this,
                            new OnFailureListener() {
                                // Duplicates the completion listener's message for failed fetches,
                                // and the handler flag absorbs it.
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    mHandler.sendEmptyMessage(27);
                                }
                            })
                    .addOnSuccessListener(
                            this,
                            new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // Same for successful fetches: a second 27 that the handler
                                    // flag ignores.
                                    mHandler.sendEmptyMessage(27);
                                }
                            });
        } catch (Exception e) {
            // Lets routing go ahead if the fetch cannot be set up.
            mHandler.sendEmptyMessage(27);
        }
    }


    /**
     * Adds nothing to the parent's resume handling.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Stops the fall-through timer, so a closed splash screen starts no next screen later.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

}
