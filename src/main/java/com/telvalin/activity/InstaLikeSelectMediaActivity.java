/*
 * Shows the current user's posts as a grid and returns the tapped one to the caller. Loading is
 * paged: doGetMediaList sends the cursor, and its callback converts the reply into grid maps. The
 * callback then posts a page, or a failure, to mMediaHandler, which appends rows on the main
 * thread. isLoading, hasMore and mLastMediaId are shared between the loader, its callback, the
 * handler and the scroll listener. The next page is requested only when scrolling stops with the
 * last cell visible.
 */
package com.telvalin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telvalin.adapter.InstaMediasGridAdapter;
import com.telvalin.db.entity.IInstCookieEntity;
import com.telvalin.db.entity.IInstUserEntity;
import com.telvalin.entity.IInstMediaWrapper;
import com.telvalin.entity.IMedia;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.utils.BridatecUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Lets the user pick one of their posts, shown as a grid that loads the next page when scrolled
 * to the bottom. The pick is returned (RESULT_OK) with the same five intent_* extras the get-likes
 * screen receives; back returns no data.
 */
@SuppressLint("HandlerLeak")
public class InstaLikeSelectMediaActivity extends Activity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    private static final String TAG = InstaLikeSelectMediaActivity.class.getSimpleName();

    private GridView mMediaGridView;
    private ProgressBar mLoadingBar;
    private InstaMediasGridAdapter mMediaGridAdapter;
    /**
     * Each map holds one IMedia under InstaMediasGridAdapter.TEXT_KEY; the adapter reads this same
     * list.
     */
    private ArrayList<HashMap<String, IMedia>> mMediaDataList = new ArrayList<HashMap<String, IMedia>>();

    /**
     * Null when there is no current user or no stored cookie; doGetMediaList then never loads.
     */
    private IInstCookieEntity mCookieEntity;
    /**
     * Paging cursor: "" for the first page, then the id of the last media received.
     */
    private String mLastMediaId = "";
    private boolean isLoading;
    /**
     * This turns false only when a page arrives with no items.
     */
    private boolean hasMore = true;

    /**
     * Created on the main thread. 1: a page arrived (obj is its converted media, arg1 is 1 when
     * more pages may follow); 2: the load failed. Both end the load.
     */
    private Handler mMediaHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_select_media);

        mMediaGridView = (GridView) findViewById(R.id.select_media_gridview);
        mLoadingBar = (ProgressBar) findViewById(R.id.select_media_progressBar);
        mMediaGridAdapter = new InstaMediasGridAdapter(this, mMediaDataList, R.layout.insta_medias_gird_item,
                new String[]{InstaMediasGridAdapter.TEXT_KEY}, new int[]{R.id.mediagridviewItem});
        mMediaGridView.setAdapter(mMediaGridAdapter);
        mMediaGridView.setOnItemClickListener(this);
        mMediaGridView.setOnScrollListener(this);

        IInstUserEntity currentUser = InstBaseDBManager.getInstance(this).getInstUserDBControler().getCurrentInstUserEntity();
        if (currentUser != null) {
            mCookieEntity = InstBaseDBManager.getInstance(this).getInstCookieDBControler().getInstCookieEntity(currentUser.getUserId());
        }

        mMediaHandler = new Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                // Every code clears isLoading. A failure (code 2) leaves hasMore as it was, so the
                // next idle scroll at the bottom tries the same cursor again.
                isLoading = false;
                mLoadingBar.setVisibility(View.GONE);
                switch (msg.what) {
                    case 1:
                        ArrayList<HashMap<String, IMedia>> page = (ArrayList<HashMap<String, IMedia>>) msg.obj;
                        // arg1 carries the more flag, and obj carries the page, which may be
                        // empty.
                        hasMore = msg.arg1 == 1;
                        mMediaDataList.addAll(page);
                        mMediaGridAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };

        // The first page is requested here, after the handler exists.
        doGetMediaList();
    }

    /**
     * Loads the next page of the user's posts; only one load runs at a time.
     */
    private void doGetMediaList() {
        // The scroll listener may call this repeatedly, and these checks make the extra calls
        // no-ops.
        if (isLoading || !hasMore || mCookieEntity == null) {
            return;
        }
        isLoading = true;
        mLoadingBar.setVisibility(View.VISIBLE);
        // The user id is taken from the cookie entity; mLastMediaId is "" for the first page.
        InstaLikeApplication.getInstance().getInstBaseActionManager().doGetInstMedias(mCookieEntity.getUserId(), mCookieEntity, mLastMediaId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMediaHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    if (response.isSuccessful() && response.body() != null) {
                        IInstMediaWrapper mediaWrapper = mapper.readValue(response.body().string(), IInstMediaWrapper.class);
                        ArrayList<HashMap<String, IMedia>> page = new ArrayList<HashMap<String, IMedia>>();
                        boolean more = false;
                        // A null wrapper, null items or an empty array yields an empty page with
                        // more set to false, which ends paging.
                        if (mediaWrapper != null && mediaWrapper.getItems() != null && mediaWrapper.getItems().length > 0) {
                            // Only media with all three image sizes are kept for the grid.
                            BridatecUtils.appendDataToMediaList(page, mediaWrapper.getItems());
                            // The cursor is taken from the last raw item rather than the last kept
                            // one, so filtered-out media do not change where the next page starts.
                            mLastMediaId = mediaWrapper.getItems()[mediaWrapper.getItems().length - 1].getMediaId();
                            // Any non-empty page sets this, so paging stops only after a page with
                            // no items.
                            more = true;
                        }
                        // obtainMessage takes what, arg1, arg2 and obj in that order.
                        mMediaHandler.sendMessage(mMediaHandler.obtainMessage(1, more ? 1 : 0, 0, page));
                    } else {
                        mMediaHandler.sendEmptyMessage(2);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "" + ex.getMessage());
                    mMediaHandler.sendEmptyMessage(2);
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mMediaDataList directly, since the grid shows that list.
        IMedia media = mMediaDataList.get(position).get(InstaMediasGridAdapter.TEXT_KEY);
        // A cell without media or without a media id ignores the tap, and the screen stays open.
        if (media != null && media.getMediaId() != null) {
            Intent it = new Intent();
            // These keys must stay exactly as spelled, intent_meida_id included, to match the
            // extras the caller reads.
            it.putExtra("intent_meida_id", media.getMediaId());
            it.putExtra("intent_thumbnail_url", media.getMediaUrl());
            it.putExtra("intent_standard_url", media.getStandardUrl());
            it.putExtra("intent_lowresolution_url", media.getLowResUrl());
            it.putExtra("intent_current_likes", media.getCurrentLikes());
            // The result is set before finish() so that it reaches the caller.
            setResult(RESULT_OK, it);
            finish();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only once scrolling has stopped with the last cell visible; for example, with 24
        // cells, a last visible position of 23 triggers a load.
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            doGetMediaList();
        }
    }

    /**
     * Paging is driven only by onScrollStateChanged, so this stays empty.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
