/*
 * Drives the main screen under Robolectric against the replacement servers; each test opens it for
 * a signed-in account and checks tabs, the toolbar balance, the drawer, or the activities it
 * starts. Drawer actions go through select, which fires a menu item by id and settles. started and
 * drain empty Robolectric's queue of started activities first, so that nextStarted returns the
 * intent caused by that one action. Server state is changed before main is opened wherever the app
 * must see it at startup. The remote-config file property that one test sets is cleared in
 * tearDown.
 */
package com.telvalin.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.bridatec.activity.AppTestSupport;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.telvalin.constant.InstaLikeAppConstants;
import com.telvalin.db.entity.IGPSessionEntity;
import com.telvalin.db.entity.IInstUserEntity;
import com.telvalin.fragment.InstaLikeFollowPageFragment;
import com.telvalin.fragment.InstaMediaPageFragment;
import com.telvalin.fragment.InstaOrderFollowerFragment;
import com.telvalin.fragment.InstaSettingPageFragment;
import com.telvalin.fragment.InstaVIPPageFragment;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.utils.BridatecSPF;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;

import obtetro.com.promotionlibrary.activity.PromotionLibraryActivity;
import replacement.ReplacementServers;
import replacement.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: default tab, toolbar balance, drawer items, switching, adding and
 * logging out accounts, the clipboard invitation, the remote-config refresh and the Home key.
 */
