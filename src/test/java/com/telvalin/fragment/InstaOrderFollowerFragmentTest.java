/*
 * Robolectric tests for the followers tab. orderTenFollowers signs-in-agnostically opens tab 3 and
 * taps the first package, a 10-follower order that costs 100 coins in these tests. Each test then
 * checks the toast or dialog, the next started activity, and the balance kept both on the
 * replacement server and in the local session store. The servers' state is shared across users
 * within a test, so an order carol places shows up in alice's get-coins tab. Failures, whether a
 * refusal without a message or an unreadable reply, must hide the progress bar and show the
 * failure toast.
 */
package com.telvalin.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.activity.AppTestSupport;
import com.telvalin.activity.InstaLikeInviteFriendsActivity;
import com.telvalin.activity.InstaLikeMainActivity;
import com.telvalin.activity.R;
import com.telvalin.constant.InstaLikeAppConstants;
import com.telvalin.manager.InstBaseDBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import replacement.ReplacementServers;

import static com.bridatec.activity.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Followers tab: ordering a package of followers on the replacement GP server, the refusal of a short
 * balance, and the invite screen that the first order opens.
 */
@RunWith(RobolectricTestRunner.class)
public class InstaOrderFollowerFragmentTest {

    /**
     * Starting the servers before each test resets the replacement state that the balance and
     * order assertions rely on.
     */
    @Before
    public void setUp() {
        AppTestSupport.startServers();
    }

    /** Taps the package of 10 followers (the list's first row) on the followers tab. */
    private static void orderTenFollowers(InstaLikeMainActivity main) throws Exception {
        // 3 is the tab index and TABS_GETFOLLOWERS the fragment tag passed to showTab together
        // with it.
        AppTestSupport.showTab(main, 3, InstaLikeAppConstants.TABS_GETFOLLOWERS);
        ListView packages = (ListView) main.findViewById(R.id.insta_follow_orders_item_list);
        // Clears activities queued earlier, so that a later nextStarted or getNextStartedActivity
        // only sees what this tap launched.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        packages.performItemClick(null, 0, 0);
    }

