/*
 * Runs the app's main screen: a host of five fragment tabs under a toolbar that shows the coin
 * balance, plus a navigation drawer that switches tabs, opens other screens and switches between
 * stored accounts. onCreate builds everything in a fixed order. Then initData loads the stored
 * accounts from the local database, takes the first as current, fills up to three sub-account
 * slots and reads the current account's server session, which refreshBalance shows as the balance.
 * Switching accounts stamps update times, reloads through initData and asks the server for a fresh
 * session; the OkHttp callback stores the reply and posts to mCoinsUpdateHandler so the balance is
 * redrawn on the main thread. Remote config values fetched at start are stored through BridatecSPF
 * and read back by tab setup, menu building and back-key handling.
 */
package com.telvalin.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.facebook.share.widget.LikeView;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.telvalin.component.BadgeActionProvider;
import com.telvalin.component.MyFragmentTabHost;
import com.telvalin.component.StringBadgeActionProvider;
import com.telvalin.constant.InstaLikeAppConstants;
import com.telvalin.db.entity.IGPCheckinEntity;
import com.telvalin.db.entity.IGPLike2CoinsEntity;
import com.telvalin.db.entity.IGPSessionEntity;
import com.telvalin.db.entity.IGPUserVIPInfoEntity;
import com.telvalin.db.entity.IInstCookieEntity;
import com.telvalin.db.entity.IInstUserEntity;
import com.telvalin.fragment.BaseFragment;
import com.telvalin.fragment.InstaLikeFollowPageFragment;
import com.telvalin.fragment.InstaMediaPageFragment;
import com.telvalin.fragment.InstaOrderFollowerFragment;
import com.telvalin.fragment.InstaSettingPageFragment;
import com.telvalin.fragment.InstaVIPPageFragment;
import com.telvalin.gpserver.api.IGPSessionVo;
import com.telvalin.httpUtils.GServerRequestManager;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.message.InstaMessageManager;
import com.telvalin.utils.BridatecSPF;
import com.telvalin.utils.BridatecUtils;
import com.telvalin.utils.FirebaseEventUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import obtetro.com.promotionlibrary.activity.PromotionLibraryActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

/**
 * The activity is its own listener for three things: onClick handles the toolbar buy-coins icon
 * and the three sub-account avatars, onMenuItemClicked handles badge action views in the drawer,
 * and onComplete handles the ripple on the drawer header that toggles the account list.
 */
public class InstaLikeMainActivity extends AppCompatActivity implements View.OnClickListener, BadgeActionProvider.OnMenuItemClickListener, RippleView.OnRippleCompleteListener {

    private static final String TAG = InstaLikeMainActivity.class.getSimpleName();

    /**
     * Tabs are added in index order: 0 get coins, 1 get likes, 2 VIP, 3 get followers and 4 free
     * coins. updateTabIndex, the drawer items, the badges, the invite dialog and the back key all
     * select tabs by these numbers, so adding or reordering tabs means updating every
     * setCurrentTab call.
     */
    private MyFragmentTabHost mTabHost;
    /**
     * Tab indicator views, each inflated from the same layout. freeCoins is kept as a field
     * because the tab listener later hides its badge.
     */
    private View getCoins;
    private View getLikes;
    private View getFollowers;
    private View vip;
    private View freeCoins;
    /**
     * The tab widget row. It is hidden when the stored hide-tabs setting is on.
     */
    private View mTabs;

    /**
     * Toolbar parts: the name text follows the selected tab, the coins text shows what
     * refreshBalance finds, the buy icon opens billing, and the coins layout receives the bounce
     * animation.
     */
    private Toolbar          mToolbar;
    private ActionBar        mActionBar;
    private DrawerLayout     mDrawerLayout;
    private NavigationView   mNavigationNV;
    private TextView         mTabTitleNameTV;
    private TextView         mTabTitleTotalCoinsTV;
    private ImageView        mTabTitleBuycoinsIV;
    private RelativeLayout   mTabTitleCoinsRV;
    private LikeView         mLikeView;

    /**
     * Drawer header views. The arrow shows whether the account list is open, and tapping a
     * sub-account avatar switches to that account.
     */
    private TextView                  mNavUsernameTV;
    private ImageView                 mNavSwitchArrowIV;
    private RippleView                mNavAccountSwitchRV;
    private RoundedImageView          mNavCurrentUserProfileIV;
    private RoundedImageView          mNavSubUserOneProfileIV;
    private RoundedImageView          mNavSubUserTwoProfileIV;
    private RoundedImageView          mNavSubUserThreeProfileIV;
    /**
     * Menu items created by showMenuAccount for slots 1000 to 1002. Their image-load callbacks
     * replace the icon through these fields once an avatar arrives.
     */
    private MenuItem                  mNavSubUserOneMenuItem;
    private MenuItem                  mNavSubUserTwoMenuItem;
    private MenuItem                  mNavSubUserThreeMenuItem;
    /**
     * Created once on first use and reused each time the account list is rebuilt.
     */
    private StringBadgeActionProvider mAddAccountBadgeActionProvider;

