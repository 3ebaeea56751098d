/*
 * Robolectric tests of the free-coins tab, run against the replacement servers. They cover the
 * daily check-in, the rate reward and redeeming a friend's invite code. Each test starts the
 * servers, signs in through openFreeCoins, clicks views, then polls with waitFor until a toast or
 * view state appears. It then checks the coin balance twice: on the server through
 * ReplacementServers.state() and in the device database through storedLikeBalance. Calls such as
 * failCall and answerCall change how the server answers, so they must run before the click whose
 * request they target.
 */
package com.telvalin.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridatec.activity.AppTestSupport;
import com.telvalin.activity.InstaLikeCheckinActivity;
import com.telvalin.activity.InstaLikeInviteFriendsActivity;
import com.telvalin.activity.InstaLikeMainActivity;
import com.telvalin.activity.R;
import com.telvalin.constant.InstaLikeAppConstants;
import com.telvalin.db.entity.IGPCheckinEntity;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.utils.BridatecSPF;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import replacement.ReplacementServers;

import static com.bridatec.activity.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Free-coins tab: daily check-in, the rating reward and redeeming a friend's invitation code,
 * against the replacement GP server.
 */
@RunWith(RobolectricTestRunner.class)
public class InstaSettingPageFragmentTest {

    /**
     * JUnit runs this before every test, so each test signs in with the servers already up.
     */
    @Before
    public void setUp() {
        AppTestSupport.startServers();
    }

