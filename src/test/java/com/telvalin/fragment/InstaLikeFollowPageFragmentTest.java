/*
 * Robolectric tests drive the first tab of the signed-in main activity through its spinner and
 * buttons, then check both the screen and the replacement servers' shared state: follows, likes,
 * delivered and reported orders, and balances. setUp starts the servers before each test. openTab
 * signs in, asserts that tab 0 is current and uses show to pick follow or like orders, waiting
 * until that kind's reward label and first group appear. Assertions after a click first wait on
 * the on-screen coins or on server state, because the tab's work runs asynchronously. tearDown
 * marks the activity as exiting so the tab's order workers end between tests.
 */
package com.telvalin.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridatec.activity.AppTestSupport;
import com.telvalin.activity.InstaLikeMainActivity;
import com.telvalin.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.State;

import static com.bridatec.activity.AppTestSupport.settle;
import static com.bridatec.activity.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static replacement.ReplacementServers.state;

/**
 * Tab 0, get coins: the orders other accounts placed, liking and following them for coins, skip and auto
 * mode, against the replacement Instagram API and GP server.
 */
@RunWith(RobolectricTestRunner.class)
public class InstaLikeFollowPageFragmentTest {

    /** The display spinner's items (array display_action). */
    private static final int FOLLOW = 0;
    /**
     * FOLLOW and LIKE are positions passed straight to Spinner.setSelection, so they must match
     * the order of the spinner's items.
     */
    private static final int LIKE = 1;

    /**
     * Set only by openTab; it stays null if a test fails before signing in, which is why tearDown
     * checks it.
     */
    private InstaLikeMainActivity mMain;

    @Before
    public void setUp() {
        AppTestSupport.startServers();
    }

    @After
    public void tearDown() {
        if (mMain != null) {
            // ends the tab's order workers, as leaving the app does
            mMain.setExitingApp(true);
        }
    }

    @Test
    public void followingAndLikingOtherAccountsOrdersEarnsTheSessionsCoins() throws Exception {
        // Carol's follow round shows two accounts for " + 8", which works out to 4 coins for each
        // follow.
        openTab("carol", "carol-pass", FOLLOW, " + 8");
        assertEquals("alice", text(R.id.insta_likefollow_itemone_name));
        assertEquals("bob", text(R.id.insta_likefollow_itemtwo_name));
        assertEquals("0", text(R.id.insta_title_coins));

        click(R.id.insta_like_actions_rl);
        // One click follows both shown accounts, so the coins go from 0 to 8 and each follow
        // order's delivered count goes up by one.
        waitFor(() -> "8".equals(text(R.id.insta_title_coins)));
        assertTrue(state().isFollowing("carol", "alice") && state().isFollowing("carol", "bob"));
        assertEquals(1L, state().followOrder("alice").delivered);
        assertEquals(8L, state().balance("carol"));

        // Switching to likes keeps the earned 8, so the " + 4" round should end at 8 + 4 = 12
        // coins, on screen and on the server.
        show(LIKE, " + 4");
        click(R.id.insta_like_actions_rl);
        waitFor(() -> "12".equals(text(R.id.insta_title_coins)));
        for (String media : new String[]{"10101_101", "10102_101", "10201_102", "10401_104"}) {
            assertTrue(media, state().hasLiked("carol", media));
        }
        // Alice's first post starts with 12 likes in the replacement data, so carol's like makes
        // 13.
        assertEquals(13L, state().likeCount("10101_101"));
        for (State.LikeOrder order : state().likeOrders("alice")) {
            assertEquals(1L, order.delivered);
        }
        assertEquals(12L, state().balance("carol"));
    }

    @Test
    public void skipShowsTheNextOrdersWithoutCoins() throws Exception {
        // Grace's like round has more orders than one round shows; the settle gives the background
        // fetch time to finish before skip is tapped.
        openTab("grace", "grace-pass", LIKE, " + 4");
        // the tab fetches the next orders while these are shown
        settle(4000);

        // After the skip only one order remains, so the label drops to " + 1" and the second item
        // and its group are hidden.
        click(R.id.insta_like_skip_action);
        waitFor(() -> " + 1".equals(text(R.id.insta_like_click_action_tv)));
        assertEquals(View.GONE, visibility(R.id.insta_likefollow_itemtwo_lv));
        assertEquals(View.GONE, visibility(R.id.insta_likefollow_grouptwo));
        // The skip reaches the server asynchronously; the pause lets the four skipped likes be
        // recorded before they are counted, while the balance stays at 100.
        settle(500);
        assertEquals(4, state().gpUser("grace").skippedLikes.size());
        assertFalse(state().hasLiked("grace", "10101_101"));
        assertEquals(100L, state().balance("grace"));
        assertEquals("100", text(R.id.insta_title_coins));
    }