    /**
     * Registered in onResume and unregistered in onStop. Only a home key press has an effect: it
     * sets stopBackgroundProcess.
     */
    private HomeListen                   mHomeListen = null;
    /**
     * The invite dialog and the clip it reads. Both dialog buttons replace clipData with a new
     * plain-text clip holding the code.
     */
    private Dialog                       invitationDlg;
    private ClipData                     clipData;
    private FirebaseRemoteConfig         mFirebaseRemoteConfig;
    // Sub accounts keyed by their navigation menu item ids (1000, 1001, 1002)
    private HashMap<Integer,IInstUserEntity> mSubAccountsHM = new HashMap<>();
    /**
     * The full account list from the last initData call. Its size also limits adding accounts:
     * with more than four stored, the add item shows a toast instead of the login screen.
     */
    private List<IInstUserEntity>        mInstUserEntityList;
    private DisplayImageOptions          mediaOptions;
    /**
     * The current account, its cookie and its server session. mGPSession is read again from the
     * database on every refreshBalance call, so it follows the stored row rather than the value
     * initData or switchAccount last set.
     */
    private IInstUserEntity              mCurrentUser;
    private IInstCookieEntity            mCurrentInstCookieEntity;
    private IGPSessionEntity             mGPSession;
    private ClipboardManager             myClipboard;
    private InterstitialAd               mGetcoinsInterstitialAd;
    /**
     * The logout item's original title, captured once so that each update appends the username to
     * it instead of to a title that already holds one. Example: title Logout with user userA gives
     * "Logout userA", and a later switch to userB gives "Logout userB", not "Logout userA userB".
     */
    private String                       mNavLoggedUserTitle;
    /**
     * The current account's VIP record, read in initData. updateTabIndex compares its end time
     * with the current time.
     */
    private IGPUserVIPInfoEntity vipInfo;
    /**
     * One per activity, so a destroyed activity is not kept by it. It is built on the main thread,
     * which lets OkHttp callbacks running on worker threads touch views by posting an empty
     * message to it.
     */
    private Handler                      mCoinsUpdateHandler;
    /**
     * Set to true when the home key is pressed; within this class only the public setter can clear
     * it.
     */
    private boolean stopBackgroundProcess;
    /**
     * Set to true when back is pressed on the home tab, just before the key is passed to the
     * default handling.
     */
    private boolean exitingApp;
    /**
     * The argument for the next showMenuAccount call from the header ripple. true means the next
     * tap opens the account list, and each call flips it.
     */
    private boolean showAccountList = true;
    /**
     * True after creation and after a new intent, so that the next onResume selects the home tab
     * once and then clears it.
     */
    private boolean isUpdateTabIndex = true;
    /**
     * The index recorded by the tab listener, which doesn't update it while the activity is
     * finishing.
     */
    private int mCurrentTabIndex;
    /**
     * Holds the last badge provider assigned in onCreateOptionsMenu.
     */
    private BadgeActionProvider mActionProvider;

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the window draws the status bar background itself, so translucency is
        // cleared and the bar takes the dark primary color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));
        }
        setContentView(R.layout.activity_insta_main);

        initVariables();
        initTabs();
        dealInviteCodeStuff();
        initHomeListen();
        initNavigatorDrawer();
        initData();

        readFirebaseCfg();
    }

    /**
     * Starts a load only when the ad is neither loading nor already loaded, so repeated calls
     * while a request is pending or an ad is ready do nothing. A null ad is ignored.
     */
    public void requestNewInterstitial(InterstitialAd interstitialAd) {
        if (interstitialAd != null) {
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    public InterstitialAd getGetcoinsInterstitialAd() {
        return mGetcoinsInterstitialAd;
    }

    @Override
    public void onNewIntent(Intent intent) {
        isUpdateTabIndex = true;
        initData();
        if (mCurrentUser != null) {
            MenuItem logoutItem = mNavigationNV.getMenu().findItem(R.id.navigation_item_logout);
            if (mNavLoggedUserTitle == null) {
                mNavLoggedUserTitle = ""+logoutItem.getTitle();
            }
            logoutItem.setTitle(mNavLoggedUserTitle+" "+mCurrentUser.getUserName());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mNavigationNV.getMenu()!=null) {
            MenuItem addAccountMenuItem = mNavigationNV.getMenu().findItem(R.id.navigation_item_add_newaccount);
            // The span covers the whole title, so the entire add-account label is drawn in the
            // primary color.
            SpannableString s = new SpannableString(addAccountMenuItem.getTitle());
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, s.length(), 0);
            addAccountMenuItem.setTitle(s);

            MenuItem menuItem = mNavigationNV.getMenu().findItem(R.id.navigation_item_vip);
            if (menuItem != null) {
                // Both badge lookups write to the same field, so after this method it holds the
                // followers item's provider whenever that item has one.
                mActionProvider = (BadgeActionProvider) MenuItemCompat.getActionProvider(menuItem);
                if (mActionProvider != null) {
                    // A tap on the badge calls onMenuItemClicked with this item id, which selects
                    // the tab and closes the drawer.
                    mActionProvider.setBadge(R.drawable.icon_new);
                    mActionProvider.setOnClickListener(R.id.navigation_item_vip,this);
                }
            }

            MenuItem getFollowerItem = mNavigationNV.getMenu().findItem(R.id.navigation_item_getfollowers);
            if (getFollowerItem != null) {
                mActionProvider = (BadgeActionProvider) MenuItemCompat.getActionProvider(getFollowerItem);
                if (mActionProvider != null) {
                    mActionProvider.setBadge(R.drawable.icon_hot);
                    mActionProvider.setOnClickListener(R.id.navigation_item_getfollowers,this);
                }
            }

            MenuItem getCoinsItem = mNavigationNV.getMenu().findItem(R.id.navigation_item_getcoins);
            MenuItem noticeItem = mNavigationNV.getMenu().findItem(R.id.navigation_item_notification);
            // Hidden get coins hides the notification item too, and the else branch shows both
            // again, because this runs each time the menu is rebuilt.
            if (BridatecSPF.getInstance().isHiddenGetCoins()) {
                if (getCoinsItem != null) {
                    getCoinsItem.setVisible(false);
                }
                if (noticeItem != null) {
                    noticeItem.setVisible(false);
                }
                // With get coins hidden, the likes tab takes over as the home tab, matching
                // updateTabIndex and the back key handling. Only the hidden tab is left; the VIP
                // tab or a tab the user chose stays.
                if (mTabHost.getCurrentTab() == 0) {
                    mTabHost.setCurrentTab(1);
                }
            } else {
                if (getCoinsItem != null) {
                    getCoinsItem.setVisible(true);
                }
                if (noticeItem != null) {
                    noticeItem.setVisible(true);
                }
            }

            if (mCurrentUser != null) {
                MenuItem logoutItem = mNavigationNV.getMenu().findItem(R.id.navigation_item_logout);
                if (mNavLoggedUserTitle == null) {
                    mNavLoggedUserTitle = ""+logoutItem.getTitle();
                }
                logoutItem.setTitle(mNavLoggedUserTitle+" "+mCurrentUser.getUserName());
            }
        }

        return true;
    }

    private void initTabs() {
        // Ties the tab host to the support fragment manager and the tabcontent container before
        // any tab is added. Each tab is then registered with a fragment class and no arguments.
        mTabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        mTabs = findViewById(android.R.id.tabs);
        // The setting is read once here. readFirebaseCfg runs after initTabs, so a newly fetched
        // value only takes effect the next time the activity is created.
        if (BridatecSPF.getInstance().isHideTabs()) {
            mTabs.setVisibility(View.GONE);
        } else {
            mTabs.setVisibility(View.VISIBLE);
        }

        // All five indicators inflate the same layout with no parent. Each then gets its own icon
        // selector and label.
        getCoins = LayoutInflater.from(this).inflate(R.layout.tabhost_item_layout,null);
        getLikes = LayoutInflater.from(this).inflate(R.layout.tabhost_item_layout,null);
        vip = LayoutInflater.from(this).inflate(R.layout.tabhost_item_layout,null);
        getFollowers = LayoutInflater.from(this).inflate(R.layout.tabhost_item_layout,null);
        freeCoins = LayoutInflater.from(this).inflate(R.layout.tabhost_item_layout,null);

        getCoins.findViewById(R.id.tabitem_icon).setBackgroundResource(R.drawable.action_getcoins_selector);
        ((TextView)getCoins.findViewById(R.id.tabitem_name)).setText(R.string.insta_tab_getcoins);

        getLikes.findViewById(R.id.tabitem_icon).setBackgroundResource(R.drawable.action_getlikes_selector);
        ((TextView)getLikes.findViewById(R.id.tabitem_name)).setText(R.string.insta_tab_getlikes);

        vip.findViewById(R.id.tabitem_icon).setBackgroundResource(R.drawable.action_vip_selector);
        ((TextView)vip.findViewById(R.id.tabitem_name)).setText(R.string.insta_tab_vip);

        getFollowers.findViewById(R.id.tabitem_icon).setBackgroundResource(R.drawable.action_followers_selector);
        ((TextView)getFollowers.findViewById(R.id.tabitem_name)).setText(R.string.insta_tab_followers);

        freeCoins.findViewById(R.id.tabitem_icon).setBackgroundResource(R.drawable.action_freecoins_selector);
        ((TextView)freeCoins.findViewById(R.id.tabitem_name)).setText(R.string.insta_tab_freepoints);

        // The free coins badge shows while the stored new-badge flag is set. The tab listener
        // clears both the first time that tab opens.
        if (BridatecSPF.getInstance().showNewBadge()) {
            freeCoins.findViewById(R.id.tabitem_icon_badge).setVisibility(View.VISIBLE);
        }

        // The tags given here are what the tab listener compares and what updateFragmentVariables
        // uses to find the shown fragment.
        mTabHost.addTab(mTabHost.newTabSpec(InstaLikeAppConstants.TABS_GETCOINS)
                        .setIndicator(getCoins),InstaLikeFollowPageFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(InstaLikeAppConstants.TABS_GETLIKES)
                        .setIndicator(getLikes), InstaMediaPageFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(InstaLikeAppConstants.TABS_VIP)
                        .setIndicator(vip), InstaVIPPageFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(InstaLikeAppConstants.TABS_GETFOLLOWERS)
                        .setIndicator(getFollowers), InstaOrderFollowerFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(InstaLikeAppConstants.TABS_SETTING)
                .setIndicator(freeCoins), InstaSettingPageFragment.class, null);

        // Runs on every tab change except while the activity is finishing. It records the new
        // index and sets the toolbar title by comparing the tag, ignoring case.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
            @Override
            public void onTabChanged (String tabId){
                if (!isFinishing()) {
                    mCurrentTabIndex = mTabHost.getCurrentTab();

                    if (tabId.equalsIgnoreCase(InstaLikeAppConstants.TABS_GETCOINS)) {
                        mTabTitleNameTV.setText(getString(R.string.bridatec_title_getcoins));
                    } else if (tabId.equalsIgnoreCase(InstaLikeAppConstants.TABS_GETLIKES)) {
                        mTabTitleNameTV.setText(getString(R.string.bridatec_title_getlikes));
                    } else if (tabId.equalsIgnoreCase(InstaLikeAppConstants.TABS_VIP)) {
                        mTabTitleNameTV.setText(getString(R.string.bridatec_title_vip));
                    } else if (tabId.equalsIgnoreCase(InstaLikeAppConstants.TABS_GETFOLLOWERS)) {
                        mTabTitleNameTV.setText(getString(R.string.bridatec_title_getfollowers));
                    } else if (tabId.equalsIgnoreCase(InstaLikeAppConstants.TABS_SETTING)) {
                        mTabTitleNameTV.setText(getString(R.string.bridatec_title_freecoins));
                        // The badge is cleared the first time the free coins tab opens, and the
                        // stored flag is reset so that initTabs won't show it again on a later
                        // launch.
                        if (BridatecSPF.getInstance().showNewBadge()) {
                            freeCoins.findViewById(R.id.tabitem_icon_badge).setVisibility(View.GONE);
                            BridatecSPF.getInstance().setNewbadgeShow(false);
                        }
                    }
                }
            }
        });

    }

    /**
     * Rebuilds all account state from the database. With at least one stored account, entry 0
     * becomes current, and the drawer, cookie, session, announcement check, VIP record and balance
     * follow. With none, it opens the login screen and finishes, leaving the old fields unchanged.
     */
    private void initData() {
        mInstUserEntityList = InstBaseDBManager.getInstance(getApplicationContext()).getInstUserDBControler().getInstUserEntities();
        // Cleared first so that a reload never keeps slots from an earlier account set.
        mSubAccountsHM.clear();
        if (mInstUserEntityList != null && mInstUserEntityList.size() > 0) {
            mCurrentUser = mInstUserEntityList.get(0);
            if (mCurrentUser != null && mCurrentUser.getPicUrl() != null) {
                ImageLoader.getInstance().displayImage(mCurrentUser.getPicUrl(), mNavCurrentUserProfileIV, mediaOptions);
            }
            if (mInstUserEntityList != null) {
                // Entries whose name equals the current user's, ignoring case, are skipped, so the
                // current account never appears as its own sub-account. The map's size picks the
                // next key, so slots fill in list order, and the loop stops at the first
                // qualifying entry beyond three. Example: accounts A, B, C, D, E with A current
                // gives 1000=B, 1001=C, 1002=D and breaks at E.
                for (int i=0;i<mInstUserEntityList.size();i++) {
                    IInstUserEntity userEntity = mInstUserEntityList.get(i);
                    if (userEntity != null && userEntity.getUserName()!=null && mCurrentUser!=null && mCurrentUser.getUserName()!=null &&
                            !userEntity.getUserName().equalsIgnoreCase(mCurrentUser.getUserName())) {
                        if (mSubAccountsHM.size() == 0) {
                            mSubAccountsHM.put(1000,userEntity);
                        } else if (mSubAccountsHM.size() == 1) {
                            mSubAccountsHM.put(1001,userEntity);
                        } else if (mSubAccountsHM.size() == 2) {
                            mSubAccountsHM.put(1002,userEntity);
                        } else {
                            break;
                        }
                    }
                }
            }
            // The cookie is looked up by the current user id and may be null; switchAccount checks
            // it before saving.
            mCurrentInstCookieEntity = InstBaseDBManager.getInstance(getApplicationContext()).getInstCookieDBControler().getInstCookieEntity(mCurrentUser.getUserId());

            mGPSession = InstBaseDBManager.getInstance(this).getSessionDBControler().getSessionEntityByInstId(mCurrentUser.getUserId());
            // The announcement opens only when the session's notification time is still in the
            // future and later than the stored one. Storing the time before starting the screen
            // keeps the same time from opening it twice. Example: stored 100, session 200 and now
            // 150 opens it and stores 200; the next load finds 100 < 200 no longer holds and skips
            // it.
            if (mGPSession != null && mGPSession.getNotificationUpdateTime()!=null &&
                    mGPSession.getNotificationUpdateTime() > System.currentTimeMillis() &&
                    BridatecSPF.getInstance().getNotificationUpdateTime()<mGPSession.getNotificationUpdateTime()) {
                Intent nextIt = new Intent();
                nextIt.setClass(this, InstaLikeAnnoucementActivity.class);
                BridatecSPF.getInstance().setNotificationUpdateTime(mGPSession.getNotificationUpdateTime());
                startActivity(nextIt);
            }
            // Read for every account load, so a switch never keeps the previous account's VIP info.
            vipInfo = (mGPSession == null) ? null : InstBaseDBManager.getInstance(this).getUserVIPInfoDBControler().getUserVIPInfoEntity(String.valueOf(mGPSession.getGpUserId()));
            // Fills the header for the new slots, then redraws the balance without the bounce
            // animation.
            initMenuData();
            refreshBalance(false);

        } else {
            Intent it = new Intent();
            it.setClass(this, LoginDetailActivity.class);
            startActivity(it);
            finish();
        }
    }

    /**
     * Chooses the home tab. An active VIP, meaning an end time later than now, selects tab 2;
     * otherwise hidden get coins selects tab 1, and anything else selects tab 0. Example: a VIP
     * end time an hour ahead selects tab 2 even with get coins hidden. A null vipInfo falls
     * through to the setting.
     */
    private void updateTabIndex() {
        if (vipInfo != null && vipInfo.getVipEndTime() > System.currentTimeMillis()) {
            if (mTabHost.getCurrentTab() != 2) {
                mTabHost.setCurrentTab(2);
            }
        } else if (BridatecSPF.getInstance().isHiddenGetCoins()) {
            if (mTabHost.getCurrentTab() != 1) {
                mTabHost.setCurrentTab(1);
            }
        } else {
            if (mTabHost.getCurrentTab() != 0) {
                mTabHost.setCurrentTab(0);
            }
        }
    }

    /**
     * Fetches remote config, letting cached values live 3600/2 = 1800 seconds. On success it
     * activates the values and copies each key into BridatecSPF. Screens built before the callback
     * keep what they already read. A failed task stores nothing, and an exception thrown while
     * starting the fetch is swallowed.
     */
    private void readFirebaseCfg() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        try {
            mFirebaseRemoteConfig.fetch(3600/2)
                    .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                // Once the config is successfully fetched it must be
                                // activated before newly fetched values are returned.
                                mFirebaseRemoteConfig.activateFetched();
                                // Each key is read by name. An absent key yields the library's
                                // default value for that type, and that default is stored.
                                BridatecSPF.getInstance().setMainDisplayAction(mFirebaseRemoteConfig.getString("android_main_display_action"));

                                BridatecSPF.getInstance().setLikeNumEachRound(mFirebaseRemoteConfig.getLong("android_main_likenum_each_round"));
                                BridatecSPF.getInstance().setFollowNumEachRound(mFirebaseRemoteConfig.getLong("android_main_follownum_each_round"));

                                BridatecSPF.getInstance().setHideTabs(mFirebaseRemoteConfig.getBoolean("android_main_hide_tabs"));
                                BridatecSPF.getInstance().setHiddenGetCoins(mFirebaseRemoteConfig.getBoolean("android_bridatec_hidden_getcoins"));
                                BridatecSPF.getInstance().setHiddenOffWall(mFirebaseRemoteConfig.getBoolean("android_bridatec_hidden_offwall"));
                                BridatecSPF.getInstance().setShowIAPNotice(mFirebaseRemoteConfig.getBoolean("android_bridatec_show_iap_notice"));

                                BridatecSPF.getInstance().setShowHashtag(mFirebaseRemoteConfig.getBoolean("android_bridatec_show_hashtag"));

                                BridatecSPF.getInstance().setShowBackupAppSwitch(mFirebaseRemoteConfig.getBoolean("android_backup_app_switch"));
                                BridatecSPF.getInstance().setBackupAppMessage(mFirebaseRemoteConfig.getString("android_backup_app_message"));
                                BridatecSPF.getInstance().setBackupAppDirectUrl(mFirebaseRemoteConfig.getString("android_backup_app_direct_path"));

                                BridatecSPF.getInstance().setOfferwallProvider(mFirebaseRemoteConfig.getLong("android_offerwall_provider"));

                                BridatecSPF.getInstance().setRateEnabled(mFirebaseRemoteConfig.getBoolean("android_rate_enabled"));

                                String versionName = BridatecUtils.getPackageVersionName(InstaLikeMainActivity.this);
                                String promotionVersion = mFirebaseRemoteConfig.getString("android_bridatec_promotion_version");
                                // The app's version name and the promotion version are compared
                                // part by part as numbers. Example: "2.10" against "2.9" enables
                                // the promotion, while "2.3" against "2.4" disables it. A missing
                                // value on either side disables it.
                                if (versionName != null && promotionVersion != null) {
                                    if (BridatecUtils.compareVersionNames(versionName, promotionVersion) >= 0) {
                                        BridatecSPF.getInstance().setPromotionEnabled(true);
                                    } else {
                                        BridatecSPF.getInstance().setPromotionEnabled(false);
                                    }
                                } else {
                                    BridatecSPF.getInstance().setPromotionEnabled(false);
                                }

                                // The fetched double is stored as a float.
                                Double adInterval = mFirebaseRemoteConfig.getDouble("android_main_adshow_interval");
                                if (adInterval!=null) {
                                    BridatecSPF.getInstance().setAdshowInterval(adInterval.floatValue());
                                }
                            }
                        }
                    });
        }catch (Exception e) {}
    }

    /**
     * Binds the toolbar, the drawer, the navigation view and its header views, makes the toolbar
     * the action bar with a drawer toggle, and routes header taps and menu selections to this
     * class.
     */
    private void initNavigatorDrawer() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigationNV = (NavigationView)findViewById(R.id.navigation_drawer);
        mTabTitleNameTV = (TextView)mToolbar.findViewById(R.id.insta_title_name);
        mTabTitleTotalCoinsTV = (TextView)mToolbar.findViewById(R.id.insta_title_coins);
        mTabTitleBuycoinsIV = (ImageView)mToolbar.findViewById(R.id.insta_title_buycoins);
        mTabTitleCoinsRV = (RelativeLayout)mToolbar.findViewById(R.id.insta_title_coins_rv);
        mLikeView = (LikeView)mNavigationNV.findViewById(R.id.menu_fb_badge_lv);
        // The drawer's like button is set to point at a page object.
        mLikeView.setObjectIdAndType(
                "https://social-page.example/app-page/",
                LikeView.ObjectType.PAGE);

        // Starts with the get coins title; the tab listener replaces it on later tab changes.
        mTabTitleNameTV.setText(getString(R.string.bridatec_title_getcoins));
        mTabTitleBuycoinsIV.setOnClickListener(this);

        setSupportActionBar(mToolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
        // Adding the toggle as a drawer listener makes its icon follow the drawer, and syncState
        // matches the icon to the drawer's current state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,mToolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        mNavigationNV = (NavigationView)findViewById(R.id.navigation_drawer);
        mNavUsernameTV = (TextView)mNavigationNV.getHeaderView(0).findViewById(R.id.navigation_current_username_tv);
        mNavSwitchArrowIV = (ImageView)mNavigationNV.getHeaderView(0).findViewById(R.id.navigation_account_switch_iv);
        mNavAccountSwitchRV = (RippleView) mNavigationNV.getHeaderView(0).findViewById(R.id.navigation_title_rv);
        mNavCurrentUserProfileIV = (RoundedImageView)mNavigationNV.getHeaderView(0).findViewById(R.id.navigation_current_user_profile_iv);
        mNavSubUserOneProfileIV = (RoundedImageView)mNavigationNV.getHeaderView(0).findViewById(R.id.navigation_sub_user_profile_one_iv);
        mNavSubUserTwoProfileIV = (RoundedImageView)mNavigationNV.getHeaderView(0).findViewById(R.id.navigation_sub_user_profile_two_iv);
        mNavSubUserThreeProfileIV = (RoundedImageView)mNavigationNV.getHeaderView(0).findViewById(R.id.navigation_sub_user_profile_three_iv);

        // Completing the ripple on the header row calls onComplete, which toggles the account
        // list.
        mNavAccountSwitchRV.setOnRippleCompleteListener(this);

        mNavSubUserOneProfileIV.setOnClickListener(this);
        mNavSubUserTwoProfileIV.setOnClickListener(this);
        mNavSubUserThreeProfileIV.setOnClickListener(this);

        // Ids 1000 to 1002 are the sub-account items and 1003 the add item that showMenuAccount
        // creates; the first three share the keys of mSubAccountsHM. Returning false leaves no
        // item drawn as selected.
        mNavigationNV.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                if (menuItem.getItemId()== 1000) {
                    switchAccount(mSubAccountsHM.get(1000));
                } else if (menuItem.getItemId()== 1001) {
                    switchAccount(mSubAccountsHM.get(1001));
                } else if (menuItem.getItemId()== 1002) {
                    switchAccount(mSubAccountsHM.get(1002));
                } else if (menuItem.getItemId()==R.id.navigation_item_add_newaccount|| menuItem.getItemId()==1003) {
                    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
                        mDrawerLayout.closeDrawers();
                    }
                    // More than four stored accounts blocks adding, so five or more shows the
                    // toast and four or fewer opens the login screen.
                    if (mInstUserEntityList!=null && mInstUserEntityList.size()>4) {
                        InstaMessageManager.showToast(R.string.navigation_exceed_max_account);
                    } else {
                        Intent loginIntent = new Intent();
                        // Passes the current server session to the login screen, or null when
                        // the current account has no stored session.
                        loginIntent.putExtra("transfer_key_parent_session", mGPSession == null ? null : mGPSession.getSession());
                        loginIntent.setClass(InstaLikeMainActivity.this, LoginDetailActivity.class);
                        startActivity(loginIntent);
                    }
                } else if (menuItem.getItemId()==R.id.navigation_item_notification) {

                    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
                        mDrawerLayout.closeDrawers();
                    }

                    Intent it = new Intent();
                    it.setClass(InstaLikeMainActivity.this, InstaLikeAnnoucementActivity.class);
                    startActivity(it);

                } else if (menuItem.getItemId()==R.id.navigation_item_store) {

                    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
                        mDrawerLayout.closeDrawers();
                    }

                    Intent store = new Intent();
                    store.setClass(InstaLikeMainActivity.this, InstaLikeInAPPBillingActivity.class);
                    InstaLikeMainActivity.this.startActivity(store);

                } else if (menuItem.getItemId()==R.id.navigation_item_myapps) {

                    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
                        mDrawerLayout.closeDrawers();
                    }

                    Intent promotionIntent = new Intent();
                    promotionIntent.setClass(InstaLikeMainActivity.this, PromotionLibraryActivity.class);
                    InstaLikeMainActivity.this.startActivity(promotionIntent);

                } else if (menuItem.getItemId()==R.id.navigation_item_getcoins) {
                    // These items select tabs by index, matching the order of addTab in initTabs.
                    mTabHost.setCurrentTab(0);
                } else if (menuItem.getItemId()==R.id.navigation_item_getlikes) {
                    mTabHost.setCurrentTab(1);
                } else if (menuItem.getItemId()==R.id.navigation_item_vip) {
                    mTabHost.setCurrentTab(2);
                } else if (menuItem.getItemId()==R.id.navigation_item_getfollowers) {
                    mTabHost.setCurrentTab(3);
                } else if (menuItem.getItemId()==R.id.navigation_item_freecoins) {
                    mTabHost.setCurrentTab(4);
                } else if (menuItem.getItemId()==R.id.navigation_item_feedback) {
                    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
                        mDrawerLayout.closeDrawers();
                    }
                    FirebaseEventUtils.logFreeCoinsPageEvent("action_feedback");
                    // Opens an email with the configured subject and address and a single-space
                    // body.
                    BridatecUtils.startEmail(InstaLikeApplication.getInstance(), getString(R.string.setting_email_subject), " ", getString(R.string.boost_email));
                } else if (menuItem.getItemId()==R.id.navigation_item_logout) {
                    if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
                        mDrawerLayout.closeDrawers();
                    }
                    dealLogout();
                }
                // Closes the drawer after every choice, including the tab and account items, which
                // don't close it themselves.
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
                    mDrawerLayout.closeDrawers();
                }
                return false;
            }
        });
    }

    /**
     * Logs out the current account, passing null as the user id when there is no session, then
     * switches to the first filled slot in key order. With no sub-account left it opens login and
     * finishes.
     */
    private void dealLogout() {
        FirebaseEventUtils.logFreeCoinsPageEvent("action_logout");
        Long userId = (mGPSession==null?null:mGPSession.getGpUserId());
        if (mCurrentUser != null) {
            BridatecUtils.logoutStuff(this, (userId==null?null:String.valueOf(userId)), mCurrentUser.getUserId());
        }
        if (mSubAccountsHM.get(1000) != null) {
            switchAccount(mSubAccountsHM.get(1000));
        } else if (mSubAccountsHM.get(1001) != null) {
            switchAccount(mSubAccountsHM.get(1001));
        } else if (mSubAccountsHM.get(1002) != null) {
            switchAccount(mSubAccountsHM.get(1002));
        } else {
            Intent loginIntent = new Intent();
            loginIntent.setClass(InstaLikeMainActivity.this, LoginDetailActivity.class);
            startActivity(loginIntent);
            finish();
        }
    }

    /**
     * Only the home key has an effect, setting stopBackgroundProcess; the recent apps key is
     * ignored.
     */
    private void initHomeListen(){
        mHomeListen = new HomeListen(this);
        mHomeListen.setOnHomeBtnPressListener(new OnHomeBtnPressLitener() {
            @Override
            public void onHomeBtnPress() {
                stopBackgroundProcess = true;
            }
            @Override
            public void onHomeBtnLongPress() {

            }
        });
    }

    /**
     * Reads the clipboard at start and pulls an invitation code from its first item through
     * BridatecUtils. The dialog opens only when the code is non-empty, a code is already stored,
     * and the two differ, ignoring case. The new code is stored before the dialog shows, so the
     * same clip won't prompt again. Any exception, such as a first item without text, is
     * swallowed.
     */
    private void dealInviteCodeStuff() {
        try {
            myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipData = myClipboard.getPrimaryClip();
            if (clipData != null) {
                ClipData.Item item = clipData.getItemAt(0);
                final String invitationCode = BridatecUtils.getInvitationCode(item.getText().toString());
                String previousInvitationCode = BridatecSPF.getInstance().getFriendsInvitationCode();
                if (invitationCode != null && previousInvitationCode!=null && !invitationCode.equalsIgnoreCase("") && !invitationCode.equalsIgnoreCase(previousInvitationCode)) {
                    BridatecSPF.getInstance().setFriendsInvitationCode(invitationCode);
                    invitationDlg = new AlertDialog.Builder(this)
                            .setIcon(android.R.drawable.btn_star)
                            .setTitle("Free Coins")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // OK stores true for the invitation-dialog setting and Cancel
                                    // stores false.
                                    BridatecSPF.getInstance().setShowInvitationDlg(true);
                                    // Both buttons put the code back on the clipboard as plain
                                    // text, replacing whatever text it came from. OK also opens
                                    // the free coins tab.
                                    clipData = ClipData.newPlainText("text", invitationCode);
                                    myClipboard.setPrimaryClip(clipData);
                                    mTabHost.setCurrentTab(4);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BridatecSPF.getInstance().setShowInvitationDlg(false);
                                    clipData = ClipData.newPlainText("text", invitationCode);
                                    myClipboard.setPrimaryClip(clipData);
                                    // Cancel dismisses the dialog itself; an AlertDialog button
                                    // also dismisses it by default.
                                    invitationDlg.dismiss();
                                }
                            })
                            .setMessage(getString(R.string.invite_friends_reminder))
                            .create();
                    invitationDlg.show();
                }
            }

        } catch (Exception e) {}
    }

    /**
     * Avatar options cache images on disk but not in memory and apply EXIF orientation. The same
     * options serve the current account's avatar and the sub-account avatars.
     */
    private void initVariables() {
        mediaOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();

        // Every message, whatever its what value, refreshes the balance with the bounce animation,
        // unless the activity is finishing and its views are being torn down.
        mCoinsUpdateHandler = new Handler(){
            @Override
            public void handleMessage(Message message) {
                if (!isFinishing()) {
                    refreshBalance(true);
                }
            }
        };
    }

    /**
     * Writes the current username into the header and shows an avatar for each filled sub-account
     * slot, hiding empty ones. It relies on mCurrentUser, which initData sets before calling it.
     */
    private void initMenuData() {
        mNavUsernameTV.setText(mCurrentUser.getUserName());
        IInstUserEntity tempUserEntity = mSubAccountsHM.get(1000);
        if (tempUserEntity != null) {
            mNavSubUserOneProfileIV.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(tempUserEntity.getPicUrl(), mNavSubUserOneProfileIV, mediaOptions);
        } else {
            mNavSubUserOneProfileIV.setVisibility(View.GONE);
        }

        tempUserEntity = mSubAccountsHM.get(1001);
        if (tempUserEntity != null) {
            mNavSubUserTwoProfileIV.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(tempUserEntity.getPicUrl(), mNavSubUserTwoProfileIV, mediaOptions);
        } else {
            mNavSubUserTwoProfileIV.setVisibility(View.GONE);
        }

        tempUserEntity = mSubAccountsHM.get(1002);
        if (tempUserEntity != null) {
            mNavSubUserThreeProfileIV.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(tempUserEntity.getPicUrl(), mNavSubUserThreeProfileIV, mediaOptions);
        } else {
            mNavSubUserThreeProfileIV.setVisibility(View.GONE);
        }
    }

    /**
     * true swaps the drawer's regular groups for the account list: it hides the promotion,
     * functions and setting groups, rebuilds the accounts group from the slots with ids 1000 to
     * 1002 at orders 0 to 2, and adds the add-account item. false removes the list and shows the
     * groups again. Either way showAccountList ends as the opposite of the argument.
     */
    public void showMenuAccount(boolean showAccounts) {
        if (showAccounts) {
            mNavSwitchArrowIV.setImageResource(R.drawable.icon_nav_arrow_up);
            mNavigationNV.getMenu().setGroupVisible(R.id.navigation_group_promotion, false);
            mNavigationNV.getMenu().setGroupVisible(R.id.navigation_group_functions, false);
            mNavigationNV.getMenu().setGroupVisible(R.id.navigation_group_setting, false);
            // The group is removed before it is rebuilt, so opening the list repeatedly doesn't
            // duplicate items.
            mNavigationNV.getMenu().removeGroup(R.id.navigation_group_accounts);
            IInstUserEntity tempUserEntity = mSubAccountsHM.get(1000);
            if (tempUserEntity != null) {
                // Each item starts with the default icon. When the avatar loads, a rounded
                // drawable replaces it, and a failed or cancelled load keeps the default.
                mNavSubUserOneMenuItem = mNavigationNV.getMenu().add(R.id.navigation_group_accounts, 1000, 0, tempUserEntity.getUserName());
                mNavSubUserOneMenuItem.setIcon(R.drawable.icon_account_default);

                ImageLoader.getInstance().loadImage(tempUserEntity.getPicUrl(),new ImageLoadingListener(){
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }
                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }
                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                        if (roundedBitmapDrawable!=null) {
                            // The radius is in pixels, so the result is round for small avatars
                            // and a rounded square for larger ones.
                            roundedBitmapDrawable.setCornerRadius(100);
                            mNavSubUserOneMenuItem.setIcon(roundedBitmapDrawable);
                        }
                    }
                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });

            }

            tempUserEntity = mSubAccountsHM.get(1001);
            if (tempUserEntity != null) {
                mNavSubUserTwoMenuItem = mNavigationNV.getMenu().add(R.id.navigation_group_accounts, 1001, 1, tempUserEntity.getUserName());
                mNavSubUserTwoMenuItem.setIcon(R.drawable.icon_account_default);

                ImageLoader.getInstance().loadImage(tempUserEntity.getPicUrl(),new ImageLoadingListener(){
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }
                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }
                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                        if (roundedBitmapDrawable!=null) {
                            roundedBitmapDrawable.setCornerRadius(100);
                            mNavSubUserTwoMenuItem.setIcon(roundedBitmapDrawable);
                        }
                    }
                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });

            }

            tempUserEntity = mSubAccountsHM.get(1002);
            if (tempUserEntity != null) {
                mNavSubUserThreeMenuItem = mNavigationNV.getMenu().add(R.id.navigation_group_accounts, 1002, 2, tempUserEntity.getUserName());
                mNavSubUserThreeMenuItem.setIcon(R.drawable.icon_account_default);

                ImageLoader.getInstance().loadImage(tempUserEntity.getPicUrl(),new ImageLoadingListener(){
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }
                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }
                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                        if (roundedBitmapDrawable!=null) {
                            roundedBitmapDrawable.setCornerRadius(100);
                            mNavSubUserThreeMenuItem.setIcon(roundedBitmapDrawable);
                        }
                    }
                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
            }
            // The add item comes after the accounts at order 3, and the drawer listener treats its
            // id 1003 like the static add item. Its title gets the same primary color.
            MenuItem newItem = mNavigationNV.getMenu().add(R.id.navigation_group_accounts, 1003, 3, R.string.navigation_add_account);
            SpannableString s = new SpannableString(newItem.getTitle());
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0, s.length(), 0);

            newItem.setIcon(R.drawable.icon_nav_add_account);
            newItem.setTitle(s);

            if (mAddAccountBadgeActionProvider==null) {
                mAddAccountBadgeActionProvider = new StringBadgeActionProvider(this);
            }
            MenuItemCompat.setActionProvider(newItem, mAddAccountBadgeActionProvider);

        } else {
            mNavSwitchArrowIV.setImageResource(R.drawable.icon_nav_arrow_down);
            mNavigationNV.getMenu().removeGroup(R.id.navigation_group_accounts);
            mNavigationNV.getMenu().setGroupVisible(R.id.navigation_group_promotion, true);
            mNavigationNV.getMenu().setGroupVisible(R.id.navigation_group_functions, true);
            mNavigationNV.getMenu().setGroupVisible(R.id.navigation_group_setting, true);
        }
        showAccountList = !showAccounts;
    }

    /**
     * A null account does nothing, so tapping an empty slot is ignored. Otherwise it stamps and
     * saves the chosen account's update time, reloads through initData, selects the home tab and
     * closes the account list. It then saves the new cookie and session with the same time, sets
     * the logout title, closes the drawer, requests a fresh session and asks the shown fragment to
     * reload.
     */
    private void switchAccount (IInstUserEntity tempUserEntity) {
        if (tempUserEntity!=null) {

            long currentTime = System.currentTimeMillis();
            tempUserEntity.setUpdateTime(currentTime);
            InstBaseDBManager.getInstance(getApplicationContext()).getInstUserDBControler().updateInstUserEntity(tempUserEntity);

            // Everything after this reads the cookie, session and user that initData has just
            // replaced, so it has to run first.
            initData();

            updateTabIndex();

            showMenuAccount(false);

            if (mCurrentInstCookieEntity!=null) {
                mCurrentInstCookieEntity.setUpdateTime(currentTime);
                InstBaseDBManager.getInstance(getApplicationContext()).getInstCookieDBControler().updateInstCookieEntity(mCurrentInstCookieEntity);
            }

            // If the session is still null, it is looked up once more by the current user id
            // before its update time is saved.
            if (mGPSession==null) {
                mGPSession = InstBaseDBManager.getInstance(this).getSessionDBControler().getSessionEntityByInstId(mCurrentUser.getUserId());
            }
            if (mGPSession!=null) {
                mGPSession.setUpdateTime(currentTime);
                InstBaseDBManager.getInstance(getApplicationContext()).getSessionDBControler().updateGPSessionEntity(mGPSession);
            }
            if (mCurrentUser != null) {
                MenuItem logoutItem = mNavigationNV.getMenu().findItem(R.id.navigation_item_logout);
                if (mNavLoggedUserTitle == null) {
                    mNavLoggedUserTitle = ""+logoutItem.getTitle();
                }
                logoutItem.setTitle(mNavLoggedUserTitle+" "+mCurrentUser.getUserName());
            }
            mDrawerLayout.closeDrawers();

            // The server reply arrives on an OkHttp thread. The balance is redrawn when that
            // callback posts to mCoinsUpdateHandler.
            updateGPSession(tempUserEntity);

            updateFragmentVariables();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUpdateTabIndex) {
            updateTabIndex();
            isUpdateTabIndex = false;
        }
        if (mGPSession==null) {
            mGPSession = InstBaseDBManager.getInstance(this).getSessionDBControler().getSessionEntityByInstId(mCurrentUser.getUserId());
        }
        if (mTabHost!=null) {
            mTabHost.getTabWidget().setEnabled(true);
        }
        mHomeListen.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disables the tab widget while paused, so taps can't switch tabs until onResume enables
        // it again.
        if (mTabHost!=null) {
            mTabHost.getTabWidget().setEnabled(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mHomeListen.stop();
    }

    /**
     * Reads the session from the database again. It shows the group balance when that is non-null
     * and non-zero; otherwise it shows the like balance when that is non-null and not equal to
     * "0". When neither holds, the shown text stays as it was. Example: group 0 and a like balance
     * of 35 shows 35. Any exception, including a null current user, is swallowed.
     */
    public void refreshBalance(boolean showBounce) {
        try {
            mGPSession = InstBaseDBManager.getInstance(this).getSessionDBControler().getSessionEntityByInstId(mCurrentUser.getUserId());
            if (mGPSession != null && mGPSession.getGpGroupBalance() != null && mGPSession.getGpGroupBalance() != 0L) {
                mTabTitleTotalCoinsTV.setText(String.valueOf(mGPSession.getGpGroupBalance()));
                if (showBounce) {
                    mTabTitleCoinsRV.setAnimation(AnimationUtils.loadAnimation(this, R.anim.titlebar_coin_scale));
                }
            } else if (mGPSession != null && mGPSession.getGpLikeBalance() != null && !mGPSession.getGpLikeBalance().equals("0")) {
                mTabTitleTotalCoinsTV.setText(String.valueOf(mGPSession.getGpLikeBalance()));
                if (showBounce) {
                    mTabTitleCoinsRV.setAnimation(AnimationUtils.loadAnimation(this, R.anim.titlebar_coin_scale));
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Looks up the shown tab's fragment by its tag and tells it to reload its variables. Fragments
     * of other tabs are not told.
     */
    private void updateFragmentVariables () {
        String tag = mTabHost.getCurrentTabTag();
        BaseFragment baseFragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (baseFragment != null) {
            baseFragment.initOrUpdateVariables();
        }
    }

    /**
     * Requests the user's invite code with the current session and stores it when it parses. The
     * callback runs on an OkHttp thread and touches only stored settings, and failures are
     * ignored.
     */
    private void doGPInviteFriendCodeThread() {
        if (mGPSession != null && mGPSession.getSession() != null) {
            GServerRequestManager.getInvitedCodeRequest(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {}

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    // Requires both isSuccessful and exactly code 200, so any other 2xx reply is
                    // ignored.
                    if (response != null && response.isSuccessful() &&response.body() !=null && response.code() == 200) {
                        String invitedCode = BridatecUtils.parseInvitedCode(response.body().string(), "inviteCode");
                        if (invitedCode != null) {
                            BridatecSPF.getInstance().setInvitationCode(invitedCode);
                        }
                    }
                }
            },mGPSession.getSession());
        } else {
            Log.d(TAG,"no gp session found in doGPlikeGetThread");
        }
    }

    /**
     * Requests session data for the given account. The reply is parsed into IGPSessionVo, ignoring
     * unknown fields. The session record, and the like-to-coins, check-in and VIP records when the
     * reply carries them, are each inserted or updated by the reply's server user id, and a create
     * time is set only on a new record. Parse or database errors are logged. Both failure and any
     * reply end by posting so the balance is redrawn.
     */
    private void updateGPSession(IInstUserEntity iInstUserEntity){
        GServerRequestManager.getGPSessionData(iInstUserEntity,this,new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                mCoinsUpdateHandler.sendEmptyMessage(25);
            }
            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
                    // string() reads the whole body and closes it, so the body can only be read
                    // this once.
                    IGPSessionVo sessionVo = objectMapper.readValue(response.body().string(), IGPSessionVo.class);
                    if (sessionVo!=null) {
                        long currentTime = System.currentTimeMillis();
                        // The lookup uses the server user id from the reply, not the account that
                        // was passed in, so a reply for an id already stored updates that row.
                        IGPSessionEntity igpSessionEntity = InstBaseDBManager.getInstance(InstaLikeMainActivity.this).getSessionDBControler().getSessionEntityByGPUserId(String.valueOf(sessionVo.getGpUserId()));
                        if (igpSessionEntity == null) {
                            igpSessionEntity = new IGPSessionEntity();
                            igpSessionEntity.copyFromSessionVo(sessionVo);
                            igpSessionEntity.setCreateTime(currentTime);
                            igpSessionEntity.setUpdateTime(currentTime);
                        } else {
                            igpSessionEntity.copyFromSessionVo(sessionVo);
                            igpSessionEntity.setUpdateTime(currentTime);
                        }
                        InstBaseDBManager.getInstance(InstaLikeMainActivity.this).getSessionDBControler().saveIGPSessionEntity(igpSessionEntity);

                        if (sessionVo!=null && sessionVo.getLike2CoinsVo()!=null) {
                            IGPLike2CoinsEntity igpLike2CoinsEntity = InstBaseDBManager.getInstance(InstaLikeMainActivity.this).getLike2CoinsDBControler().getLike2CoinsEntity(String.valueOf(sessionVo.getGpUserId()));
                            if (igpLike2CoinsEntity == null) {
                                igpLike2CoinsEntity = new IGPLike2CoinsEntity();
                                igpLike2CoinsEntity.copyFromSessionVo(sessionVo);
                                igpLike2CoinsEntity.setCreateTime(currentTime);
                                igpLike2CoinsEntity.setUpdateTime(currentTime);
                            } else {
                                igpLike2CoinsEntity.copyFromSessionVo(sessionVo);
                                igpLike2CoinsEntity.setUpdateTime(currentTime);
                            }
                            InstBaseDBManager.getInstance(InstaLikeMainActivity.this).getLike2CoinsDBControler().saveIGPLike2CoinsEntity(igpLike2CoinsEntity);
                        }

                        if (sessionVo!=null && sessionVo.getCheckinVo()!=null) {
                            IGPCheckinEntity igpCheckinEntity = InstBaseDBManager.getInstance(InstaLikeMainActivity.this).getCheckinDBControler().getCheckinEntity(String.valueOf(sessionVo.getGpUserId()));
                            if (igpCheckinEntity == null) {
                                igpCheckinEntity = new IGPCheckinEntity();
                                igpCheckinEntity.copyFromSessionVo(sessionVo);
                                igpCheckinEntity.setCreateTime(currentTime);
                                igpCheckinEntity.setUpdateTime(currentTime);
                            } else {
                                igpCheckinEntity.copyFromSessionVo(sessionVo);
                                igpCheckinEntity.setUpdateTime(currentTime);
                            }
                            InstBaseDBManager.getInstance(InstaLikeMainActivity.this).getCheckinDBControler().saveIGPCheckinEntity(igpCheckinEntity);
                        }

                        if (sessionVo!=null && sessionVo.getVipInfo()!=null) {
                            IGPUserVIPInfoEntity igpUserVIPInfoEntity = InstBaseDBManager.getInstance(InstaLikeMainActivity.this).getUserVIPInfoDBControler().getUserVIPInfoEntity(String.valueOf(sessionVo.getGpUserId()));
                            if (igpUserVIPInfoEntity == null) {
                                igpUserVIPInfoEntity = new IGPUserVIPInfoEntity();
                                igpUserVIPInfoEntity.copyFromSessionVo(sessionVo);
                                igpUserVIPInfoEntity.setCreateTime(currentTime);
                                igpUserVIPInfoEntity.setUpdateTime(currentTime);
                            } else {
                                igpUserVIPInfoEntity.copyFromSessionVo(sessionVo);
                                igpUserVIPInfoEntity.setUpdateTime(currentTime);
                            }
                            InstBaseDBManager.getInstance(InstaLikeMainActivity.this).getUserVIPInfoDBControler().saveIGPUserVIPInfoEntity(igpUserVIPInfoEntity);
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG,""+e.getMessage());
                }
                mCoinsUpdateHandler.sendEmptyMessage(26);
            }
        });
    }

    /**
     * Returns the session last loaded. refreshBalance replaces it on every call.
     */
    public IGPSessionEntity getGPSession() {
        return mGPSession;
    }

    public IInstCookieEntity getInstCookieEntity() {
        return mCurrentInstCookieEntity;
    }

    public IInstUserEntity getCurrentInstUser() {
        return mCurrentUser;
    }

    /**
     * Callbacks from HomeListen: onHomeBtnPress for the home key and onHomeBtnLongPress for the
     * recent apps key.
     */
    public interface OnHomeBtnPressLitener {
        public void onHomeBtnPress();
        public void onHomeBtnLongPress();
    }
    /**
     * Wraps a receiver for ACTION_CLOSE_SYSTEM_DIALOGS and maps its reason extra to the listener:
     * homekey to onHomeBtnPress and recentapps to onHomeBtnLongPress. Other reasons, a missing
     * reason or a missing listener are ignored.
     */
    class HomeListen {
        private Context                mContext = null;
        private IntentFilter           mHomeBtnIntentFilter = null;
        private OnHomeBtnPressLitener  mOnHomeBtnPressListener = null;
        private HomeBtnReceiver        mHomeBtnReceiver = null;

        public HomeListen(Context context) {
            this.mContext = context;
            mHomeBtnReceiver = new HomeBtnReceiver();
            mHomeBtnIntentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        }

        public void setOnHomeBtnPressListener(OnHomeBtnPressLitener onHomeBtnPressListener) {
            this.mOnHomeBtnPressListener = onHomeBtnPressListener;
        }

        /**
         * Registers with the activity passed to the constructor; calls must be paired with stop.
         */
        public void start() {
            mContext.registerReceiver(mHomeBtnReceiver, mHomeBtnIntentFilter);
        }

        /**
         * Unregistering a receiver that isn't registered throws, and that exception is swallowed,
         * so an extra stop has no effect.
         */
        public void stop() {
            try {
                mContext.unregisterReceiver(mHomeBtnReceiver);
            } catch (Exception e) {}
        }

        private void receive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null && mOnHomeBtnPressListener!=null) {
                    if (reason.equals("homekey")) {
                        mOnHomeBtnPressListener.onHomeBtnPress();
                    } else if (reason.equals("recentapps")) {
                        mOnHomeBtnPressListener.onHomeBtnLongPress();
                    }
                }
            }
        }

        class HomeBtnReceiver extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                receive(context,intent);
            }
        }
    }

    /**
     * Flags exposed to other classes. Within this class they are only ever set to true:
     * stopBackgroundProcess on the home key and exitingApp on the last back press.
     */
    public boolean isStopBackgroundProcess() {
        return stopBackgroundProcess;
    }
    public void setStopBackgroundProcess(boolean stopBackgroundProcess) {
        this.stopBackgroundProcess = stopBackgroundProcess;
    }
    public boolean isExitingApp() {
        return exitingApp;
    }
    public void setExitingApp(boolean exitingApp) {
        this.exitingApp = exitingApp;
    }
    public int getCurrentTabIndex() {
        return mCurrentTabIndex;
    }

    /**
     * The buy-coins icon opens the billing screen. Each avatar switches to its slot's account, and
     * an empty slot yields null, which switchAccount ignores.
     */
    @Override
    public void onClick(View view) {
        if (view == mTabTitleBuycoinsIV) {
            Intent it = new Intent();
            it.setClass(this, InstaLikeInAPPBillingActivity.class);
            startActivity(it);
        } else if (view == mNavSubUserOneProfileIV) {
            switchAccount(mSubAccountsHM.get(1000));
        } else if (view == mNavSubUserTwoProfileIV) {
            switchAccount(mSubAccountsHM.get(1001));
        } else if (view == mNavSubUserThreeProfileIV) {
            switchAccount(mSubAccountsHM.get(1002));
        }
    }
    @Override
    public void onMenuItemClicked(int itemId) {
        if (itemId == R.id.navigation_item_vip) {
            mTabHost.setCurrentTab(2);
            mDrawerLayout.closeDrawers();

        } else if (itemId == R.id.navigation_item_getfollowers) {
            mTabHost.setCurrentTab(3);
            mDrawerLayout.closeDrawers();
        }
    }
    @Override
    public void onComplete(RippleView rippleView) {
        showMenuAccount(showAccountList);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BridatecSPF.getInstance().isHiddenGetCoins()) {
                if (mTabHost.getCurrentTab() != 1) {
                    mTabHost.setCurrentTab(1);
                    return true;
                } else {
                    exitingApp = true;
                }
            } else {
                if (mTabHost.getCurrentTab() != 0) {
                    mTabHost.setCurrentTab(0);
                    return true;
                } else {
                    exitingApp = true;
                }
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("ondestroy" , "aaaaaa");
    }

    /**
     * Returns the support action bar set in initNavigatorDrawer, which is null before that method
     * runs.
     */
    public ActionBar getCustomizeActionBar () {
        return mActionBar;
    }
}
