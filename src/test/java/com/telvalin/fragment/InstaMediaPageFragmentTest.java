package com.telvalin.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bridatec.activity.AppTestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.telvalin.activity.InstaLikeInAPPBillingActivity;
import com.telvalin.activity.InstaLikeMainActivity;
import com.telvalin.activity.InstaOrderLikeActivity;
import com.telvalin.activity.R;
import com.telvalin.constant.InstaLikeAppConstants;
import com.telvalin.entity.IMedia;
import com.telvalin.manager.InstBaseDBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import replacement.ReplacementServers;
import replacement.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tab 1 "Get likes" and the like order screen it opens, against the replacement servers.
 */
@RunWith(RobolectricTestRunner.class)
public class InstaMediaPageFragmentTest {

    private ActivityController<InstaLikeMainActivity> mMain;
    private GridView mGrid;

    @Before
    public void setUp() {
        AppTestSupport.startServers();
    }

    /**
     * The tab lists the account's first 12 posts, a pull-up adds the other 2, and a pull-down starts again from
     * the first page with the like counts Instagram has now.
     */
    @Test
    public void listsOwnPostsPagesOnPullUpAndReloadsOnPullDown() throws Exception {
        openGetLikesTab("alice", "alice-pass", 12);
        assertEquals("10101_101", media(0).getMediaId());
        assertEquals("12", media(0).getCurrentLikes());
        assertTrue(media(0).getLowResUrl().endsWith("/img/10101_101_240.png"));
        // 10102_101 is a carousel: its cell carries the badge
        assertEquals(View.VISIBLE, mGrid.getAdapter().getView(1, null, mGrid).findViewById(R.id.media_type).getVisibility());
        assertEquals(View.GONE, mGrid.getAdapter().getView(0, null, mGrid).findViewById(R.id.media_type).getVisibility());

        PullToRefreshGridView view = (PullToRefreshGridView) mMain.get().findViewById(R.id.media_gridview);
        mGrid.setSelection(13);
        pull(view, true);
        waitForCount(14);
        assertEquals("10114_101", media(13).getMediaId());

        ReplacementServers.state().account("alice").posts.get(0).likeCount = 15;
        mGrid.setSelection(0);
        pull(view, false);
        waitForCount(12);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "15".equals(media(0).getCurrentLikes());
            }
        });
    }

    /**
     * A tapped post opens the order screen with its five extras; a package the balance covers is charged,
     * stored and queued as a like order on the replacement GP server.
     */
    @Test
    public void tappedPostOpensOrderScreenAndOrderLowersBalance() throws Exception {
        openGetLikesTab("alice", "alice-pass", 12);
        mGrid.performItemClick(null, 2, 2);
        Intent order = shadowOf(mMain.get()).getNextStartedActivity();
        assertEquals(InstaOrderLikeActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("10103_101", order.getStringExtra("intent_meida_id"));
        assertEquals("30", order.getStringExtra("intent_current_likes"));
        assertTrue(order.getStringExtra("intent_thumbnail_url").endsWith("10103_101_150.png"));
        assertTrue(order.getStringExtra("intent_lowresolution_url").endsWith("10103_101_240.png"));
        assertTrue(order.getStringExtra("intent_standard_url").endsWith("10103_101_320.png"));

        InstaOrderLikeActivity screen = AppTestSupport.open(InstaOrderLikeActivity.class, order);
        clickPackage(screen, 0); // 10 likes for 18 coins
        AppTestSupport.waitFor(balanceStored(482L));
        AppTestSupport.settle(100);
        assertEquals(482, ReplacementServers.state().balance("alice"));
        List<State.LikeOrder> orders = ReplacementServers.state().likeOrders("alice");
        State.LikeOrder last = orders.get(orders.size() - 1);
        assertEquals("10103_101", last.mediaId);
        assertEquals(10, last.target);
        assertEquals(screen.getString(R.string.ui_order_like_success), ShadowToast.getTextOfLatestToast());

        mMain.pause().resume();
        assertEquals("482", ((TextView) mMain.get().findViewById(R.id.insta_title_coins)).getText().toString());
    }

    /** A package the balance can't cover is refused by the server; the store dialog shows, nothing is charged. */
    @Test
    public void orderBeyondBalanceOffersStoreAndChargesNothing() throws Exception {
        openGetLikesTab("alice", "alice-pass", 12);
        ReplacementServers.state().setBalance("alice", 20);
        mGrid.performItemClick(null, 0, 0);
        InstaOrderLikeActivity screen = AppTestSupport.open(InstaOrderLikeActivity.class,
                shadowOf(mMain.get()).getNextStartedActivity());
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog(); // tab 0's new-feature dialog
        clickPackage(screen, 1); // 25 likes for 45 coins
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != before;
            }
        });
        assertEquals(screen.getString(R.string.instafollow_msg_balance_not_enougth),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(20, ReplacementServers.state().balance("alice"));
        assertEquals(2, ReplacementServers.state().likeOrders("alice").size());
        assertEquals(Long.valueOf(500L), sessionBalance());

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(InstaLikeInAPPBillingActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
    }

    /** Signs in, opens tab 1 and waits until the grid holds count posts. */
    private void openGetLikesTab(String user, String password, int count) throws Exception {
        mMain = AppTestSupport.openMain(user, password);
        // the drawer's get-likes item does the same (Robolectric's TabHost shadow keeps no tab views to tap)
        ((TabHost) mMain.get().findViewById(android.R.id.tabhost)).setCurrentTab(1);
        AppTestSupport.settle(100);
        InstaMediaPageFragment fragment = (InstaMediaPageFragment) mMain.get().getSupportFragmentManager()
                .findFragmentByTag(InstaLikeAppConstants.TABS_GETLIKES);
        assertNotNull(fragment);
        mGrid = ((PullToRefreshGridView) fragment.getView().findViewById(R.id.media_gridview)).getRefreshableView();
        waitForCount(count);
    }

    private void waitForCount(final int count) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mGrid.getAdapter() != null && mGrid.getAdapter().getCount() == count;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private IMedia media(int position) {
        return ((HashMap<String, IMedia>) mGrid.getItemAtPosition(position)).get("instamediagrids");
    }

    /** Drags the list past its footer (up) or header (down), as a finger does. */
    private static void pull(PullToRefreshGridView view, boolean up) throws Exception {
        AppTestSupport.settle(100);
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = up ? view.getHeight() - 5 : 5;
        int step = up ? -50 : 50;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 12; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + 12 * step, 0));
    }

    private static void clickPackage(InstaOrderLikeActivity screen, int position) {
        ListView packages = (ListView) screen.findViewById(R.id.order_like_packages_lv);
        packages.performItemClick(null, position, position);
    }

    private static Long sessionBalance() {
        return InstBaseDBManager.getInstance(RuntimeEnvironment.getApplication()).getSessionDBControler()
                .getSessionEntityByInstId("101").getGpLikeBalance();
    }

    private static Callable<Boolean> balanceStored(final long coins) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Long.valueOf(coins).equals(sessionBalance());
            }
        };
    }
}
