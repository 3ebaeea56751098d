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
import com.telvalin.httpUtils.OkhttpClientManager;
import com.telvalin.manager.InstBaseDBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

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

    /**
     * While the replies wait (the test holds the replacement servers), the tab resumes with the first page
     * pending and a pull-up asks again: the first page is listed once, and the adapter's list changes only
     * on the main thread.
     */
    @Test
    public void firstPageIsListedOnceAndOnlyOnTheMainThread() throws Exception {
        mMain = AppTestSupport.openMain("alice", "alice-pass");
        synchronized (ReplacementServers.state()) {
            showGetLikesTab();
            pull(gridView(), true);
            AppTestSupport.settle(400);
        }
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) { // the main looper does not run here
            assertEquals(0, mGrid.getAdapter().getCount());
            Thread.sleep(20);
        }
        waitForCount(12);
        AppTestSupport.settle(300);
        assertEquals(12, mGrid.getAdapter().getCount());
        assertEquals("10112_101", media(11).getMediaId());
    }

    /** A pull-down while a page that scrolling asked for is pending lists the first page again. */
    @Test
    public void pullDownDuringAPageLoadListsTheFirstPage() throws Exception {
        openGetLikesTab("alice", "alice-pass", 12);
        synchronized (ReplacementServers.state()) {
            mGrid.setSelection(11);
            AppTestSupport.settle(100);
            mGrid.smoothScrollBy(200, 50); // the grid stops at its end and asks for the next page
            AppTestSupport.settle(300);
            mGrid.setSelection(0);
            pull(gridView(), false);
            AppTestSupport.settle(400);
        }
        waitForCount(12);
        AppTestSupport.settle(300);
        assertEquals(12, mGrid.getAdapter().getCount());
        assertEquals("10101_101", media(0).getMediaId());
        pull(gridView(), true); // the cursor is the 12th post
        waitForCount(14);
    }

    /** A reply that is not a feed ends the load: the spinner hides. */
    @Test
    public void unreadableReplyEndsTheLoad() throws Exception {
        mMain = AppTestSupport.openMain("alice", "alice-pass");
        HttpServer unreadable = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final AtomicInteger asked = new AtomicInteger();
        unreadable.createContext("/", exchange -> {
            asked.incrementAndGet();
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("<html>busy</html>".getBytes());
            exchange.close();
        });
        unreadable.start();
        String server = System.getProperty(OkhttpClientManager.PROPERTY_REPLACEMENT_SERVER);
        System.setProperty(OkhttpClientManager.PROPERTY_REPLACEMENT_SERVER, "http://127.0.0.1:" + unreadable.getAddress().getPort());
        try {
            showGetLikesTab();
            AppTestSupport.waitFor(() -> asked.get() > 0);
        } finally {
            System.setProperty(OkhttpClientManager.PROPERTY_REPLACEMENT_SERVER, server);
        }
        final View spinner = mMain.get().findViewById(R.id.progressBarMedia);
        AppTestSupport.waitFor(() -> spinner.getVisibility() == View.INVISIBLE);
        unreadable.stop(0);
    }

    /** Signs in, opens tab 1 and waits until the grid holds count posts. */
    private void openGetLikesTab(String user, String password, int count) throws Exception {
        mMain = AppTestSupport.openMain(user, password);
        showGetLikesTab();
        waitForCount(count);
    }

    private void showGetLikesTab() throws Exception {
        // the drawer's get-likes item does the same (Robolectric's TabHost shadow keeps no tab views to tap)
        ((TabHost) mMain.get().findViewById(android.R.id.tabhost)).setCurrentTab(1);
        AppTestSupport.settle(100);
        InstaMediaPageFragment fragment = (InstaMediaPageFragment) mMain.get().getSupportFragmentManager()
                .findFragmentByTag(InstaLikeAppConstants.TABS_GETLIKES);
        assertNotNull(fragment);
        mGrid = ((PullToRefreshGridView) fragment.getView().findViewById(R.id.media_gridview)).getRefreshableView();
    }

    private PullToRefreshGridView gridView() {
        return (PullToRefreshGridView) mMain.get().findViewById(R.id.media_gridview);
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
