/*
 * Hosts two sub-tabs, a VIP list and the user's own VIP page, in a FragmentTabHost built once and
 * reused across onCreateView calls. On each resume it reloads the session and the stored VIP info.
 * It opens the second tab when the VIP end time has not yet passed, and the first tab otherwise.
 */
package com.telvalin.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvalin.activity.InstaLikeMainActivity;
import com.telvalin.activity.R;
import com.telvalin.constant.InstaLikeAppConstants;
import com.telvalin.manager.InstBaseDBManager;

public class InstaVIPPageFragment extends BaseFragment {

    /**
     * Kept across calls so the tab host and its child fragments are set up only once.
     */
    private View mVIPPageView;
    private FragmentTabHost mTabHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("mark", "onCreate()--------->news Fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mVIPPageView == null) {
            mVIPPageView = inflater.inflate(R.layout.activity_insta_getcoins, null);

            // Both indicators come from the same layout and differ only in their label text.
            View vipList = LayoutInflater.from(mVIPPageView.getContext()).inflate(R.layout.sub_tabhost_item_layout, null);
            View myVip = LayoutInflater.from(mVIPPageView.getContext()).inflate(R.layout.sub_tabhost_item_layout, null);

            vipList.findViewById(R.id.tabitem_icon).setBackgroundResource(R.drawable.action_getcoins_subtab_selector);
            myVip.findViewById(R.id.tabitem_icon).setBackgroundResource(R.drawable.action_getcoins_subtab_selector);

            ((TextView)vipList.findViewById(R.id.tabitem_name)).setText(mVIPPageView.getContext().getString(R.string.vip_show_tab_list));
            ((TextView)myVip.findViewById(R.id.tabitem_name)).setText(mVIPPageView.getContext().getString(R.string.vip_show_tab_myvip));

            mTabHost = (FragmentTabHost)mVIPPageView.findViewById(android.R.id.tabhost);
            // The child fragment manager keeps the tab fragments nested inside this fragment.
            mTabHost.setup(mVIPPageView.getContext(), getChildFragmentManager(), android.R.id.tabcontent);
            mTabHost.addTab(mTabHost.newTabSpec(InstaLikeAppConstants.TABS_LIST_VIP).setIndicator(vipList),
                    InstaVIPPageListFragment.class, null);
            mTabHost.addTab(mTabHost.newTabSpec(InstaLikeAppConstants.TABS_SHOW_VIP).setIndicator(myVip),
                    InstaVIPPageShowFragment.class, null);
        }

        initOrUpdateVariables();

        // A reused view may still have a parent, and adding a view that already has one throws, so
        // it is detached first.
        ViewGroup parent = (ViewGroup)mVIPPageView.getParent();
        if (parent != null) {
            parent.removeView(mVIPPageView);
        }

        return mVIPPageView;
    }

    @Override
    public void initOrUpdateVariables() {
        mCookieEntity = ((InstaLikeMainActivity)mVIPPageView.getContext()).getInstCookieEntity();
        mGPSessionEntity = ((InstaLikeMainActivity)mVIPPageView.getContext()).getGPSession();
        mCurrentInstUserEntity = ((InstaLikeMainActivity)mVIPPageView.getContext()).getCurrentInstUser();
        // VIP info is keyed by the session's user id turned into a string, so a session must be
        // present here.
        mUserVipEntity = InstBaseDBManager.getInstance(mVIPPageView.getContext()).getUserVIPInfoDBControler().getUserVIPInfoEntity(String.valueOf(mGPSessionEntity.getGpUserId()));
    }

    @Override
    public void onResume() {
        super.onResume();
        initOrUpdateVariables();

        long current = System.currentTimeMillis();
        // The end time is compared in milliseconds with the current clock, and equal still counts
        // as active. Example: end 1000, now 1000 selects tab 1; now 1001 selects tab 0.
        if (mUserVipEntity != null && mUserVipEntity.getVipEndTime() >= current) {
            mTabHost.setCurrentTab(1);
        } else {
            mTabHost.setCurrentTab(0);
        }
    }
}