    @Test
    public void orderingFollowersChargesTheBalanceAndQueuesATaskOthersSee() throws Exception {
        // With 150 coins the 10-follower package costs 100, leaving 50.
        ReplacementServers.state().setBalance("carol", 150);
        final ActivityController<InstaLikeMainActivity> carol = AppTestSupport.openMain("carol", "carol-pass");
        orderTenFollowers(carol.get());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "50".equals(((TextView) carol.get().findViewById(R.id.insta_title_coins)).getText().toString());
            }
        });
        assertEquals(carol.get().getString(R.string.instafollow_msg_follow_order_success), ShadowToast.getTextOfLatestToast());
        // the header shows carol's counts from the Instagram API: 2 posts, following grace
        assertEquals("2", ((TextView) carol.get().findViewById(R.id.insta_follow_orderowner_posts_tv)).getText().toString());
        assertEquals("1", ((TextView) carol.get().findViewById(R.id.insta_follow_orderowner_following_tv)).getText().toString());
        assertEquals(50L, ReplacementServers.state().balance("carol"));
        // The local session row for carol's id "103" must show the same 50 as the server, so the
        // charge is also written to the session store.
        assertEquals(50L, (long) InstBaseDBManager.getInstance(carol.get()).getSessionDBControler()
                .getSessionEntityByInstId("103").getGpLikeBalance());
        // Carol's activity is torn down before alice signs in, so only one main activity runs at a
        // time.
        carol.pause().stop().destroy();

        // alice follows everyone else who ordered followers, so her get-coins tab (follow mode) shows carol alone
        final InstaLikeMainActivity alice = AppTestSupport.openMain("alice", "alice-pass").get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "carol".equals(((TextView) alice.findViewById(R.id.insta_likefollow_itemone_name)).getText().toString());
            }
        });
    }

    @Test
    public void aShortBalanceShowsTheStoreDialogAndOrdersNothing() throws Exception {
        // Carol starts with 0 coins here, which cannot cover the 100-coin package.
        final InstaLikeMainActivity carol = AppTestSupport.openMain("carol", "carol-pass").get();
        orderTenFollowers(carol);
        // the get-coins tab may have shown a dialog of its own before
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait matches on the dialog's message rather than on the dialog itself,
                // because the get-coins tab may have shown another dialog first.
                AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
                return latest != null && carol.getString(R.string.instafollow_msg_balance_not_enougth)
                        .equals(String.valueOf(shadowOf(latest).getMessage()));
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The refusal leaves both the server balance and carol's follow order target at 0.
        assertEquals(0L, ReplacementServers.state().balance("carol"));
        assertEquals(0L, ReplacementServers.state().followOrder("carol").target);
        // OK leads to the coin store
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("com.telvalin.activity.InstaLikeInAPPBillingActivity",
                AppTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theFirstOrderOpensTheInviteScreenWithTheUsersOwnCode() throws Exception {
        InstaLikeMainActivity alice = AppTestSupport.openMain("alice", "alice-pass").get();
        // the free-coins tab fetches and stores the user's own code
        AppTestSupport.showTab(alice, 4, InstaLikeAppConstants.TABS_SETTING);
        // The code is read only after the settings tab has fetched it, so it is the same value the
        // invite screen should receive.
        String ownCode = ReplacementServers.state().gpUser("alice").inviteCode;
        orderTenFollowers(alice);
        Intent invite = AppTestSupport.nextStarted();
        assertEquals(InstaLikeInviteFriendsActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(ownCode, invite.getStringExtra(InstaLikeAppConstants.INVITE_FRIENDS_CODE_KEY));
        // The invite screen is passed the code and a coin amount of "200" as string extras.
        assertEquals("200", invite.getStringExtra(InstaLikeAppConstants.INVITE_FRIENDS_COINS_KEY));

        // only the first order opens it
        orderTenFollowers(alice);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Alice starts with 500 coins, so two 100-coin orders leave 300; waiting for that
                // confirms the second order completed.
                return ReplacementServers.state().balance("alice") == 300;
            }
        });
        AppTestSupport.settle(300);
        // A null here shows that the second order started no activity, while the first did open
        // the invite screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Without a stored session the tab says so, and the view it builds again is returned free of its old parent. */
    @Test
    public void withoutAStoredSessionTheRebuiltViewIsDetached() throws Exception {
        InstaLikeMainActivity carol = AppTestSupport.openMain("carol", "carol-pass").get();
        // After logging out id "103", the tab finds no stored session and shows the internal error
        // toast.
        InstBaseDBManager.getInstance(carol).doLogout(null, "103");
        Fragment tab = AppTestSupport.showTab(carol, 3, InstaLikeAppConstants.TABS_GETFOLLOWERS);
        assertEquals(carol.getString(R.string.internal_error), ShadowToast.getTextOfLatestToast());
        View shown = tab.getView();
        // Calling onCreateView again with the old parent must return the same view, detached, so
        // it can be added to a container again.
        View again = tab.onCreateView(LayoutInflater.from(carol), (ViewGroup) shown.getParent(), null);
        assertSame(shown, again);
        assertNull(again.getParent());
    }

    /** An order the server refuses without a message, or answers unreadably, ends the progress and says it failed. */
    @Test
    public void aFailedOrderEndsTheProgressAndReportsTheFailure() throws Exception {
        final InstaLikeMainActivity carol = AppTestSupport.openMain("carol", "carol-pass").get();
        // Both failure kinds go through expectFailedOrder, each on a fresh tap of the same
        // package.
        ReplacementServers.state().failCallWithoutMessage("POST /api/follow/order");
        expectFailedOrder(carol);
        ReplacementServers.state().failCall("POST /api/follow/order"); // a body that is no error object
        expectFailedOrder(carol);
    }

    private static void expectFailedOrder(final InstaLikeMainActivity main) throws Exception {
        // The toast count is captured before the tap, so the wait only ends on a toast shown for
        // this order.
        final int toasts = ShadowToast.shownToastCount();
        orderTenFollowers(main);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        });
        assertEquals(main.getString(R.string.do_gp_like_order_failed), ShadowToast.getTextOfLatestToast());
        // The progress bar must be GONE, not merely hidden, once the failed order ends.
        assertEquals(View.GONE, main.getSupportFragmentManager().findFragmentByTag(InstaLikeAppConstants.TABS_GETFOLLOWERS)
                .getView().findViewById(R.id.likemakeorder_progressBar).getVisibility());
    }
}
