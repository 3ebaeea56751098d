/*
 * Checks the coin store screen against the replacement servers: each test signs in, builds the
 * store, lets it settle, then taps a pack and compares the toast, the server's balance, the title
 * text and the locally stored GP session. RecordingStore sits in the app's verify path and keeps
 * the purchase data it receives, so the duplicate test can send that same purchase a second time.
 * The helpers share one piece of state, ShadowToast's latest toast: toastAfterTap resets it before
 * each tap, and latestToast waits until a new toast appears. This way a message from an earlier
 * step can never satisfy a later check.
 */
package com.telvalin.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.activity.AppTestSupport;
import com.obtetro.billing.api.IPurchaseData;
import com.obtetro.billing.entry.IBillingEntry;
import com.obtetro.billing.provider.google.IabHelper;
import com.telvalin.constant.InstBaseConstants;
import com.telvalin.db.controler.IGPUserVIPInfoDBControler;
import com.telvalin.db.entity.DaoMaster;
import com.telvalin.db.entity.IGPSessionEntity;
import com.telvalin.db.entity.IGPUserVIPInfoEntity;
import com.telvalin.manager.InstBaseDBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import replacement.ReplacementServers;
import replacement.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Buying coins in the store: the packs and the balance it shows, an unpaid purchase, and a paid one verified by
 * the replacement GP server (credited once per purchase order, group wallet, VIP info of the reply).
 */
@RunWith(RobolectricTestRunner.class)
public class InstaLikeInAPPBillingActivityTest {

    /** The store as the app runs it; it only keeps the purchase it is asked to verify, so a test can send it again. */
    public static class RecordingStore extends InstaLikeInAPPBillingActivity {
        /**
         * Null until the first verification. It is assigned before the parent's verify runs, so it
         * holds the purchase even if that call throws.
         */
        IPurchaseData verified;

        /**
         * Records the purchase and then hands it on unchanged, so the store's real verify and
         * credit path still runs.
         */
        @Override
        public void doIAPVerify(IBillingEntry.Provider provider, IPurchaseData purchaseData) {
            verified = purchaseData;
            super.doIAPVerify(provider, purchaseData);
        }
    }

    @Before
    public void setUp() {
        AppTestSupport.startServers();
    }

