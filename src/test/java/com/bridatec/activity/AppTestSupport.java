package com.bridatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.telvalin.activity.InstaLikeMainActivity;
import com.telvalin.activity.LoginDetailActivity;
import com.telvalin.activity.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import replacement.ReplacementServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the replacement servers (started once, their state reset for each test), waiting for
 * OkHttp replies on the main looper, and signing in through the app's own sign-in screen.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the replacement servers (once) and resets their state to the data file's. */
    public static void startServers() {
        ReplacementServers.start();
        ReplacementServers.reset();
    }

    /** Runs the main looper while background replies arrive, until the condition holds (fails after 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while, so that replies that change nothing visible are handled too. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Types the account into the sign-in screen, presses sign in and returns the main screen's intent. */
    public static Intent signIn(String user, String password) throws Exception {
        LoginDetailActivity login = Robolectric.buildActivity(LoginDetailActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_detail_username_et)).setText(user);
        ((EditText) login.findViewById(R.id.login_detail_password_et)).setText(password);
        login.findViewById(R.id.login_detail_signin_btn).performClick();
        Intent main = nextStarted();
        assertEquals(InstaLikeMainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** Signs in and opens the main screen the sign-in screen starts. */
    public static ActivityController<InstaLikeMainActivity> openMain(String user, String password) throws Exception {
        Intent main = signIn(user, password);
        ActivityController<InstaLikeMainActivity> controller = Robolectric.buildActivity(InstaLikeMainActivity.class, main).setup();
        settle(300);
        return controller;
    }

    /** Builds and starts the activity an intent names. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull(intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