    @Test
    public void unlikeablePostIsReportedAndTheMessageShown() throws Exception {
        // Grace's round includes carol's post 10301_103, which is marked unlikeable, so the click
        // reports that order instead of liking it.
        openTab("grace", "grace-pass", LIKE, " + 4");

        click(R.id.insta_like_actions_rl);
        // The toast follows the report, hence the short settle before reading it; the post's like
        // count stays at 3.
        waitFor(() -> state().likeOrders("carol").get(0).reported);
        settle(200);
        assertEquals(mMain.getString(R.string.insta_error_can_not_like), ShadowToast.getTextOfLatestToast());
        assertFalse(state().hasLiked("grace", "10301_103"));
        assertEquals(3L, state().likeCount("10301_103"));
    }

    @Test
    public void checkpointShowsItsDialogAndStopsAutoMode() throws Exception {
        openTab("carol", "carol-pass", FOLLOW, " + 8");
        // The checkpoint is set only after the tab has loaded, so it first takes effect on the
        // follow that auto mode attempts.
        state().setCheckpoint("carol", true);

        click(R.id.insta_like_auto_action);
        // Starting auto mode shows a reminder dialog and turns the button into a stop button; the
        // checkpoint dialog then turns it back to start plus " Follow", and nothing is followed or
        // paid.
        assertEquals(mMain.getString(R.string.action_auto_reminder_msg), latestDialogMessage());
        assertEquals(mMain.getString(R.string.action_auto_stop), text(R.id.insta_like_auto_action));
        waitFor(() -> mMain.getString(R.string.insta_error_checkpoint).equals(latestDialogMessage()));
        assertEquals(mMain.getString(R.string.action_auto_start) + " Follow", text(R.id.insta_like_auto_action));
        assertFalse(state().isFollowing("carol", "alice"));
        assertEquals(0L, state().balance("carol"));
    }

    @Test
    public void autoModeRepeatsTheActionUntilNoOrdersAreLeft() throws Exception {
        // carol's post made likeable: grace has five like orders, more than one round
        state().account("carol").posts.get(0).unlikeable = false;
        // With carol's post likeable, grace's five like orders are all done in auto mode: 100 + 5
        // = 105 coins, one coin per like.
        openTab("grace", "grace-pass", LIKE, " + 4");
        settle(4000);

        click(R.id.insta_like_auto_action);
        waitFor(() -> state().hasLiked("grace", "10401_104"));
        waitFor(() -> "105".equals(text(R.id.insta_title_coins)));
        assertEquals(105L, state().balance("grace"));
        assertEquals(mMain.getString(R.string.action_auto_stop), text(R.id.insta_like_auto_action));

        // none left: auto mode waits on; stopped, a tap says so
        click(R.id.insta_like_auto_action);
        // The first click stops auto mode; a manual tap with no orders left shows the no-orders
        // dialog.
        click(R.id.insta_like_actions_rl);
        assertEquals(mMain.getString(R.string.action_no_orders_reminder_msg), latestDialogMessage());
    }

    @Test
    public void laterFetchesQueueNoAccountTwice() throws Exception {
        // a third follow order (carol bought followers); the tab fetches follow orders again about every six seconds
        state().followOrder("carol").target = 10;
        // With carol's follow order open there are three follow orders at 4 coins each, so the
        // label is " + 12".
        openTab("grace", "grace-pass", FOLLOW, " + 12");
        // 14 seconds covers at least two refetches at about six seconds each, so any double
        // queuing would show up before the click.
        settle(14000);

        click(R.id.insta_like_actions_rl);
        // Grace goes from 100 to 112 coins after one round of three follows.
        waitFor(() -> "112".equals(text(R.id.insta_title_coins)));
        assertTrue(state().isFollowing("grace", "carol"));
        // nothing was queued twice, so no further round shows
        settle(3000);
        // The label still reads " + 12" after the round because the refetches queued no account a
        // second time.
        assertEquals(" + 12", text(R.id.insta_like_click_action_tv));
        assertEquals(112L, state().balance("grace"));
    }

    /** Signs in, waits for tab 0 and shows the given kind of orders. */
    private void openTab(String user, String password, int kind, String label) throws Exception {
        // openMain returns an activity controller; only its activity is kept.
        mMain = AppTestSupport.openMain(user, password).get();
        assertEquals(0, mMain.getCurrentTabIndex());
        show(kind, label);
    }

    /** Picks Follow or Like in the tab's spinner and waits for the orders' label. */
    private void show(int kind, final String label) throws Exception {
        ((Spinner) mMain.findViewById(R.id.display_spinner)).setSelection(kind);
        // Both the label and a visible first group are needed, since the label alone can change
        // before the orders are shown.
        waitFor(() -> label.equals(text(R.id.insta_like_click_action_tv))
                && visibility(R.id.insta_likefollow_groupone) == View.VISIBLE);
        settle(200);
    }

    private void click(int id) {
        mMain.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) mMain.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return mMain.findViewById(id).getVisibility();
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog has been shown yet; String.valueOf turns the shadow's
        // CharSequence message into a String.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }
}
