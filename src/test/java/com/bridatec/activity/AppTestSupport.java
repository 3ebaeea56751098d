package com.bridatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TabHost;

import com.telvalin.activity.InstaLikeMainActivity;
import com.telvalin.activity.LoginDetailActivity;
import com.telvalin.activity.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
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

    /**
     * Points the Remote Config stand-in at a copy of stubs/remote-config.properties with the given keys changed
     * (key, value, key, value ...). Clear the system property bridatec.remote.config after the test.
     */
    public static void remoteConfig(String... keyValues) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("stubs/remote-config.properties")) {
            settings.load(in);
        }
        for (int i = 0; i < keyValues.length; i += 2) {
            settings.setProperty(keyValues[i], keyValues[i + 1]);
        }
        File file = File.createTempFile("remote-config", ".properties");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            settings.store(out, null);
        }
        System.setProperty("bridatec.remote.config", file.getPath());
    }

    /** Switches the main screen to the tab at index and returns that tab's fragment (added under its tag). */
    public static Fragment showTab(InstaLikeMainActivity main, int index, String tag) throws InterruptedException {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        settle(300);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
