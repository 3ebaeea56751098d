package com.telvalin.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bridatec.activity.AppTestSupport;
import com.bridatec.activity.WelcomeActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.telvalin.activity.InstaLikeApplication;
import com.telvalin.activity.InstaLikeMainActivity;
import com.telvalin.activity.R;
import com.telvalin.activity.ads.FyberOfferwallActivity;
import com.telvalin.utils.BridatecSPF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.bridatec.activity.AppTestSupport.nextStarted;
import static com.bridatec.activity.AppTestSupport.settle;
import static com.bridatec.activity.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.ReplacementServers.state;

/**
 * The ads and offerwalls of the get-coins tab: the rewarded video through MediationAdManager, the
 * get-coins interstitial, the offerwall through OfferWallManager and the Fyber offerwall screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsAndOfferwallTest {

    private InstaLikeMainActivity mMain;

    @Before
    public void setUp() {
        AppTestSupport.startServers();
    }

    @After
    public void tearDown() {
        System.clearProperty("bridatec.remote.config");
        if (mMain != null) {
            // ends the get-coins tab's order workers, as leaving the app does
            mMain.setExitingApp(true);
        }
    }

    @Test
    public void rewardedVideoLoadsOnTheFirstClickAndAddsItsCoinsToTheShownBalance() throws Exception {
        open("grace", "grace-pass");
        TextView hint = (TextView) mMain.findViewById(R.id.insta_getcoins_reward_video_tv);
        assertEquals(View.INVISIBLE, hint.getVisibility());

        mMain.findViewById(R.id.insta_like_get_free_iv).performClick();
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        assertEquals(String.format(mMain.getString(R.string.ad_reward_video_hint), 5), hint.getText().toString());

        hint.performClick();
        waitFor(() -> "105".equals(coins()));
        // credited on the device only, as the code does
        assertEquals(100L, state().balance("grace"));
    }

    @Test
    public void gemIconShowsTheLoadedSupersonicOfferwall() throws Exception {
        open("grace", "grace-pass");
        // the tab loaded the wall for the session's GP user
        assertTrue(SupersonicFactory.getInstance().isOfferwallAvailable());

        mMain.findViewById(R.id.insta_like_get_free_iv).performClick();
        settle(300);
        // shown in place: no "not ready" toast, no screen of its own
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mMain).getNextStartedActivity());
    }

    @Test
    public void gemIconOpensTheFyberScreenForProviderTwo() throws Exception {
        startWithRemoteConfig("android_offerwall_provider", "2");
        open("grace", "grace-pass");

        mMain.findViewById(R.id.insta_like_get_free_iv).performClick();
        Intent screen = nextStarted();
        assertEquals(FyberOfferwallActivity.class.getName(), screen.getComponent().getClassName());

        while (shadowOf(mMain).getNextStartedActivityForResult() != null) {
            // the starts so far, kept apart from those of the screen
        }
        ActivityController<FyberOfferwallActivity> fyber = Robolectric.buildActivity(FyberOfferwallActivity.class, screen).setup();
        ShadowActivity shadow = shadowOf(fyber.get());
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult wall = shadow.getNextStartedActivityForResult();
        assertEquals("com.fyber.ads.ofw.OfferWallActivity", wall.intent.getComponent().getClassName());

        shadow.receiveResult(wall.intent, Activity.RESULT_OK, null);
        fyber.pause().resume();
        settle(1000);
        for (ShadowActivity.IntentForResult next; (next = shadow.getNextStartedActivityForResult()) != null; ) {
            assertFalse("the wall was requested again", next.intent.getComponent().getClassName().contains("OfferWall"));
        }
    }

    @Test
    public void interstitialTakesTheActionTapOncePerInterval() throws Exception {
        startWithRemoteConfig("android_ad_mainpage_show", "true", "android_main_adshow_interval", "3");
        open("carol", "carol-pass");
        waitFor(() -> " + 8".equals(((TextView) mMain.findViewById(R.id.insta_like_click_action_tv)).getText().toString()));
        InterstitialAd ad = InstaLikeApplication.getInstance().getGetcoinsInterstitialAd();
        assertTrue(ad.isLoaded());

        mMain.findViewById(R.id.insta_like_actions_rl).performClick();
        assertFalse("the ad was shown", ad.isLoaded());
        settle(1000);
        assertFalse(state().isFollowing("carol", "alice"));

        // within the interval the tap does its job
        mMain.findViewById(R.id.insta_like_actions_rl).performClick();
        waitFor(() -> "8".equals(coins()));
        assertTrue(state().isFollowing("carol", "alice"));
    }

    @Test
    public void fyberScreenWithoutSessionShowsInternalErrorAndFinishes() throws Exception {
        // finishing in onCreate: a device neither starts nor resumes the screen
        FyberOfferwallActivity fyber = Robolectric.buildActivity(FyberOfferwallActivity.class).create().get();
        settle(100);
        assertEquals(fyber.getString(R.string.internal_error), ShadowToast.getTextOfLatestToast());
        assertTrue(fyber.isFinishing());
    }

    /**
     * Starts the app with these remote-config values. An earlier fetch turned the promotion flag on, so the launcher
     * fetches and stores them before the main screen opens (the main screen's own fetch skips android_ad_mainpage_show).
     */
    private static void startWithRemoteConfig(String... keyValues) throws Exception {
        BridatecSPF.getInstance().setPromotionEnabled(true);
        AppTestSupport.remoteConfig(keyValues);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(com.telvalin.activity.WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }

    private void open(String user, String password) throws Exception {
        mMain = AppTestSupport.openMain(user, password).get();
        assertEquals(0, mMain.getCurrentTabIndex());
    }

    private String coins() {
        return ((TextView) mMain.findViewById(R.id.insta_title_coins)).getText().toString();
    }
}