@RunWith(RobolectricTestRunner.class)
public class InstaLikeMainActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServers();
    }

    @After
    public void tearDown() {
        // Without this, the config file from the hidden-tabs test would remain in the system
        // properties and change the tabs of every later test in the same JVM.
        System.clearProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY);
    }

    @Test
    public void opensOnGetCoinsTabWithFiveTabsAndTheBalance() throws Exception {
        InstaLikeMainActivity main = AppTestSupport.openMain("alice", "alice-pass").get();

        // (Robolectric's TabHost keeps the indicators itself, so the tabs are counted by their tags)
        for (String tag : new String[]{InstaLikeAppConstants.TABS_GETCOINS, InstaLikeAppConstants.TABS_GETLIKES,
                InstaLikeAppConstants.TABS_VIP, InstaLikeAppConstants.TABS_GETFOLLOWERS, InstaLikeAppConstants.TABS_SETTING}) {
            // Every one of the five tags must have a spec; a missing tab fails with its tag as the
            // message.
            assertNotNull(tag, shadowOf(tabHost(main)).getSpecByTag(tag));
        }
        // Tab 0 must be current, its fragment visible, and the toolbar title set to match it.
        assertTab(main, 0, InstaLikeAppConstants.TABS_GETCOINS, InstaLikeFollowPageFragment.class, R.string.bridatec_title_getcoins);
        assertEquals("500", coins(main));
        assertEquals("alice", ((TextView) nav(main).getHeaderView(0).findViewById(R.id.navigation_current_username_tv)).getText().toString());
    }

    @Test
    public void announcementOpensOnceWhenTheServersNotificationTimeIsAhead() throws Exception {
        // Sets the server's notification time one hour (3600000 ms) ahead of now, so the first
        // open counts it as new.
        ReplacementServers.state().setNotificationTime(System.currentTimeMillis() + 3600000L);
        Intent intent = AppTestSupport.signIn("alice", "alice-pass");
        AppTestSupport.open(InstaLikeMainActivity.class, intent);
        assertEquals(InstaLikeAnnoucementActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());

        // The queue is emptied, the screen is opened again with the same intent, and every
        // activity started after that is checked, so none may be the announcement.
        drain();
        AppTestSupport.open(InstaLikeMainActivity.class, intent);
        AppTestSupport.settle(300);
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(InstaLikeAnnoucementActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void vipTabWhileVipLastsAndGroupBalanceInTheToolbar() throws Exception {
        // frank's VIP has ended: the get-coins tab; his own balance is 0, the group wallet's 250 is shown
        State.GpUser frank = ReplacementServers.state().gpUser("frank");
        frank.vipType = 1;
        // With a start 8 days ago and an end 1 day ago (86400000 ms per day), this is a 7-day plan
        // that has already ended.
        frank.vipBegin = System.currentTimeMillis() - 8 * 86400000L;
        frank.vipEnd = System.currentTimeMillis() - 86400000L;
        InstaLikeMainActivity main = AppTestSupport.openMain("frank", "frank-pass").get();
        assertEquals(0, tabHost(main).getCurrentTab());
        assertEquals("250", coins(main));

        // erin's 7-day VIP is running: the VIP tab
        main = AppTestSupport.openMain("erin", "erin-pass").get();
        // While the VIP is running, main opens on tab 2 instead of tab 0.
        assertTab(main, 2, InstaLikeAppConstants.TABS_VIP, InstaVIPPageFragment.class, R.string.bridatec_title_vip);
        assertEquals("250", coins(main));
    }

    @Test
    public void remoteConfigHidesGetCoinsAndTheTabBar() throws Exception {
        File config = File.createTempFile("remote-config", ".properties");
        config.deleteOnExit();
        // Both replace calls depend on the stub file holding exactly these "=false" strings; if it
        // does not, nothing changes and the assertions below fail.
        String settings = new String(Files.readAllBytes(Paths.get("stubs/remote-config.properties")), "UTF-8")
                .replace("android_main_hide_tabs=false", "android_main_hide_tabs=true")
                .replace("android_bridatec_hidden_getcoins=false", "android_bridatec_hidden_getcoins=true");
        Files.write(config.toPath(), settings.getBytes("UTF-8"));
        // Points the remote-config loader at the edited copy; tearDown removes the property again.
        System.setProperty(FirebaseRemoteConfig.CONFIG_FILE_PROPERTY, config.getPath());

        Intent intent = AppTestSupport.signIn("alice", "alice-pass");
        InstaLikeMainActivity main = AppTestSupport.open(InstaLikeMainActivity.class, intent);
        AppTestSupport.settle(300);
        // The fetched flags are stored in preferences, which is what the screen reads them from.
        assertTrue(BridatecSPF.getInstance().isHiddenGetCoins());
        assertTrue(BridatecSPF.getInstance().isHideTabs());
        // without get coins the likes tab is the home tab, and the drawer drops the get-coins item
        assertEquals(1, tabHost(main).getCurrentTab());
        assertFalse(nav(main).getMenu().findItem(R.id.navigation_item_getcoins).isVisible());

        // the hidden tab bar takes effect when the screen is next created
        main = AppTestSupport.open(InstaLikeMainActivity.class, intent);
        // Only the second instance of the screen, created after the flags were stored, hides the
        // tab widget.
        assertEquals(View.GONE, main.findViewById(android.R.id.tabs).getVisibility());
    }

    @Test
    public void drawerItemsSwitchTabs() throws Exception {
        InstaLikeMainActivity main = AppTestSupport.openMain("alice", "alice-pass").get();

        // Each drawer item maps to one tab index and fragment. The free-coins item opens the
        // settings tab at index 4, and get-coins is selected last to check the return to tab 0.
        select(main, R.id.navigation_item_getlikes);
        assertTab(main, 1, InstaLikeAppConstants.TABS_GETLIKES, InstaMediaPageFragment.class, R.string.bridatec_title_getlikes);
        select(main, R.id.navigation_item_vip);
        assertTab(main, 2, InstaLikeAppConstants.TABS_VIP, InstaVIPPageFragment.class, R.string.bridatec_title_vip);
        select(main, R.id.navigation_item_getfollowers);
        assertTab(main, 3, InstaLikeAppConstants.TABS_GETFOLLOWERS, InstaOrderFollowerFragment.class, R.string.bridatec_title_getfollowers);
        select(main, R.id.navigation_item_freecoins);
        assertTab(main, 4, InstaLikeAppConstants.TABS_SETTING, InstaSettingPageFragment.class, R.string.bridatec_title_freecoins);
        select(main, R.id.navigation_item_getcoins);
        assertTab(main, 0, InstaLikeAppConstants.TABS_GETCOINS, InstaLikeFollowPageFragment.class, R.string.bridatec_title_getcoins);
    }

    @Test
    public void drawerItemsAndCoinIconOpenTheirScreens() throws Exception {
        InstaLikeMainActivity main = AppTestSupport.openMain("alice", "alice-pass").get();

        assertEquals(InstaLikeInAPPBillingActivity.class.getName(), started(main, R.id.navigation_item_store).getComponent().getClassName());
        assertEquals(PromotionLibraryActivity.class.getName(), started(main, R.id.navigation_item_myapps).getComponent().getClassName());
        // The coin icon is clicked directly and does not go through started, so the queue is
        // emptied here by hand.
        drain();
        main.findViewById(R.id.insta_title_buycoins).performClick();
        assertEquals(InstaLikeInAPPBillingActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());

        Intent notice = started(main, R.id.navigation_item_notification);
        // The announcement screen is opened from the drawer's intent, and its WebView must load
        // the announcement list page.
        InstaLikeAnnoucementActivity announcements = AppTestSupport.open(InstaLikeAnnoucementActivity.class, notice);
        WebView page = (WebView) announcements.findViewById(R.id.insta_like_annoucement);
        assertEquals("https://pages.vendor.example/android/like/v1/gpn_list.html", shadowOf(page).getLastLoadedUrl());

        // Feedback starts a chooser that wraps an email send; the address and subject come from
        // string resources.
        Intent chooser = started(main, R.id.navigation_item_feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(main.getString(R.string.boost_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(main.getString(R.string.setting_email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void switchingAccountsMakesTheOtherCurrentAndRefreshesItsSession() throws Exception {
        AppTestSupport.signIn("alice", "alice-pass");
        // The second sign-in through openMain makes this account current with a balance of 40,
        // while the first account stays stored with id 101.
        final InstaLikeMainActivity main = AppTestSupport.openMain("bob", "bob-pass").get();
        assertEquals("bob", main.getCurrentInstUser().getUserName());
        assertEquals("40", coins(main));
        String aliceSession = session("101").getSession();
        // Changed on the server after sign-in, so 777 can only appear in the toolbar if switching
        // refreshes the session.
        ReplacementServers.state().setBalance("alice", 777);

        // the header tap lists the other accounts; the row of alice switches to her
        main.onComplete(null);
        select(main, 1000);
        assertEquals("alice", main.getCurrentInstUser().getUserName());
        // The stored accounts list puts the current account first, and the logout item title ends
        // with its name.
        assertEquals("alice", users().get(0).getUserName());
        assertTrue(nav(main).getMenu().findItem(R.id.navigation_item_logout).getTitle().toString().endsWith(" alice"));
        // The refreshed balance arrives asynchronously, so the test waits until the toolbar text
        // shows it.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "777".equals(coins(main));
            }
        });
        // A different session token proves that the switch created a new GP session and did not
        // reuse the stored one.
        assertNotEquals(aliceSession, session("101").getSession());

        // the header avatar of the other account (bob) switches back
        main.findViewById(R.id.navigation_sub_user_profile_one_iv).performClick();
        assertEquals("bob", main.getCurrentInstUser().getUserName());
        assertEquals("bob", users().get(0).getUserName());
    }

    @Test
    public void logoutGoesToTheNextAccountThenToSignIn() throws Exception {
        AppTestSupport.signIn("alice", "alice-pass");
        InstaLikeMainActivity main = AppTestSupport.openMain("bob", "bob-pass").get();

        // Logging out the current account (id 102) removes its user, cookie and session rows and
        // makes the remaining account current, and the screen stays open.
        select(main, R.id.navigation_item_logout);
        assertNull(InstBaseDBManager.getInstance(main).getInstUserDBControler().getInstUserEntity("102"));
        assertNull(InstBaseDBManager.getInstance(main).getInstCookieDBControler().getInstCookieEntity("102"));
        assertNull(session("102"));
        assertEquals("alice", main.getCurrentInstUser().getUserName());
        assertFalse(main.isFinishing());

        drain();
        // Logging out the last account empties the list and starts sign-in, and main finishes.
        select(main, R.id.navigation_item_logout);
        assertTrue(users().isEmpty());
        assertNull(session("101"));
        assertEquals(LoginDetailActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void addAccountOpensSignInUntilFiveAccountsAreStored() throws Exception {
        // Three accounts plus the one opened below make four, so adding another is still allowed.
        for (String user : new String[]{"alice", "bob", "carol"}) {
            AppTestSupport.signIn(user, user + "-pass");
        }
        InstaLikeMainActivity main = AppTestSupport.openMain("erin", "erin-pass").get();
        Intent login = started(main, R.id.navigation_item_add_newaccount);
        assertEquals(LoginDetailActivity.class.getName(), login.getComponent().getClassName());
        // The sign-in intent carries the current account's GP session (id 105) as the parent
        // session.
        assertEquals(session("105").getSession(), login.getStringExtra("transfer_key_parent_session"));

        // a sixth account is refused
        main = AppTestSupport.openMain("frank", "frank-pass").get();
        // The drain comes first so the null check below proves the refused add started nothing.
        drain();
        select(main, R.id.navigation_item_add_newaccount);
        AppTestSupport.settle(100);
        assertEquals(main.getString(R.string.navigation_exceed_max_account), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void addAccountOpensSignInWhenTheAccountHasNoServerSession() throws Exception {
        // Session creation fails on the server, so the account is stored without a GP session and
        // the add-account intent carries no parent session.
        ReplacementServers.state().failCall("POST /api/sessions");
        InstaLikeMainActivity main = AppTestSupport.openMain("alice", "alice-pass").get();
        assertNull(session("101"));
        Intent login = started(main, R.id.navigation_item_add_newaccount);
        assertEquals(LoginDetailActivity.class.getName(), login.getComponent().getClassName());
        assertNull(login.getStringExtra("transfer_key_parent_session"));
    }

    @Test
    public void clipboardInvitationCodeArmsTheRedeemDialogOnTheFreeCoinsTab() throws Exception {
        Intent intent = AppTestSupport.signIn("alice", "alice-pass");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Main reads this clipboard text when it opens and finds the code after the InvitationCode
        // label.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "Join me!\nInvitationCode: INV1002"));
        InstaLikeMainActivity main = AppTestSupport.open(InstaLikeMainActivity.class, intent);

        AlertDialog invite = dialog("Free Coins");
        assertEquals(main.getString(R.string.invite_friends_reminder), shadowOf(invite).getMessage().toString());
        // Confirming the reminder moves to tab 4 and opens the redeem dialog with the code filled
        // in; the clipboard keeps the code.
        invite.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(300);

        assertEquals(4, tabHost(main).getCurrentTab());
        assertEquals("INV1002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AlertDialog redeem = dialog("InvitedCode");
        assertEquals("INV1002", ((EditText) shadowOf(redeem).getView()).getText().toString());
    }

    @Test
    public void homeKeyStopsBackgroundWork() throws Exception {
        InstaLikeMainActivity main = AppTestSupport.openMain("alice", "alice-pass").get();

        // A close broadcast with the recentapps reason leaves background work running, and only
        // the homekey reason stops it.
        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        AppTestSupport.settle(50);
        assertFalse(main.isStopBackgroundProcess());
        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        AppTestSupport.settle(50);
        assertTrue(main.isStopBackgroundProcess());
    }

    /** The showing alert dialog with that title. */
    private static AlertDialog dialog(String title) {
        // Shown dialogs include ones already dismissed, so the isShowing check skips an older
        // dialog that has the same title.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
        }
        throw new AssertionError("no dialog " + title);
    }

    private static TabHost tabHost(InstaLikeMainActivity main) {
        return (TabHost) main.findViewById(android.R.id.tabhost);
    }

    private static NavigationView nav(InstaLikeMainActivity main) {
        return (NavigationView) main.findViewById(R.id.navigation_drawer);
    }

    private static String coins(InstaLikeMainActivity main) {
        return ((TextView) main.findViewById(R.id.insta_title_coins)).getText().toString();
    }

    private static List<IInstUserEntity> users() {
        return InstBaseDBManager.getInstance(RuntimeEnvironment.getApplication()).getInstUserDBControler().getInstUserEntities();
    }

    private static IGPSessionEntity session(String instUserId) {
        return InstBaseDBManager.getInstance(RuntimeEnvironment.getApplication()).getSessionDBControler().getSessionEntityByInstId(instUserId);
    }

    /** Hands the drawer item to the NavigationView's menu, which calls the activity's item listener. */
    private static void select(InstaLikeMainActivity main, int itemId) throws InterruptedException {
        // Fails early with a clear error when the id is not in the menu, because
        // performIdentifierAction on its own would just return false.
        assertNotNull(nav(main).getMenu().findItem(itemId));
        nav(main).getMenu().performIdentifierAction(itemId, 0);
        AppTestSupport.settle(100);
    }

    /** Selects a drawer item and returns the intent of the activity it starts. */
    private static Intent started(InstaLikeMainActivity main, int itemId) throws Exception {
        // Empties the queue first, so the intent returned is the one started by this selection.
        drain();
        select(main, itemId);
        return AppTestSupport.nextStarted();
    }

    private static void drain() {
        // Each call removes one intent from the queue, so the loop ends only when no started
        // activity is left.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop activities started earlier
        }
    }

    private static void assertTab(InstaLikeMainActivity main, int index, String tag, Class<? extends Fragment> page, int title) {
        assertEquals(index, tabHost(main).getCurrentTab());
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // isInstance is false for null, so a missing fragment fails this same assertion.
        assertTrue(page.isInstance(fragment) && fragment.isVisible());
        assertEquals(main.getString(title), ((TextView) main.findViewById(R.id.insta_title_name)).getText().toString());
    }
}
