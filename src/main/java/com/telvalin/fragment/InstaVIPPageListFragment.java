/*
 * Pages through the server's VIP list and shows it in a pull-to-refresh list, with each row's
 * follow flag taken from a batch relationship check. Each page request stages its items in
 * mTmpVIPList, and the handler then starts the relationship check for just those items. When that
 * check ends, the handler moves them into mVIPList and advances lastIndexId. Network callbacks
 * touch no views and only post message codes to mHandler, which does all list and adapter work. A
 * completed follow action marks its row as followed, and the ripple button opens the join-VIP
 * screen.
 */
package com.telvalin.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvalin.activity.InstaLikeApplication;
import com.telvalin.activity.InstaLikeJoinVIPActivity;
import com.telvalin.activity.InstaLikeMainActivity;
import com.telvalin.activity.R;
import com.telvalin.adapter.VIPListItemAdapter;
import com.telvalin.component.InstActionListener;
import com.telvalin.entity.IInstRelationShip;
import com.telvalin.gpserver.api.IGPVIPListItem;
import com.telvalin.gpserver.api.IGPVIPListItemWrapper;
import com.telvalin.httpUtils.GServerRequestManager;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.utils.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Suppresses the lint warning for the anonymous Handler made in onCreateView, an inner class that
 * holds a reference to this fragment.
 */
@SuppressLint("HandlerLeak")
public class InstaVIPPageListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, InstActionListener, RippleView.OnRippleCompleteListener {

    private final static String TAG = InstaVIPPageListFragment.class.getSimpleName();
    private View mRootView;

    /**
     * Rows the adapter shows; staged pages are appended to it in the handler, and its size becomes
     * the offset of the next request.
     */
    private List<IGPVIPListItem> mVIPList = new ArrayList<IGPVIPListItem>();
    private VIPListItemAdapter mVIPListItemAdapter;
    private PullToRefreshListView mPullToRefreshLV;
    /**
     * Offset sent as a string with each list request; it is 0 on the first load and after a
     * pull-down.
     */
    private int lastIndexId ;
    /**
     * Synchronized because network callbacks add to it and iterate it while the handler merges and
     * clears it.
     */
    private List<IGPVIPListItem> mTmpVIPList = Collections.synchronizedList(new ArrayList<IGPVIPListItem>());
    private MaterialProgressBar mLoadingProgressBar;
    private RippleView mJoinVIPRV;

    /**
     * Carries codes 22 and 23 (list request), 1 and 2 (relationship check) and 24 (follow done)
     * from callbacks to the main thread.
     */
    private Handler mHandler;
    private TextView mActionTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view and everything wired below are built once and reused when the view is
        // recreated, so the initial load runs only once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_vip_list, null);
            mPullToRefreshLV = (PullToRefreshListView) mRootView.findViewById(R.id.viplist_pull_refresh_lv);
            mLoadingProgressBar = (MaterialProgressBar) mRootView.findViewById(R.id.vip_list_loading_progress_bar);
            mJoinVIPRV = (RippleView) mRootView.findViewById(R.id.vip_list_joinvip_rv);
            mActionTV = (TextView) mRootView.findViewById(R.id.vip_list_joinvip_tv);
            mPullToRefreshLV.setOnItemClickListener(this);
            mPullToRefreshLV.setOnScrollListener(this);
            mJoinVIPRV.setOnRippleCompleteListener(this);


