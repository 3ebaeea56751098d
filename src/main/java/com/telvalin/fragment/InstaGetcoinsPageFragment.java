/*
 * Shows a page with two child tabs: one hosts InstaLikePageFragment and one hosts
 * InstaFollowPageFragment. Both tab indicators come from the same item layout and differ only in
 * their label text. The view and its tabs are built once and kept in a field, so each later
 * onCreateView detaches and returns the same view. Each resume asks the hosting activity to
 * refresh the balance.
 */
package com.telvalin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvalin.activity.InstaLikeMainActivity;
import com.telvalin.activity.R;
import com.telvalin.constant.InstaLikeAppConstants;

public class InstaGetcoinsPageFragment extends Fragment{

	/**
	 * Built once and reused. Its context is cast to InstaLikeMainActivity in onResume, so this
	 * fragment must be hosted by that activity.
	 */
	private View mGetcoinsPageView;

	private FragmentTabHost mTabHost;
	
	public InstaGetcoinsPageFragment() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d("mark", "onCreate()--------->news Fragment");

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// Only the first call builds the view. Later calls skip this and keep the existing tabs
		// and their state.
		if (mGetcoinsPageView == null) {
			mGetcoinsPageView = inflater.inflate(R.layout.activity_insta_getcoins, null);
			
			
			// Two separate inflations are needed because a view can be the indicator of only one
			// tab.
			View getCoinsFromLike = LayoutInflater.from(mGetcoinsPageView.getContext()).inflate(R.layout.sub_tabhost_item_layout, null);
			View getCoinsFromFollow = LayoutInflater.from(mGetcoinsPageView.getContext()).inflate(R.layout.sub_tabhost_item_layout, null);

			getCoinsFromLike.findViewById(R.id.tabitem_icon).setBackgroundResource(R.drawable.action_getcoins_subtab_selector);
			getCoinsFromFollow.findViewById(R.id.tabitem_icon).setBackgroundResource(R.drawable.action_getcoins_subtab_selector);
			
			((TextView)getCoinsFromLike.findViewById(R.id.tabitem_name)).setText(mGetcoinsPageView.getContext().getString(R.string.insta_like_pre_msg));
			((TextView)getCoinsFromFollow.findViewById(R.id.tabitem_name)).setText(mGetcoinsPageView.getContext().getString(R.string.insta_follow_pre_msg));
			
			
			mTabHost = (FragmentTabHost) mGetcoinsPageView.findViewById(android.R.id.tabhost);
			// setup must run before addTab. Passing the child fragment manager makes the tab
			// fragments children of this fragment.
			mTabHost.setup(mGetcoinsPageView.getContext(), getChildFragmentManager(), android.R.id.tabcontent);
			mTabHost.addTab(mTabHost.newTabSpec(InstaLikeAppConstants.TABS_GETCOINS_LIKE).setIndicator(getCoinsFromLike),
								InstaLikePageFragment.class,
								null);
			mTabHost.addTab(mTabHost.newTabSpec(InstaLikeAppConstants.TABS_GETCOINS_FOLLOW).setIndicator(getCoinsFromFollow),
								InstaFollowPageFragment.class,
								null);

			// Index 0 is the like tab, because it was added first.
			mTabHost.setCurrentTab(0);
		}

		// detach the cached view from its previous parent before returning it
		ViewGroup parent = (ViewGroup) mGetcoinsPageView.getParent();
		// A view can have only one parent, and adding one that still has a parent throws
		// IllegalStateException.
		if (parent != null) {
			parent.removeView(mGetcoinsPageView);
		}

		return mGetcoinsPageView;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		((InstaLikeMainActivity)mGetcoinsPageView.getContext()).refreshBalance(false);
	}

}
