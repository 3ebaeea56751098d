package com.telvalin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.bridatec.activity.AppTestSupport;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtetro.billing.provider.google.IabHelper;
import com.telvalin.activity.InstaLikeJoinVIPActivity;
import com.telvalin.activity.InstaLikeMainActivity;
import com.telvalin.activity.InstaLikeSelectMediaActivity;
import com.telvalin.activity.R;
import com.telvalin.adapter.VIPListItemAdapter;
import com.telvalin.constant.InstaLikeAppConstants;
import com.telvalin.db.entity.IGPUserVIPInfoEntity;
import com.telvalin.gpserver.api.IGPVIPListItem;
import com.telvalin.manager.InstBaseDBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import replacement.ReplacementServers;
import replacement.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tab 2 "VIP" against the replacement servers: the VIP list and its follow buttons, My VIP's
 * showcase slots and joining VIP through the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InstaVIPPageTest {

    private InstaLikeMainActivity mMain;

    @Before
    public void setUp() {
        AppTestSupport.startServers();
    }

    /**
     * A user without VIP lands on the VIP list, which shows the server's VIP accounts with the follow
     * state Instagram reports; following one follows it on Instagram and marks its row, a refused follow does not.
     */
    @Test
    public void vipListShowsVipAccountsAndFollowMarksRow() throws Exception {
        ReplacementServers.state().account("erin").followers.add(103L); // carol already follows erin
        final VIPListItemAdapter adapter = vipListAdapter("carol", "carol-pass");
        assertEquals(2, adapter.getCount());
        IGPVIPListItem bob = (IGPVIPListItem) adapter.getItem(0);
        IGPVIPListItem erin = (IGPVIPListItem) adapter.getItem(1);
        assertEquals("bob", bob.getInstUserName());
        assertEquals("erin", erin.getInstUserName());
        assertFalse(bob.isFollowed());
        assertTrue(erin.isFollowed());
        assertEquals(mMain.getString(R.string.join_vip_title_name), text(R.id.vip_list_joinvip_tv));

        // a follow Instagram refuses (checkpoint) is reported and leaves the row as it was
        ReplacementServers.state().setCheckpoint("carol", true);
        followButton(adapter, 0).performClick();
        AppTestSupport.settle(300);
        assertEquals(mMain.getString(R.string.ui_vip_follow_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(bob.isFollowed());

        ReplacementServers.state().setCheckpoint("carol", false);
        followButton(adapter, 0).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((IGPVIPListItem) adapter.getItem(0)).isFollowed();
            }
        });
        assertTrue(ReplacementServers.state().isFollowing("carol", "bob"));
        Button row = followButton(adapter, 0);
        assertFalse(row.isEnabled());
        assertEquals(mMain.getString(R.string.ui_vip_following), row.getText().toString());
    }

    /** My VIP without a plan opens Join VIP, where an unpaid purchase fails and grants nothing. */
    @Test
    public void withoutPlanMyVipOpensJoinVipWhereUnpaidPurchaseChangesNothing() throws Exception {
        Intent join = openMyVip("carol", "carol-pass");
        assertEquals(InstaLikeJoinVIPActivity.class.getName(), join.getComponent().getClassName());

        InstaLikeJoinVIPActivity screen = AppTestSupport.open(InstaLikeJoinVIPActivity.class, join);
        buyFirstPlan(screen);
        assertEquals(screen.getString(R.string.iap_purchase_failed), ShadowToast.getTextOfLatestToast());
        State.GpUser carol = ReplacementServers.state().gpUser("carol");
        assertEquals(0, carol.vipType);
        assertEquals(0, carol.vipEnd);
        assertNull(vipRow("carol"));
    }

    /** A paid purchase is verified by the GP server, which grants the 7-day plan, and the app stores it. */
    @Test
    public void paidPurchaseGrantsPlan() throws Exception {
        AppTestSupport.openMain("carol", "carol-pass");
        InstaLikeJoinVIPActivity screen = AppTestSupport.open(InstaLikeJoinVIPActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InstaLikeJoinVIPActivity.class));
        IabHelper.succeedNextPurchase();
        buyFirstPlan(screen);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vipRow("carol") != null;
            }
        });
        AppTestSupport.settle(100);
        assertEquals(screen.getString(R.string.iap_buy_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ReplacementServers.state().gpUser("carol").vipType);
        assertEquals(ReplacementServers.state().gpUser("carol").vipEnd, (long) vipRow("carol").getVipEndTime());
    }

    /**
     * With a plan granted on the server, My VIP shows the days left and the plan's 3 slots; a post picked in
     * the select screen fills a free slot on the server, refresh shows its current likes, a replace whose pick is
     * cancelled keeps it, replace swaps it for another pick, and deleting it frees the slot again.
     */
    @Test
    public void grantedPlanShowsDaysLeftAndManagesSlot() throws Exception {
        ReplacementServers.state().grantVipDays("alice", 30);
        mMain = AppTestSupport.openMain("alice", "alice-pass").get();
        assertEquals(2, tabHost(mMain).getCurrentTab()); // an active plan opens the VIP tab on My VIP
        final Fragment show = vipPage().getChildFragmentManager().findFragmentByTag(InstaLikeAppConstants.TABS_SHOW_VIP);
        final RecyclerView slots = (RecyclerView) show.getView().findViewById(R.id.fragement_vip_show_rv);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return show.getView().findViewById(R.id.vip_show_loading_progress_bar).getVisibility() == View.GONE;
            }
        });
        assertEquals(String.format(mMain.getString(R.string.vip_show_days_left), "29"), text(R.id.vip_show_daysleft_tv));
        assertEquals(3, slots.getAdapter().getItemCount());

        slot(slots, R.id.vip_display_item_add_btn).performClick();
        pickPost(1, 100);
        final State.GpUser alice = ReplacementServers.state().gpUser("alice");
        waitForSlot(slots, R.id.vip_display_item_actions_ll);
        assertEquals("[10102_101]", alice.vipPhotos.toString());

        ReplacementServers.state().account("alice").posts.get(1).likeCount = 9;
        slot(slots, R.id.vip_display_item_refresh_btn).performClick();
        waitForLikes(slots, "9");

        slot(slots, R.id.vip_display_item_replace_btn).performClick();
        shadowOf(mMain).receiveResult(shadowOf(mMain).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        AppTestSupport.settle(500);
        assertEquals("[10102_101]", alice.vipPhotos.toString());

        slot(slots, R.id.vip_display_item_replace_btn).performClick();
        pickPost(2, 101);
        waitForLikes(slots, "30"); // 10103_101's likes
        assertEquals("[10103_101]", alice.vipPhotos.toString());

        slot(slots, R.id.vip_display_item_delete_btn).performClick();
        waitForSlot(slots, R.id.vip_display_item_add_btn);
        assertTrue(alice.vipPhotos.isEmpty());
        assertEquals(3, slots.getAdapter().getItemCount());
    }

    /** A network error while My VIP loads its pictures ends the page's loading. */
    @Test
    public void networkErrorWhileMyVipLoadsEndsTheLoading() throws Exception {
        ReplacementServers.state().grantVipDays("alice", 30);
        ReplacementServers.state().dropCall("GET /api/sessions/vipPhotos");
        mMain = AppTestSupport.openMain("alice", "alice-pass").get();
        final Fragment show = vipPage().getChildFragmentManager().findFragmentByTag(InstaLikeAppConstants.TABS_SHOW_VIP);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return show.getView().findViewById(R.id.vip_show_loading_progress_bar).getVisibility() == View.GONE;
            }
        });
    }

    /** Picks the post at position in the select screen the slot started and hands its result back. */
    private void pickPost(int position, int requestCode) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(mMain).getNextStartedActivityForResult();
        assertEquals(InstaLikeSelectMediaActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(requestCode, pick.requestCode & 0xffff);
        final InstaLikeSelectMediaActivity select = AppTestSupport.open(InstaLikeSelectMediaActivity.class, pick.intent);
        final GridView posts = (GridView) select.findViewById(R.id.select_media_gridview);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return posts.getAdapter().getCount() == 12;
            }
        });
        posts.performItemClick(null, position, position);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        shadowOf(mMain).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    /** Signs in and opens the VIP tab as the drawer's VIP item does. */
    private Fragment openVipTab(String user, String password) throws Exception {
        mMain = AppTestSupport.openMain(user, password).get();
        tabHost(mMain).setCurrentTab(2);
        AppTestSupport.settle(100);
        return vipPage();
    }

    private Fragment vipPage() {
        return mMain.getSupportFragmentManager().findFragmentByTag(InstaLikeAppConstants.TABS_VIP);
    }

    private VIPListItemAdapter vipListAdapter(String user, String password) throws Exception {
        Fragment list = openVipTab(user, password).getChildFragmentManager().findFragmentByTag(InstaLikeAppConstants.TABS_LIST_VIP);
        final ListView rows = ((PullToRefreshListView) list.getView().findViewById(R.id.viplist_pull_refresh_lv)).getRefreshableView();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() instanceof HeaderViewListAdapter;
            }
        });
        return (VIPListItemAdapter) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
    }

    /** Opens My VIP, the second VIP sub-tab, and returns the screen it starts. */
    private Intent openMyVip(String user, String password) throws Exception {
        View page = openVipTab(user, password).getView();
        shadowOf(mMain).getNextStartedActivity();
        ((TabHost) page.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        AppTestSupport.settle(100);
        return shadowOf(mMain).getNextStartedActivity();
    }

    private static Button followButton(VIPListItemAdapter adapter, int position) {
        return (Button) adapter.getView(position, null, null).findViewById(R.id.vip_list_item_follow_btn);
    }

    /** Presses the first plan's join button once billing is set up. */
    private static void buyFirstPlan(InstaLikeJoinVIPActivity screen) throws Exception {
        AppTestSupport.settle(100);
        RecyclerView plans = (RecyclerView) screen.findViewById(R.id.fragement_joinvip_list);
        plans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.joinvip_item_renew_btn).performClick();
        AppTestSupport.settle(300);
    }

    /** A view of the first showcase slot. */
    private static View slot(RecyclerView slots, int id) {
        return slots.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private static void waitForSlot(final RecyclerView slots, final int id) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return slots.findViewHolderForAdapterPosition(0) != null && slot(slots, id).getVisibility() == View.VISIBLE;
            }
        });
    }

    private void waitForLikes(final RecyclerView slots, final String likes) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return slots.findViewHolderForAdapterPosition(0) != null && mMain.getString(R.string.ui_vip_display_likes, likes)
                        .equals(((TextView) slot(slots, R.id.vip_display_item_likes_tv)).getText().toString());
            }
        });
    }

    private static IGPUserVIPInfoEntity vipRow(String user) {
        return InstBaseDBManager.getInstance(RuntimeEnvironment.getApplication()).getUserVIPInfoDBControler()
                .getUserVIPInfoEntity(String.valueOf(ReplacementServers.state().gpUser(user).id));
    }

    private String text(int id) {
        return ((TextView) mMain.findViewById(id)).getText().toString();
    }

    private static TabHost tabHost(InstaLikeMainActivity main) {
        return (TabHost) main.findViewById(android.R.id.tabhost);
    }
}