            mPullToRefreshLV.getLoadingLayoutProxy().setPullLabel(getString(R.string.bridatec_pullrefresh_pull_label));
            mPullToRefreshLV.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.bridatec_pullrefresh_refresh_label));
            mPullToRefreshLV.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.bridatec_pullrefresh_release_label));

            // Pull-down restarts from offset 0 with an empty list; pull-up keeps the list and asks
            // for rows from lastIndexId on.
            mPullToRefreshLV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    lastIndexId = 0;
                    mVIPList.clear();
                    doGetVIPListThread();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    doGetVIPListThread();
                }
            });

            mHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // VIP list loaded
                        case 22:
                            // Checks relationships only for the newly staged page, not for rows
                            // already shown.
                            doGetInstRelationShipThread(constructUserIds());
                            break;

                        // VIP list failed
                        case 23:
                            // Only the pull indicator stops here; the loading bar is hidden only
                            // in cases 1 and 2.
                            mPullToRefreshLV.onRefreshComplete();
                            break;
                        // relationship check succeeded / failed
                        case 1:
                        // A failed check still merges the page, so its rows keep whatever follow
                        // flags they were parsed with.
                        case 2:
                            mPullToRefreshLV.onRefreshComplete();
                            if(mLoadingProgressBar.getVisibility() == View.VISIBLE){
                                mLoadingProgressBar.setVisibility(View.GONE);
                            }
                            // Pages are staged in mTmpVIPList and merged only here, on the main
                            // thread, after follow flags are set. lastIndexId then becomes the
                            // next request's offset: with 20 rows shown, the next pull-up asks
                            // from "20". The staging list is held while it is merged and cleared,
                            // so a page the network thread stages meanwhile is not lost.
                            synchronized (mTmpVIPList) {
                                mVIPList.addAll(mTmpVIPList);
                                mTmpVIPList.clear();
                            }
                            lastIndexId  = mVIPList.size();
                            // The adapter is created on the first merge, when mVIPList first holds
                            // rows.
                            if(mVIPListItemAdapter == null) {
                                dealWithVIPListView();
                            } else {
                                mVIPListItemAdapter.setData(mVIPList);
                                mVIPListItemAdapter.notifyDataSetChanged();
                            }
                            break;
                        // follow action done
                        case 24:
                            mVIPListItemAdapter.setData(mVIPList);
                            mVIPListItemAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }
            };

            // Must run before the first request, because doGetVIPListThread reads the session from
            // mGPSessionEntity.
            initOrUpdateVariables();
            mLoadingProgressBar.setVisibility(View.VISIBLE);
            doGetVIPListThread();

        }
        // A reused view may still sit in an old container; returning it while it has a parent
        // would make the new container's addView throw IllegalStateException.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Both times are in milliseconds, and an end time equal to now still counts as active, so
        // the button offers renewal.
        if(mUserVipEntity != null && mUserVipEntity.getVipEndTime() >= System.currentTimeMillis()){
            mActionTV.setText(getString(R.string.join_vip_renew));
        }else {
            mActionTV.setText(getString(R.string.join_vip_title_name));
        }
        return mRootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the cookie, session, current user and VIP record on every resume, so requests
        // made afterward use the current values.
        initOrUpdateVariables();
    }


    @Override
    public void initOrUpdateVariables() {
        // The cast requires the host activity to be InstaLikeMainActivity; any other host throws
        // ClassCastException.
        mCookieEntity = ((InstaLikeMainActivity) mRootView.getContext()).getInstCookieEntity();
        mGPSessionEntity = ((InstaLikeMainActivity) mRootView.getContext()).getGPSession();
        mCurrentInstUserEntity = ((InstaLikeMainActivity) mRootView.getContext()).getCurrentInstUser();
        // The VIP record is looked up by the session's user id converted to a string.
        mUserVipEntity = InstBaseDBManager.getInstance(mRootView.getContext()).getUserVIPInfoDBControler().getUserVIPInfoEntity(String.valueOf(mGPSessionEntity.getGpUserId()));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    /**
     * Requests one page starting at lastIndexId. Success stages the items and posts 22; a
     * transport failure, a null wrapper or list, or any parse exception posts 23.
     */
    private void doGetVIPListThread() {
        GServerRequestManager.doGetVIPList(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(23);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    // Fields in the response that the wrapper class does not declare are ignored
                    // instead of failing the parse.
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    String responseString = response.body().string();
                    IGPVIPListItemWrapper vipListWrapper = mapper.readValue(responseString, IGPVIPListItemWrapper.class);
                    if (vipListWrapper != null && vipListWrapper.getVipItemList() != null) {
                        for(IGPVIPListItem item : vipListWrapper.getVipItemList()) {
                            mTmpVIPList.add(item);
                        }
                        mHandler.sendEmptyMessage(22);
                    } else {
                        mHandler.sendEmptyMessage(23);
                    }
                } catch(Exception e) {
                    Log.e(TAG, "" + e.getMessage());
                    mHandler.sendEmptyMessage(23);

                }
            }
        }, String.valueOf(lastIndexId), mGPSessionEntity.getSession());
    }

    /**
     * With no ids to check it posts 1 at once, so the staged page is still merged and the refresh
     * ends.
     */
    private void doGetInstRelationShipThread(String userIds) {
        if (userIds == null || userIds.equals("")) {
            mHandler.sendEmptyMessage(1);
            return;
        }
        InstaLikeApplication.getInstance().getInstBaseActionManager().doBatchRelationshipCheck(userIds, mCookieEntity, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String responseString = response.body().string();
                    // The response is read as a map from user id to relationship under the
                    // "friendship_statuses" key; a parse exception here posts 2.
                    Map<String, IInstRelationShip> myRelationshipMap = JsonUtils.getEntityMap(responseString, "friendship_statuses", IInstRelationShip.class);
                    // Sets flags on the staged items before they are merged, so the rows appear
                    // with their follow state already set.
                    for (int i = 0; i < mTmpVIPList.size(); i++) {
                        IGPVIPListItem user = mTmpVIPList.get(i);
                        // A user missing from the map keeps the flag it had.
                        IInstRelationShip relationShip = myRelationshipMap.get(user.getInstUserId());
                        if (relationShip != null) {
                            user.setFollowed(relationShip.getFollowing());
                        }
                    }
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    Log.e(TAG, "" + e.getMessage());
                    mHandler.sendEmptyMessage(2);

                }
            }
        });
    }

    private void dealWithVIPListView() {
        // The adapter gets this fragment as its action listener, which is how onActionComplete is
        // reached.
        mVIPListItemAdapter = new VIPListItemAdapter(mRootView.getContext(), mVIPList, this);
        mPullToRefreshLV.setAdapter(mVIPListItemAdapter);
    }

    /**
     * Marks the first row whose user id matches, ignoring case, as followed and posts 24 to
     * redraw. Only one row changes, and an unknown or null id changes nothing.
     */
    @Override
    public void onActionComplete(String userId) {
        if(userId != null){
            for (int i = 0; i < mVIPList.size(); i++) {
                if(mVIPList.get(i) != null && mVIPList.get(i).getInstUserId().equalsIgnoreCase(userId)){
                    mVIPList.get(i).setFollowed(true);
                    mHandler.sendEmptyMessage(24);
                    break;
                }
            }
        }
    }

    /**
     * Builds the comma-separated id string for the relationship check from the staged page only;
     * null items are skipped.
     */
    private String constructUserIds() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mTmpVIPList.size(); ++i) {
            IGPVIPListItem user = mTmpVIPList.get(i);
            if(user!=null) {
                // An id already in the builder is not appended again. Ids a, b, c give "a,b,c",
                // with a comma after every id except the last index.
                if(("," + builder + ",").indexOf("," + user.getInstUserId() + ",") < 0) {
                    builder.append(user.getInstUserId());
                    if (i != mTmpVIPList.size() - 1)
                        builder.append(",");
                }
            }

        }
        return builder.toString();
    }

    @Override
    public void onComplete(RippleView rv) {
        // Only the join-VIP ripple is handled; other ripple views are ignored.
        if(rv == mJoinVIPRV){
            Intent it = new Intent();
            // The view's context starts the activity, so the fragment's view must have been
            // created first.
            it.setClass(mRootView.getContext(), InstaLikeJoinVIPActivity.class);
            mRootView.getContext().startActivity(it);
        }
    }
}
