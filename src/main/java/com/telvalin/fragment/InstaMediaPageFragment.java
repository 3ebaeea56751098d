package com.telvalin.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.telvalin.activity.InstaLikeApplication;
import com.telvalin.activity.InstaLikeMainActivity;
import com.telvalin.activity.InstaOrderLikeActivity;
import com.telvalin.activity.R;
import com.telvalin.adapter.InstaMediasGridAdapter;
import com.telvalin.entity.IInstMedia;
import com.telvalin.entity.IInstMediaWrapper;
import com.telvalin.entity.IMedia;
import com.telvalin.utils.BridatecUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的作品
 */
@SuppressLint("HandlerLeak")
public class InstaMediaPageFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private View mRootView;
	
	private ProgressBar loadingBar;
	
	private PullToRefreshGridView mediaGridView;
	
	private InstaMediasGridAdapter mediaGridAdapter;
	
	private Handler mediaHandler;
	
	private Handler progressBarHandler;
	
	/**
	 * Paging cursor. Empty means start from the first page. Otherwise it holds the id of the last
	 * loaded item.
	 */
	private String lastMediaId = "";
	
	/**
	 * Stays null until the first load. It is used to reload when the logged-in user changes.
	 */
	private String mPreviousInstUserId;
	
	private ArrayList<HashMap<String,IMedia>> mediaDataList = new ArrayList<HashMap<String,IMedia>>();
	
	/**
	 * Allows at most one media request at a time. It is set before a request and cleared only in
	 * resetMonkey, or by a pull-down or user change that replaces the pending request.
	 */
	private boolean isThreadStart;

	/**
	 * Number of the latest media request. mediaHandler drops the replies of earlier requests, so a
	 * reply from before a pull-down or a user change does not fill the reset list.
	 */
	private int mediaRequestCount;

	public InstaMediaPageFragment() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_insta_media, null);

			mediaGridView = (PullToRefreshGridView) mRootView.findViewById(R.id.media_gridview);
			
			loadingBar = (ProgressBar)mRootView.findViewById(R.id.progressBarMedia);
			
			mediaGridView.setOnItemClickListener(this);
			
			mediaGridView.setOnScrollListener(this);
			
			mediaGridView.getLoadingLayoutProxy().setPullLabel(
					getString(R.string.bridatec_pullrefresh_pull_label));
			mediaGridView.getLoadingLayoutProxy().setRefreshingLabel(
					getString(R.string.bridatec_pullrefresh_refresh_label));
			mediaGridView.getLoadingLayoutProxy().setReleaseLabel(
					getString(R.string.bridatec_pullrefresh_release_label));
			
			mediaGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
			{

				@Override
				public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
					// Pull-down restarts paging. The cursor and the list are reset before the
					// request, which replaces any request still pending.
					lastMediaId = "";
					mediaDataList.clear();
					isThreadStart = false;
					
					doGetMediaListFromInstaThread();
				}
				

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<GridView> refreshView) {
					doGetMediaListFromInstaThread();
				}
				
			});
			
			mediaHandler = new Handler()
			{

				@Override
				public void handleMessage(Message msg) {
					// arg1 is the request number; replies of a replaced request are dropped.
					if (msg.arg1 != mediaRequestCount) {
						return;
					}
					// Every message, whatever its code, hides the spinner, ends the refresh
					// animation and allows the next request. Only code 1 changes the list, here on
					// the UI thread, and pushes it to the adapter.
					resetMonkey();
					mediaGridView.onRefreshComplete();
					
					switch (msg.what)
					{
						case 0:
							
							break;
						case 1:
							// New items (obj) are appended. The adapter and the cursor read each
							// entry under the key "instamediagrids".
							BridatecUtils.appendDataToMediaList(mediaDataList, (IInstMedia[]) msg.obj);
							if (mediaDataList.size() > 0)
							{
								mediaGridAdapter.setDataList(mediaDataList);
								mediaGridAdapter.notifyDataSetChanged();
								// The next cursor is the last entry's id. For example, after 12
								// items the next request passes the id of the 12th.
								lastMediaId = mediaDataList.get(mediaDataList.size() - 1).get(InstaMediasGridAdapter.TEXT_KEY).getMediaId();
							}
							break;
						case 2:
							
							break;
					}
				
				}
				
			};
			
			progressBarHandler = new Handler()
			{

				@Override
				public void handleMessage(Message msg) {
					// The message content is ignored, so any message shows the bar.
					if(InstaMediaPageFragment.this.loadingBar.getVisibility() == View.INVISIBLE)
					{
						InstaMediaPageFragment.this.loadingBar.setVisibility(View.VISIBLE);
					}
				}
				
			};
			
			dealWithMediaGridView();
		}
		
		initOrUpdateVariables();
		
		// Reloads when a session exists and either nothing has loaded yet or the user id differs,
		// ignoring case. If the current id is null after a first load, nothing reloads.
		if(mCookieEntity != null 
				&& (
						mPreviousInstUserId == null  
						||
						(mCookieEntity.getUserId() != null 
							&& mPreviousInstUserId != null 
							&& !mCookieEntity.getUserId().equalsIgnoreCase(mPreviousInstUserId))
				))
		{
			progressBarHandler.sendEmptyMessage(0);
			lastMediaId = "";
			if(mediaDataList.size() > 0)
			{
				mediaDataList.clear();
				mediaGridAdapter.notifyDataSetChanged();
			}
			isThreadStart = false;
			
			this.doGetMediaListFromInstaThread();
			
			this.mPreviousInstUserId = mCookieEntity.getUserId();
		}
		
		// detach the cached view from its previous parent before returning it
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}

		return mRootView;
	}
	
	
	
	@Override
	public void onResume() {
		// Clears the request guard on every resume, even while a request is still pending; a
		// request sent after that replaces the pending one, whose reply is then dropped.
		resetMonkey();
		super.onResume();
		initOrUpdateVariables();
		
		((InstaLikeMainActivity)mRootView.getContext()).refreshBalance(false);
	}



	@Override
	public void initOrUpdateVariables() {
		// Both values are reread from the activity on each call, so a session change is picked up
		// on the next onCreateView or onResume.
		mCookieEntity = ((InstaLikeMainActivity)mRootView.getContext()).getInstCookieEntity();
		mGPSessionEntity = ((InstaLikeMainActivity)mRootView.getContext()).getGPSession();
	}



	@Override
	public void onClick(View v) {
		
	}
	
	private void dealWithMediaGridView()
	{
		mediaGridAdapter = new InstaMediasGridAdapter(
				mRootView.getContext(),
				mediaDataList,
				R.layout.insta_medias_gird_item, new String[] {InstaMediasGridAdapter.TEXT_KEY},
				new int[] { R.id.mediagridviewItem });
		
		mediaGridView.setAdapter(mediaGridAdapter);
	}

	
	/**
	 * 开启Insta线程方法
	 */
	private void doGetMediaListFromInstaThread()
	{
		// Without a cookie nothing is sent and the guard stays false.
		if(!isThreadStart && mCookieEntity != null)
		{
			isThreadStart = true;
			final int requestNumber = ++mediaRequestCount;
			InstaLikeApplication.getInstance().getInstBaseActionManager().doGetInstMedias(mCookieEntity.getUserId(), mCookieEntity, lastMediaId,
					new okhttp3.Callback() {
						
						@Override
						public void onResponse(Call call, Response response)
								throws IOException {
							
							// If parsing throws, code 2 is sent, which clears the loading state.
							try
							{
								ObjectMapper mapper = new ObjectMapper();
								// 未知属性不绑定
								mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
								if(response!=null&&response.isSuccessful()&&response.body()!=null){
									String responseStr=response.body().string();
									IInstMediaWrapper mediaWrapper = mapper.readValue(responseStr,
											IInstMediaWrapper.class);
									// The page's items go to the handler, which appends them on
									// the UI thread.
									InstaMediaPageFragment.this.mediaHandler.obtainMessage(1, requestNumber, 0,
											mediaWrapper == null ? null : mediaWrapper.getItems()).sendToTarget();
								}else{
									if(response!=null)
									{
										response.close();
									}
									InstaMediaPageFragment.this.mediaHandler.obtainMessage(2, requestNumber, 0).sendToTarget();
								}
							}
							catch(Exception ex)
							{
								InstaMediaPageFragment.this.mediaHandler.obtainMessage(2, requestNumber, 0).sendToTarget();
							}
						}
						
						@Override
						public void onFailure(Call call, IOException e) {
							InstaMediaPageFragment.this.mediaHandler.obtainMessage(2, requestNumber, 0).sendToTarget();
						}
					});
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Each grid entry is a map, and the media sits under "instamediagrids".
		@SuppressWarnings("unchecked")
		IMedia media = ((HashMap<String, IMedia>)parent.getItemAtPosition(position)).get(InstaMediasGridAdapter.TEXT_KEY);
		
		// Entries without a media id do nothing on click.
		if(media != null && media.getMediaId() != null)
		{
			Intent it = new Intent();
			// Extra names are kept exactly as written, because the receiving activity reads them
			// by these strings.
			it.putExtra("intent_meida_id", media.getMediaId());

			it.putExtra("intent_thumbnail_url", media.getMediaUrl());
			it.putExtra("intent_standard_url", media.getStandardUrl());
			it.putExtra("intent_lowresolution_url", media.getLowResUrl());
			it.putExtra("intent_current_likes", media.getCurrentLikes());
			it.setClass(mRootView.getContext(), InstaOrderLikeActivity.class);
			startActivity(it);
		}
		
	}



	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 判断滚动到底部
			if (view.getLastVisiblePosition() == (view.getCount() - 1) && !isThreadStart) {
				doGetMediaListFromInstaThread();

			}
			break;
		}
	}



	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	private void resetMonkey()
	{
		if(this.loadingBar.getVisibility() == View.VISIBLE)
		{
			this.loadingBar.setVisibility(View.INVISIBLE);
		}
		
		isThreadStart = false;
	}
	
}
