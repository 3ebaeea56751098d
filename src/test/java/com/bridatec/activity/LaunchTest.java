/*
 * Robolectric tests of how the app starts. With no stored account, the launcher passes to the
 * telvalin welcome screen and then to the login screen, whose tap area opens the sign-in detail
 * screen. A directURL extra makes the launcher open either a web page or a store page and then
 * finish. A backup-app switch in the remote settings makes the launcher show a dialog that sends
 * the user to another app's store page.
 */
package com.bridatec.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.telvalin.activity.InstaLikeLoginActivity;
import com.telvalin.activity.LoginDetailActivity;
import com.telvalin.utils.BridatecSPF;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.bridatec.activity.AppTestSupport.nextStarted;
import static com.bridatec.activity.AppTestSupport.open;
import static com.bridatec.activity.AppTestSupport.remoteConfig;
import static com.bridatec.activity.AppTestSupport.settle;
import static com.bridatec.activity.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch gate, the push deep link and the way from the launcher to the sign-in screen when no account is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Clears the property that remoteConfig set, so that later tests read their own settings.
     */
    @After
    public void tearDown() {
        System.clearProperty("bridatec.remote.config");
    }

    @Test
    public void launcherWithoutAccountLeadsToSignInScreen() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // nextStarted keeps running the main looper until something is started, because the
        // launcher's choice can wait on background replies.
        Intent second = nextStarted();
        assertEquals(com.telvalin.activity.WelcomeActivity.class.getName(), second.getComponent().getClassName());

        open(com.telvalin.activity.WelcomeActivity.class, second);
        Intent login = nextStarted();
        assertEquals(InstaLikeLoginActivity.class.getName(), login.getComponent().getClassName());

        InstaLikeLoginActivity loginActivity = open(InstaLikeLoginActivity.class, login);
        // Tapping the loginRL area must both open the sign-in detail screen and finish the login
        // screen.
        loginActivity.findViewById(com.telvalin.activity.R.id.loginRL).performClick();
        assertEquals(LoginDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(loginActivity.isFinishing());
    }

    @Test
    public void directUrlOpensLinkOrStorePage() throws Exception {
        // A value with an https scheme is opened as given with ACTION_VIEW, and the launcher
        // finishes.
        WelcomeActivity web = launch("https://pages.example/offer");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://pages.example/offer"), view.getData());
        assertTrue(web.isFinishing());

        // A bare package name is sent to the store app's details URI for that package.
        WelcomeActivity store = launch("com.example.other");
        assertEquals(Uri.parse("market://details?id=com.example.other"), nextStarted().getData());
        assertTrue(store.isFinishing());

        // no store app: the Play web page instead
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Registers an https browser, so that only the web details page can resolve.
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        browser.addDataScheme("https");
        ComponentName browserActivity = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browserActivity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browserActivity, browser);
        // The same package name as before; this time the launcher must fall back to the web
        // details page.
        launch("com.example.other");
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.other"), nextStarted().getData());
    }

    @Test
    public void backupAppSwitchFromRemoteConfigShowsRedirectDialog() throws Exception {
        // an earlier fetch turned the promotion flag on, so this start fetches the remote config again
        BridatecSPF.getInstance().setPromotionEnabled(true);
        // Turns on the backup switch in a copy of the settings file.
        remoteConfig("android_backup_app_switch", "true");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The dialog appears only after the fetch reply is handled, so the test runs the looper
        // until the dialog exists.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please move to our new app.", shadowOf(dialog).getMessage().toString());
        // Until the user answers, the launcher neither finishes nor starts any activity.
        assertFalse(welcome.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the test looks for the started activity.
        settle(50);
        // OK opens the backup app's page named in the settings
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.backupapp"), nextStarted().getData());
    }

    /**
     * Builds the launcher with a directURL extra, and setup takes it through create, start and
     * resume.
     */
    private static WelcomeActivity launch(String directUrl) {
        return Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("directURL", directUrl)).setup().get();
    }
}