    @Test
    public void storeListsPacksWithBalance() throws Exception {
        AppTestSupport.signIn("alice", "alice-pass");
        InstaLikeInAPPBillingActivity store = Robolectric.buildActivity(InstaLikeInAPPBillingActivity.class).setup().get();
        // The title and list are read only after this settle, so the balance shown is the one
        // loaded at startup.
        AppTestSupport.settle(100);
        assertEquals("500", text(store, R.id.iap_title_coins));
        ListView list = (ListView) store.findViewById(R.id.purchaseitemlstIap);
        String[] coins = {"100", "1000", "3000", "8000", "25000"};
        String[] prices = {"0.99", "4.99", "9.99", "19.99", "49.99"};
        // Only packs 1, 3 and 4 (1000, 8000 and 25000 coins) show the badge.
        boolean[] badge = {false, true, false, true, true};
        assertEquals(coins.length, list.getAdapter().getCount());
        for (int i = 0; i < coins.length; i++) {
            // A null convertView makes the adapter build a fresh row each time, so no recycled
            // view can carry text from another row.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(coins[i] + " coins", text(row, R.id.iap_item_coins_tv));
            assertEquals("USD " + prices[i], text(row, R.id.iap_item_price_tv));
            assertEquals(badge[i], row.findViewById(R.id.iap_item_badge_tv).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void unpaidPurchaseShowsFailureAndLeavesBalance() throws Exception {
        AppTestSupport.signIn("alice", "alice-pass");
        InstaLikeInAPPBillingActivity store = Robolectric.buildActivity(InstaLikeInAPPBillingActivity.class).setup().get();
        AppTestSupport.settle(100);

        // Without succeedNextPurchase the tap on the 1000-coin pack does not complete as paid, and
        // the store reports failure.
        assertEquals(store.getString(R.string.iap_purchase_failed), toastAfterTap(store, 1));
        // The pause gives any late credit time to land before the balance is checked on screen and
        // on the server.
        AppTestSupport.settle(300);
        assertEquals("500", text(store, R.id.iap_title_coins));
        assertEquals(500, ReplacementServers.state().balance("alice"));
    }

    @Test
    public void paidPurchaseIsVerifiedAndCreditedOnce() throws Exception {
        AppTestSupport.signIn("alice", "alice-pass");
        RecordingStore store = Robolectric.buildActivity(RecordingStore.class).setup().get();
        AppTestSupport.settle(100);

        // Arms the billing helper so this tap completes as paid; the unpaid test leaves this call
        // out.
        IabHelper.succeedNextPurchase();
        assertEquals(store.getString(R.string.iap_buy_success), toastAfterTap(store, 1));
        // 500 starting coins plus the 1000-coin pack gives 1500, and the server, the title and the
        // stored session must all agree on it.
        assertEquals(1500, ReplacementServers.state().balance("alice"));
        assertEquals("1500", text(store, R.id.iap_title_coins));
        assertEquals(Long.valueOf(1500), session(store).getGpLikeBalance());

        // the same purchase again: the server refuses its order id, nothing is credited or reported as bought
        ShadowToast.reset();
        // Calls verify directly with the recorded purchase instead of tapping, so the server
        // receives the same order id a second time.
        store.doIAPVerify(IBillingEntry.Provider.BILLING_PROVIDER_GOOGLE, store.verified);
        assertEquals(store.getString(R.string.iap_purchase_verify_failed), latestToast());
        assertEquals(1500, ReplacementServers.state().balance("alice"));
        assertEquals("1500", text(store, R.id.iap_title_coins));
        assertEquals(Long.valueOf(1500), session(store).getGpLikeBalance());
    }

    @Test
    public void groupMembersPurchaseCreditsGroupWalletAndKeepsReplysVipInfo() throws Exception {
        AppTestSupport.signIn("erin", "erin-pass");
        // the plan grows on the server after sign-in, so only the verify reply brings the new end
        ReplacementServers.state().grantVipDays("erin", 30);
        InstaLikeInAPPBillingActivity store = Robolectric.buildActivity(InstaLikeInAPPBillingActivity.class).setup().get();
        AppTestSupport.settle(100);
        assertEquals("250", text(store, R.id.iap_title_coins));

        IabHelper.succeedNextPurchase();
        // Position 0 is the 100-coin pack: 250 plus 100 gives the 350 checked below.
        assertEquals(store.getString(R.string.iap_buy_success), toastAfterTap(store, 0));
        assertEquals(350, ReplacementServers.state().balance("erin"));
        assertEquals("350", text(store, R.id.iap_title_coins));
        // The credit lands in the group balance field, not the like balance used in the
        // single-user test.
        assertEquals(Long.valueOf(350), session(store).getGpGroupBalance());

        State.GpUser erin = ReplacementServers.state().gpUser("erin");
        // Read through a new database session, so an entity cached in the app's own session cannot
        // pass the check.
        IGPUserVIPInfoEntity stored = storedVipInfo(erin.id);
        assertNotNull(stored);
        // vipEnd already includes the 30 days granted after sign-in, and the app could only learn
        // that value from the verify reply.
        assertEquals(Long.valueOf(erin.vipEnd), stored.getVipEndTime());
        assertEquals(Integer.valueOf(erin.vipType), stored.getVipType());
    }

    /** Taps the pack at the position and returns the first message the store shows. */
    private static String toastAfterTap(InstaLikeInAPPBillingActivity store, int position) throws Exception {
        ShadowToast.reset();
        ListView list = (ListView) store.findViewById(R.id.purchaseitemlstIap);
        ListAdapter adapter = list.getAdapter();
        // Clicks with a freshly built row and the adapter's item id, which is what the list passes
        // on to its item click listener.
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        return latestToast();
    }

    private static String latestToast() throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Finds the current Instagram user, then loads the GP session stored under that user's id.
     */
    private static IGPSessionEntity session(Activity activity) {
        InstBaseDBManager db = InstBaseDBManager.getInstance(activity);
        return db.getSessionDBControler().getSessionEntityByInstId(db.getInstUserDBControler().getCurrentInstUserEntity().getUserId());
    }

    /** The VIP row as a restart would read it: from the database file, through a new session. */
    private static IGPUserVIPInfoEntity storedVipInfo(long gpUserId) {
        // Opens its own helper on the app's database name and closes it in finally, so the
        // connection does not outlive the read.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), InstBaseConstants.DB_INST_BASE);
        try {
            // The DAO is keyed by the GP user id as a string, so the long is converted first.
            return new IGPUserVIPInfoDBControler(new DaoMaster(helper.getWritableDb()).newSession().getIGPUserVIPInfoEntityDao())
                    .getUserVIPInfoEntity(String.valueOf(gpUserId));
        } finally {
            helper.close();
        }
    }
}