    /** Signs in and shows the free-coins tab. */
    private static InstaLikeMainActivity openFreeCoins(String user, String password) throws Exception {
        InstaLikeMainActivity main = AppTestSupport.openMain(user, password).get();
        // Selects the tab at index 4, which is registered under the settings tag.
        AppTestSupport.showTab(main, 4, InstaLikeAppConstants.TABS_SETTING);
        // Drops the activities started during sign-in, so that AppTestSupport.nextStarted() later
        // returns the screen started by the test's own click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /**
     * Polls until the latest toast reads exactly text; text is never null here, so equals also
     * handles the case where no toast has been shown yet.
     */
    private static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Reads the balance from the device database's session row, looked up by Instagram user id;
     * the tests pass "101" for alice.
     */
    private static long storedLikeBalance(Activity activity, String instUserId) {
        return InstBaseDBManager.getInstance(activity).getSessionDBControler().getSessionEntityByInstId(instUserId).getGpLikeBalance();
    }

    @Test
    public void checkingInPaysDayOneOnceADay() throws Exception {
        InstaLikeMainActivity main = openFreeCoins("alice", "alice-pass");
        main.findViewById(R.id.setting_checkin_rl).performClick();
        // The same intent is reused below to open a second check-in screen for the already-paid
        // day.
        Intent intent = AppTestSupport.nextStarted();
        final InstaLikeCheckinActivity checkin = AppTestSupport.open(InstaLikeCheckinActivity.class, intent);
        TextView button = (TextView) checkin.findViewById(R.id.checkin_button_tv);
        assertTrue(button.isEnabled());
        button.performClick();
        waitForToast(checkin.getString(R.string.checkin_sucess));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !checkin.findViewById(R.id.checkin_button_tv).isEnabled();
            }
        });
        // Alice ends at 510 on both the server and the device, 10 above the 500 that
        // tabWithoutServerSessionShowsTheDefaultInviteReward expects when nothing is paid.
        assertEquals(510L, ReplacementServers.state().balance("alice"));
        assertEquals(510L, storedLikeBalance(checkin, "101"));
        assertEquals(R.drawable.freepoints_checkin_tag,
                shadowOf(checkin.findViewById(R.id.checkin_dayone_title).getBackground()).getCreatedFromResId());
        // After day one the message is formatted with 6 days left and 100.
        assertEquals(checkin.getString(R.string.freepoints_checkin_xdays_left, 6, 100),
                ((TextView) checkin.findViewById(R.id.checkin_xdays_left_tv)).getText().toString());

        // a record kept from before today's check-in (e.g. made on another device) still offers it
        String gpUserId = String.valueOf(ReplacementServers.state().gpUser("alice").id);
        // Turns the stored record's available flag back on, so the new screen enables its button
        // even though today is already paid.
        IGPCheckinEntity record = InstBaseDBManager.getInstance(checkin).getCheckinDBControler().getCheckinEntity(gpUserId);
        record.setCheckinAvailable(true);
        InstBaseDBManager.getInstance(checkin).getCheckinDBControler().saveIGPCheckinEntity(record);
        final InstaLikeCheckinActivity again = AppTestSupport.open(InstaLikeCheckinActivity.class, intent);
        again.findViewById(R.id.checkin_button_tv).performClick();
        waitForToast(again.getString(R.string.checkin_already_gotcoins));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !again.findViewById(R.id.checkin_button_tv).isEnabled();
            }
        });
        // The server refuses the second check-in, so both balances stay at 510.
        assertEquals(510L, ReplacementServers.state().balance("alice"));
        assertEquals(510L, storedLikeBalance(again, "101"));
    }

    @Test
    public void checkInEndsItsProgressWhenTheRecordRefreshFails() throws Exception {
        InstaLikeMainActivity main = openFreeCoins("alice", "alice-pass");
        main.findViewById(R.id.setting_checkin_rl).performClick();
        final InstaLikeCheckinActivity checkin = AppTestSupport.open(InstaLikeCheckinActivity.class, AppTestSupport.nextStarted());
        // Set after the screen opened, so only the refresh started by the click fails, not the
        // fetch made on opening.
        ReplacementServers.state().failCall("GET /api/sessions/user/coinsRecord");
        checkin.findViewById(R.id.checkin_button_tv).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return checkin.findViewById(R.id.checkin_progressbar).getVisibility() == View.GONE;
            }
        });
        // The check-in itself was still paid; the test asserts only that the progress bar is
        // hidden despite the failed refresh.
        assertEquals(510L, ReplacementServers.state().balance("alice"));
    }

    @Test
    public void returningFromTheRatePagePaysOnce() throws Exception {
        // Enabled before the tab is built, so the rate row shows the 5-coin message.
        BridatecSPF.getInstance().setRateEnabled(true);
        final InstaLikeMainActivity main = openFreeCoins("alice", "alice-pass");
        assertEquals(main.getString(R.string.bridatec_add_coins_message, 5),
                ((TextView) main.findViewById(R.id.setting_rate_message)).getText().toString());
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.setting_rate_rl).performClick();
        Intent ratePage = shadow.getNextStartedActivityForResult().intent;
        // The rate page is a store link for this app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), ratePage.getDataString());
        // the reward is paid for any result
        shadow.receiveResult(ratePage, Activity.RESULT_CANCELED, null);
        // The title moves from 500 to 505 once the reward is credited.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "505".equals(((TextView) main.findViewById(R.id.insta_title_coins)).getText().toString());
            }
        });
        assertEquals(505L, ReplacementServers.state().balance("alice"));

        // A second visit, even with RESULT_OK, only brings the already-rewarded toast and leaves
        // both balances at 505.
        main.findViewById(R.id.setting_rate_rl).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitForToast(main.getString(R.string.rate_already_gotcoins));
        assertEquals(505L, ReplacementServers.state().balance("alice"));
        assertEquals(505L, storedLikeBalance(main, "101"));
    }

    /** Without a server session (the GP server failed at sign-in) the tab shows the default invite reward of
     * 200 coins, and coming back from the rate page asks nothing. */
    @Test
    public void tabWithoutServerSessionShowsTheDefaultInviteReward() throws Exception {
        // Failing session creation leaves the sign-in without a server session.
        ReplacementServers.state().failCall("POST /api/sessions");
        BridatecSPF.getInstance().setRateEnabled(true);
        InstaLikeMainActivity main = openFreeCoins("alice", "alice-pass");
        assertEquals(String.format(main.getString(R.string.setting_gemstoe_invite_friends_msg_two), 200L, 200L),
                ((TextView) main.findViewById(R.id.setting_invite_friends_msg_tv)).getText().toString());

        main.findViewById(R.id.setting_rate_rl).performClick();
        ShadowActivity shadow = shadowOf(main);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Gives any request time to run; the balance staying at 500 shows nothing was paid.
        AppTestSupport.settle(200);
        assertEquals(500L, ReplacementServers.state().balance("alice"));
    }

    /** When the first fetch of the own invite code fails, a tap on the invite row fetches it again. */
    @Test
    public void inviteRowFetchesTheOwnCodeAgainAfterAFailedFetch() throws Exception {
        // Only the sign-in's own fetch of the invite code fails.
        ReplacementServers.state().failCall("GET /api/sessions/user/inviteCode");
        InstaLikeMainActivity main = openFreeCoins("alice", "alice-pass");
        // Lets the failed fetch finish before the server is set to answer again.
        AppTestSupport.settle(200);
        ReplacementServers.state().answerCall("GET /api/sessions/user/inviteCode");
        // The first tap finds no code, shows the generating toast and fetches the code again;
        // after settling, the second tap opens the invite screen.
        main.findViewById(R.id.setting_invite_friends_rl).performClick();
        waitForToast(main.getString(R.string.invite_friends_code_generating_msg));
        AppTestSupport.settle(300);
        main.findViewById(R.id.setting_invite_friends_rl).performClick();
        Intent invite = AppTestSupport.nextStarted();
        assertEquals(InstaLikeInviteFriendsActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(ReplacementServers.state().gpUser("alice").inviteCode,
                invite.getStringExtra(InstaLikeAppConstants.INVITE_FRIENDS_CODE_KEY));
    }

    /** Types the code into the redeem dialog of the invited-by-friends row and presses OK. */
    private static void redeem(InstaLikeMainActivity main, String code) {
        // Clicking the row opens the redeem dialog, which then is the latest alert dialog; its
        // view is the code field.
        main.findViewById(R.id.setting_invited_by_friends_rl).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void redeemingAFriendsCodeCreditsBothOnce() throws Exception {
        InstaLikeMainActivity main = openFreeCoins("alice", "alice-pass");
        redeem(main, ReplacementServers.state().gpUser("bob").inviteCode);
        waitForToast("Invited Code consumed Successfully");
        // Alice gains 200 (500 to 700); bob's balance is checked at 240.
        assertEquals(700L, ReplacementServers.state().balance("alice"));
        assertEquals(240L, ReplacementServers.state().balance("bob"));
        assertEquals(700L, storedLikeBalance(main, "101"));

        // refusals show the server's errorMsg and pay nothing
        redeem(main, ReplacementServers.state().gpUser("bob").inviteCode);
        waitForToast("You have already used an invite code");
        // An unknown code is refused as invalid.
        redeem(main, "INV9999");
        waitForToast("Invalid invite code");
        // Neither refusal changed either balance.
        assertEquals(700L, ReplacementServers.state().balance("alice"));
        assertEquals(240L, ReplacementServers.state().balance("bob"));
    }
}
