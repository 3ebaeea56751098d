package com.telvalin.activity;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telvalin.httpUtils.OkhttpClientManager;
import com.telvalin.manager.InstBaseActionManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Application of entrance for the bridatec
 */
public class InstaLikeApplication extends MultiDexApplication {
    /**
     * The Instance of bridatec
     **/
    private static InstaLikeApplication instance;

    /**
     * The manager of the Insta Base actions
     **/
    private InstBaseActionManager instBaseActionManager;

    /**
     * The List of Activity, held weakly so that finished activities are not kept alive
     **/
    private List<WeakReference<Activity>> mActivityStack = new ArrayList<WeakReference<Activity>>();

    /**
     * The Firebase Analytics
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Ad mob Interstitial Manager Share interstitial ad instance for Full Screen Ad
     */
    private InterstitialAd mOrderFinishInterstitialAd;

    private InterstitialAd mGetcoinsInterstitialAd;

    public static InstaLikeApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Init the Image loader
        initImageLoader(getApplicationContext());

        FacebookSdk.sdkInitialize(getApplicationContext());

        // Facebook App events logger
        AppEventsLogger.activateApp(this);

        // Initialize the OKhttp lib
        OkhttpClientManager.getInstance().initOkHttpClient();
        OkhttpClientManager.getInstance().initOkHttpsClient(getApplicationContext());
        OkhttpClientManager.getInstance().initInstOkHttpsClient(getApplicationContext());

        // Init the Insta Base action manager
        instBaseActionManager = new InstBaseActionManager();

        // Start AppsFlyer tracking
        AppsFlyerLib.getInstance().startTracking(this, getString(R.string.bridatec_appsflyer_dev_key));

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Set the App ID of the Admob
        MobileAds.initialize(this, getString(R.string.admob_ad_app_id));

        // Set the Ad ID of the Admob
        mOrderFinishInterstitialAd = new InterstitialAd(this);
        mOrderFinishInterstitialAd.setAdUnitId(getString(R.string.admob_orderfinish_ad_unit_id));
        mOrderFinishInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial(mOrderFinishInterstitialAd);
            }
        });
        requestNewInterstitial(mOrderFinishInterstitialAd);

        mGetcoinsInterstitialAd = new InterstitialAd(this);
        mGetcoinsInterstitialAd.setAdUnitId(getString(R.string.admob_mainaction_page_ad_unit_id));
        mGetcoinsInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial(mGetcoinsInterstitialAd);
            }
        });
        requestNewInterstitial(mGetcoinsInterstitialAd);
    }

    /**
     * Init the Image Loader into bridatec
     *
     * @param context
     */
    public static void initImageLoader(Context context) {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY - 2);

        // The memory cache makes it possible to display an image again immediately without
        // going through a slow disk cache or even the internet.
        config.memoryCacheSize(10240);
        config.denyCacheImageMultipleSizesInMemory();

        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(40 * 1024 * 1024); // 40 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);

        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Get the Device ID for Android
     * @return
     */
    public static String getAndroidId() {
        String android_id = Settings.Secure.getString(instance.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        if (android_id == null){
            android_id = UUID.randomUUID().toString();
        }
        return android_id;
    }

    /**
     * Get the Firebase Analytics
     * @return
     */
    public static FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }


    /**
     * Ad mob Ad mob request new ad
     */
    public void requestNewInterstitial(InterstitialAd interstitialAd) {
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

    public InterstitialAd getOrderFinishInterstitialAd() {
        return mOrderFinishInterstitialAd;
    }

    public InterstitialAd getGetcoinsInterstitialAd() {
        return mGetcoinsInterstitialAd;
    }


    /**
     * Get the connection and helper of the Insta Base
     *
     * @return
     */
    public InstBaseActionManager getInstBaseActionManager() {
        return instBaseActionManager;
    }


    /**
     * Add the Activity to Stack
     *
     * @param activity
     */
    public void addActivityToStack(Activity activity) {
        mActivityStack.add(new WeakReference<Activity>(activity));

    }

    /**
     * Finish the Activity Stack
     */
    public void finishActivityStack() {
        for (WeakReference<Activity> reference : mActivityStack) {
            Activity activity = reference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

}
