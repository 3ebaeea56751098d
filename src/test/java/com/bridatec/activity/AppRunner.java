package com.bridatec.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import replacement.ReplacementServers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host part (not a test; run by `mvn -B test -Prun`): starts the replacement servers, boots
 * BridatecApplication and the launcher under Robolectric, follows each activity it starts and prints what each
 * screen shows. A screen with one control and no field (the sign-in start screen) gets it pressed. With
 * -Dapp.user=NAME -Dapp.password=PW it types them into the sign-in screen and presses sign in. The text of a toast a
 * screen shows is printed too.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    private static final int MAX_SCREENS = 6;

    @Test
    public void run() throws Exception {
        System.out.println("replacement servers at " + ReplacementServers.start());
        Activity current = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        String user = System.getProperty("app.user");
        for (int screen = 0; screen < MAX_SCREENS && current != null; screen++) {
            Intent next = settle();
            print(current);
            List<View> views = new ArrayList<>();
            collect(current.getWindow().getDecorView(), views);
            List<EditText> fields = new ArrayList<>();
            List<View> clickable = new ArrayList<>();
            for (View view : views) {
                if (view instanceof EditText) {
                    fields.add((EditText) view);
                } else if (view.hasOnClickListeners()) {
                    clickable.add(view);
                }
            }
            if (next == null && fields.isEmpty() && clickable.size() == 1) {
                // a screen with one thing to press (the sign-in start screen): press it
                System.out.println("-- pressing the screen's only control");
                clickable.get(0).performClick();
                next = settle();
            }
            if (next == null && user != null && fields.size() >= 2) {
                fields.get(0).setText(user);
                fields.get(1).setText(System.getProperty("app.password", ""));
                for (View view : views) {
                    if (view instanceof Button && !(view instanceof EditText)) {
                        System.out.println("-- pressing \"" + ((Button) view).getText() + "\" as " + user);
                        view.performClick();
                        break;
                    }
                }
                user = null;
                next = settle();
            }
            printToast();
            if (next == null) {
                break;
            }
            System.out.println("-- starts " + next);
            if (next.getComponent() == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    /** Runs the main looper while replies arrive, until an activity is started or all is quiet for 3 s. */
    private static Intent settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void print(Activity activity) {
        System.out.println("== screen " + activity.getClass().getName());
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                String kind = view instanceof EditText ? "field" : view instanceof Button ? "button" : "text";
                System.out.println("   [" + kind + "] " + ((TextView) view).getText());
            }
        }
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("   [dialog] " + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        }
    }

    /** Prints the text of the toast shown since the last one printed (a refused sign-in says why in one). */
    private static void printToast() {
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("   [toast] " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
