/*
 * Shows a paid member's display slots as a horizontal carousel of full-screen-width cards, with
 * index dots and a days-left label, and sends the user to the join screen when no unexpired
 * membership is stored. The slot list data is shared by the adapter, the scroll listener and four
 * OkHttp callbacks (load, delete, create, like refresh). Each callback edits data and then posts a
 * code to mVIPActionHandler, which does the UI work on the main thread. Adapter taps arrive
 * through onAction: add and update open the media picker, whose result comes back through
 * onActivityResult. An update first deletes the old order and creates the new one only when
 * message 21 arrives. Lists shorter than the membership's photo limit are padded with empty
 * IGPMedia entries so every paid slot has a card.
 */
package com.telvalin.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telvalin.activity.InstaLikeJoinVIPActivity;
import com.telvalin.activity.InstaLikeMainActivity;
import com.telvalin.activity.InstaLikeSelectMediaActivity;
import com.telvalin.activity.R;
import com.telvalin.adapter.VIPDisplayItemAdapter;
import com.telvalin.component.CustomLayoutManager;
import com.telvalin.component.CustomRecyclerView;
import com.telvalin.component.VIPActionListener;
import com.telvalin.db.entity.IGPUserVIPInfoEntity;
import com.telvalin.entity.IInstMediaWrapper;
import com.telvalin.entity.IMedia;
import com.telvalin.gpserver.api.IGPMedia;
import com.telvalin.gpserver.api.IGPUserVIP;
import com.telvalin.gpserver.api.IGPUserVIPSingle;
import com.telvalin.httpUtils.GServerRequestManager;
import com.telvalin.manager.InstBaseActionManager;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.type.UserVipType;
import com.telvalin.type.VIPAction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Fragment for paid users<br>
 * 正式VIP用户展示页面Fragmemt<br>
 */
@SuppressLint("HandlerLeak")
public class InstaVIPPageShowFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, VIPActionListener
{

    private static final String TAG = InstaVIPPageShowFragment.class.getSimpleName();

    private View mRootView; //The main view 主视图
    private MaterialProgressBar mProgressBar; //The progress bar for the whole page 整个页面的进度条

    private TextView mDaysLeftTV; // The text to display days left of current membership 当前会员过期剩余时间（天）TextView显示
    private ImageView mDaysLeftAddIV; //+ icon to add membership days 添加会员天数icon

    /**
     * Exactly five dot views exist, and every updateIndexDot call in this class passes 5, so at
     * most five slot positions can be marked.
     */
    private ImageView dotOneIV;     // Dots to indicate page scroll index 
    private ImageView dotTwoIV;     // Dots to indicate page scroll index
    private ImageView dotThreeIV;   // Dots to indicate page scroll index 
    private ImageView dotFourIV;    // Dots to indicate page scroll index
    private ImageView dotFiveIV;    // Dots to indicate page scroll index 

    private CustomRecyclerView mVIPShowRecyclerView;      // The recycler view to show current VIP items 显示当前VIP帖子的RecyclerView
    private VIPDisplayItemAdapter mVIPDisplayItemAdapter; // The recycler view adapter for displaying VIP items 显示当前VIP帖子的adapter
    private CustomLayoutManager mLayoutManager;           // The recycler view's custom layout manager 自定义的layout manager
    /**
     * Set to the display's full pixel width in onCreateView, so each card spans the screen and the
     * snap arithmetic in the scroll listener works in whole screens.
     */
    private int mItemWidth;                               // Recycler view item width, different on different screen size 每个item的宽度，根据不同手机尺寸而不同

    /**
     * Running sum of every horizontal dx seen by onScrolled; the idle handler snaps it to a
     * multiple of the item width and then folds it back to position × width, so it stays below one
     * lap of the list.
     */
    private int mVIPItemScrollRange; // The total scroll range for recycle view 总滚动距离 ，方便circle scroll
    /**
     * Created in onCreateView on the main thread, so handleMessage runs there. The codes used are
     * 19 (redraw from data), 20 (request failed) and 21 (deletion for a replace confirmed, now
     * create the new order).
     */
    private Handler mVIPActionHandler; // Handler for any VIP item actions. eg, item progress bar display, item refresh etc 用来处理VIP items的各种事件，比如item中progress bar的展示，item的更新通知等

    /**
     * May be null until the first load or makeupData call; it is replaced wholesale by server
     * lists, edited in place by the add, delete and refresh callbacks, and handed to the adapter
     * on code 19.
     */
    private List<IGPMedia> data; //List containing all VIP show items 包含所有正在展示VIC的list

    /**
     * Holds the picker result Intent between onActivityResult and the handler's code 21, because a
     * replace has to wait for the delete response before adding.
     */
    private Intent currentSelectedData;     //Temp data store 临时数据存储
    /**
     * Media ID of the slot last acted on through onAction; the update flow deletes this ID only
     * after the replacement picture has been picked.
     */
    private String currentSelectedMediaId;  //Temp data store 临时数据存储

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // The view tree, listeners and handler are built only on the first call; later calls reuse
        // mRootView and rerun only the refresh steps that follow this block.
        if (mRootView == null) // Prevent duplication
        {
            // Inflated without a parent; the framework attaches the returned view, and a stale
            // parent is detached further down.
            mRootView = inflater.inflate(R.layout.fragment_vip, null);
            mProgressBar = (MaterialProgressBar) mRootView.findViewById(R.id.vip_show_loading_progress_bar);

            mDaysLeftTV = (TextView) mRootView.findViewById(R.id.vip_show_daysleft_tv);
            mDaysLeftAddIV = (ImageView) mRootView.findViewById(R.id.vip_show_daysleft_add_iv);
            mDaysLeftAddIV.setOnClickListener(this);

            dotOneIV = (ImageView) mRootView.findViewById(R.id.index_dot_one_iv);
            dotTwoIV = (ImageView) mRootView.findViewById(R.id.index_dot_two_iv);
            dotThreeIV = (ImageView) mRootView.findViewById(R.id.index_dot_three_iv);
            dotFourIV = (ImageView) mRootView.findViewById(R.id.index_dot_four_iv);
            dotFiveIV = (ImageView) mRootView.findViewById(R.id.index_dot_five_iv);

            mVIPShowRecyclerView = (CustomRecyclerView) mRootView.findViewById(R.id.fragement_vip_show_rv);

            mLayoutManager = new CustomLayoutManager(mRootView.getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            mVIPShowRecyclerView.setLayoutManager(mLayoutManager);

            // Reading screen metrics needs the hosting Activity, so the context is cast;
            // widthPixels becomes the item width that the recycler view and the snap logic share.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mRootView.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
            mItemWidth = dm.widthPixels;

            // data may still be null here; the adapter receives the real list through setData once
            // it has been filled.
            mVIPDisplayItemAdapter = new VIPDisplayItemAdapter(data, this);
            mVIPShowRecyclerView.setAdapter(mVIPDisplayItemAdapter);
            mVIPShowRecyclerView.setItemWith(mItemWidth);

            mVIPActionHandler = new Handler()
            {
                @Override
                public void handleMessage(Message message)
                {
                    // Any message, including failure code 20, ends the page-level loading state,
                    // which is why failures need no case of their own.
                    if (mProgressBar.getVisibility() == View.VISIBLE)
                    {
                        mProgressBar.setVisibility(View.GONE);
                    }

                    switch (message.what)
                    {
                        // 19 is posted after a callback has rebuilt or edited data; the null check
                        // covers a message that arrives before any list exists.
                        case 19: // Page data loaded
                            if (data != null)
                            {
                                mVIPDisplayItemAdapter.setData(data);
                                mVIPDisplayItemAdapter.notifyDataSetChanged();
                            }
                            break;
                        // Sent only by deleteVIPOrder in replace mode, so the stored picker result
                        // is used only after the old order is gone on the server.
                        case 21: // Old item removed, add the newly selected one
                            addNewVIPOrder(currentSelectedData);
                            break;
                        default:
                            break;
                    }
                }
            };

            // Shown while getUserVIPInfo runs; the first message the handler receives hides it.
            mProgressBar.setVisibility(View.VISIBLE);

            mVIPShowRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState)
                {
                    super.onScrollStateChanged(recyclerView, newState);

                    // When a drag or fling stops, the offset is snapped to the nearest item
                    // boundary. d is how far past the last boundary the offset lies: the view
                    // moves forward when d exceeds half a width and back otherwise. With width
                    // 1080, offset 2500 gives d 340 and delta −340, landing on 2160; offset 2800
                    // gives d 640 and delta 440, landing on 3240.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    {
                        //Adjust item position to facilitate circle scrolling.
                        //调整item的显示position，用来实现循环滚动
                        int d = mVIPItemScrollRange % mVIPShowRecyclerView.getItemWith();
                        int delta;
                        if (d > (mVIPShowRecyclerView.getItemWith() / 2))
                        {
                            delta = mVIPShowRecyclerView.getItemWith() - d;
                        } else
                        {
                            delta = -d;
                        }
                        mVIPShowRecyclerView.smoothScrollBy(delta, 0);

                        // The snap scroll ends in another idle event. By then d is 0, so delta is
                        // 0, and this branch runs once the offset sits exactly on a boundary,
                        // settling the page index.
                        if (delta == 0)
                        {
                            //Adjust item position to facilitate circle scrolling.
                            //调整item的显示position，用来实现循环滚动
                            int m = mVIPItemScrollRange / mVIPShowRecyclerView.getItemWith();
                            // The count of whole items from the start wraps by the list size. For
                            // example, offset 3240 with width 1080 gives m 3, and with three slots
                            // that is position 0. data.size() must be above zero here.
                            int position = (m) % data.size();
                            // Folding the running offset back to position × width keeps later snap
                            // arithmetic within one lap of the list; the view itself is not moved
                            // by this assignment.
                            mVIPItemScrollRange = mVIPShowRecyclerView.getItemWith() * position;
                            mVIPShowRecyclerView.setCurrentItemIndex(position);

                            // Uses the stored membership's photo limit as the number of visible
                            // dots and marks the settled slot as pressed.
                            updateIndexDot(5, mUserVipEntity.getVipPhotoLimit(), position);
                        }
                    }

                    if (mVIPShowRecyclerView.getPreviousState() != newState)
                    {
                        mVIPShowRecyclerView.setPreviousState(newState);
                    }
                }

                // dx is positive when scrolling toward later items, so the sum tracks the content
                // offset in pixels.
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    //Scrolling range.
                    //记录滚动距离
                    mVIPItemScrollRange = mVIPItemScrollRange + dx;

                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

        // Runs on every call, including reuse of a cached view, so the session and membership
        // values reflect the latest host and database state before the check below.
        initOrUpdateVariables();

        // A cached view can still belong to the container of an earlier attach, and Android
        // refuses to add a view that already has a parent, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null)
        {
            parent.removeView(mRootView);
        }

        // The carousel is shown only for a stored membership whose end time has not passed; a
        // missing record or a past end time goes to the join screen instead.
        if (mUserVipEntity != null && mUserVipEntity.getVipEndTime() >= System.currentTimeMillis())
        {
            // Pads the current list, or a new empty one, to the stored limit so placeholder cards
            // appear while the server request is in flight.
            makeupData(mUserVipEntity.getVipPhotoLimit()); // Fill missing VIP data
            mVIPDisplayItemAdapter.setData(data);
            mVIPDisplayItemAdapter.notifyDataSetChanged();

            // Asynchronous; its result replaces data and reaches the screen through handler code
            // 19.
            getUserVIPInfo();   //Get the latest VIP information

            //Init current page index for VIP items display and index dots display
            updateIndexDot(5, mUserVipEntity.getVipPhotoLimit(), 0);
            // The vip_show_days_left resource is used as a format string filled with the whole-day
            // count from computeDaysLeft.
            mDaysLeftTV.setText(String.format(mRootView.getContext().getString(R.string.vip_show_days_left), computeDaysLeft(mUserVipEntity)));
            // This second call marks the index the recycler view remembers, which is not 0 when a
            // cached view is shown again after scrolling.
            updateIndexDot(5, mUserVipEntity.getVipPhotoLimit(), mVIPShowRecyclerView.getCurrentItemIndex());
        } else
        {
            //If user has not joined VIP program, then automatically jump to the VIP purchase page.
            //如果用户未加入VIP, 那么自动跳到VIP购买页面
            Intent it = new Intent();
            it.setClass(mRootView.getContext(), InstaLikeJoinVIPActivity.class);
            mRootView.getContext().startActivity(it);
        }

        return mRootView;
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Refreshes the cookie, session, user and membership each time the fragment becomes
        // visible again, for example after returning from another screen.
        initOrUpdateVariables();
    }


    /**
     * Requires the host to be InstaLikeMainActivity, which supplies the cookie, session and
     * current user; the membership row is read from the local database using the session's numeric
     * user ID converted to a string.
     */
    @Override
    public void initOrUpdateVariables()
    {
        mCookieEntity = ((InstaLikeMainActivity) mRootView.getContext()).getInstCookieEntity();
        mGPSessionEntity = ((InstaLikeMainActivity) mRootView.getContext()).getGPSession();
        mCurrentInstUserEntity = ((InstaLikeMainActivity) mRootView.getContext()).getCurrentInstUser();
        mUserVipEntity = InstBaseDBManager.getInstance(mRootView.getContext()).getUserVIPInfoDBControler().getUserVIPInfoEntity(String.valueOf(mGPSessionEntity.getGpUserId()));
    }

    @Override
    public void onClick(View v)
    {
        // The plus icon beside the days-left text opens the same join screen that non-members are
        // sent to, for adding membership days.
        if (v == mDaysLeftAddIV)
        {
            Intent it = new Intent();
            it.setClass(mRootView.getContext(), InstaLikeJoinVIPActivity.class);
            mRootView.getContext().startActivity(it);
        }
    }

    /**
     * Left empty; slot interactions arrive through onAction instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent returnedData)
    {
        // Stored before the branch so that handler code 21 can still reach it after the
        // asynchronous delete completes.
        currentSelectedData = returnedData; // Temp data store

        // Request 100 comes from VIPAction.ADD and is handled for any result code; addNewVIPOrder
        // does nothing when the returned Intent is null.
        if (requestCode == 100) // Media selected for a new item
        {
            addNewVIPOrder(currentSelectedData);
        } else if (requestCode == 101 && responseCode == Activity.RESULT_OK) // Media selected to replace an existing item
        {
            // On a replace, the old order is deleted first. The new picture is added only after
            // the deletion response arrives. A cancelled pick keeps the old picture.
            deleteVIPOrder(currentSelectedMediaId, true);
        }
    }

    @Override
    public void onAction(VIPAction action, String mediaId)
    {
        // Saved first because the update path deletes this ID only later, inside onActivityResult.
        currentSelectedMediaId = mediaId;

        // ADD and UPDATE both open the picker and differ only in request code (100 or 101), which
        // decides in onActivityResult whether to add directly or to delete first and then add.
        if (action == VIPAction.ADD)
        {
            Intent it = new Intent();
            it.setClass(mRootView.getContext(), InstaLikeSelectMediaActivity.class);
            startActivityForResult(it, 100);
        } else if (action == VIPAction.UPDATE)
        {
            Intent it = new Intent();
            it.setClass(mRootView.getContext(), InstaLikeSelectMediaActivity.class);
            startActivityForResult(it, 101);
        } else if (action == VIPAction.DELETE)
        {
            // Passing false makes the server's returned list replace data, followed by a redraw
            // through code 19.
            deleteVIPOrder(currentSelectedMediaId, false);
        } else if (action == VIPAction.REFRESH)
        {
            // Fetches the current like count for one slot; no progress bar is shown and no failure
            // message is posted.
            refreshMediaData(currentSelectedMediaId);
        }
    }

    /**
     * Get information of paid VIP users.
     * 获取正式会员的信息.
     */
    private void getUserVIPInfo()
    {

        // Loads the member's full slot list and membership type using the session token. On
        // success, data is replaced by the server list, padded to the type's photo limit and
        // redrawn through code 19; a failure, a null parse result or any exception posts 20.
        GServerRequestManager.doVIPInfoGetRequest(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                mVIPActionHandler.sendEmptyMessage(20);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                try
                {
                    ObjectMapper objectMapper = new ObjectMapper();
                    // Ignoring unknown JSON fields lets the server add fields without breaking
                    // parsing; the other callbacks configure their mappers the same way.
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    // OkHttp's string() reads and closes the body, so it can be called only once
                    // per response.
                    String responseBody = response.body().string();
                    IGPUserVIP userVIP = objectMapper.readValue(responseBody, IGPUserVIP.class);
                    if (userVIP != null) // Prevent NPE
                    {
                        //Update the new items into current display list. Here only need to replace the whole list with new updated list.
                        //更新box list, 这里由于重新返回了会员所有box，直接用新的list替换就行
                        data = userVIP.getMediaList();


                        // Code 19 is posted only when the membership block is present; a response
                        // without that block leaves data replaced but not yet redrawn.
                        if (userVIP.getUserVIPInfo() != null)
                        {
                            UserVipType currentVIPType = UserVipType.fromInt(userVIP.getUserVIPInfo().getVipType());
                            if (currentVIPType != null) //The VIP type may not resolve, so need to check before using.
                            {
                                makeupData(currentVIPType.getPhotoLimit());
                            }

                            mVIPActionHandler.sendEmptyMessage(19);
                        }
                    } else
                    {
                        mVIPActionHandler.sendEmptyMessage(20);
                    }

                } catch (Exception e)
                {
                    Log.e(TAG, "" + e.getMessage());
                    mVIPActionHandler.sendEmptyMessage(20);
                }
            }
        }, mGPSessionEntity.getSession());
    }

    /**
     * If actual media list size < current max available size, then add empty items to make up. 
     * 如果展示数目小于会员拥有的总的数目，补充数据
     *
     * @param limit the total max photo limit of current VIP. 当前VIP的最大展示数量
     */
    private void makeupData(int limit)
    {
        if (data == null) // Prevent null pointer exceptions
        {
            data = new ArrayList<IGPMedia>();
        }

        // Pads the list up to limit with empty IGPMedia entries. When the list already holds limit
        // or more items, size is zero or negative and nothing changes. Limit 5 with 2 entries adds
        // 3 placeholders; limit 3 with 4 entries adds none.
        int size = limit - data.size();

        for (int i = 0; i < size; i++)
        {
            data.add(new IGPMedia());
        }
    }

    /**
     * Delete existing VIP picture order.</br>
     * 删除已有的展示图片VIP order
     *
     * @param mediaId       The media ID of the VIP picture to delete.</br>
     *                      要删除的VIP图片ID
     * @param isMediaUpdate If it's just a picture update request. true, picture update request, the newly selected picture is added afterwards.
     *                      If false, then it's a normal delete request.</br> 
     *                      是否为图片更新请求，true，图片更新请求，false，普通删除图片请求
     */
    private void deleteVIPOrder(String mediaId, boolean isMediaUpdate)
    {
        // Asks the server to drop the order for mediaId. A plain delete replaces data with the
        // list the server returns. A replace keeps the local list, clears only the matching entry
        // with clearObj, then posts 21 so addNewVIPOrder runs with the stored pick. Both paths pad
        // the list to the type's limit when the type resolves.
        GServerRequestManager.doDeleteLikeVIPOrder(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                mVIPActionHandler.sendEmptyMessage(20);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {

                try
                {
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    String responseBody = response.body().string();
                    IGPUserVIP userVIP = objectMapper.readValue(responseBody, IGPUserVIP.class);
                    if (userVIP != null)
                    {
                        int size = data.size();

                        if (isMediaUpdate)
                        {
                            for (int i = 0; i < size; i++)
                            {
                                IGPMedia tmpMedia = data.get(i);
                                if (tmpMedia != null && tmpMedia.getMediaId() != null)
                                {
                                    // IDs are compared case-insensitively, and only the first
                                    // matching entry is cleared.
                                    if (tmpMedia.getMediaId().equalsIgnoreCase(mediaId))
                                    {
                                        tmpMedia.clearObj();
                                        break;
                                    }
                                }
                            }
                        } else
                        {
                            data = userVIP.getMediaList();
                        }

                        if (userVIP.getUserVIPInfo() != null)
                        {
                            UserVipType currentVIPType = UserVipType.fromInt(userVIP.getUserVIPInfo().getVipType());
                            if (currentVIPType != null) //The VIP type may not resolve, so need to check before using.
                            {
                                makeupData(currentVIPType.getPhotoLimit());
                            }
                        }

                        if (isMediaUpdate)
                        {
                            // The add request starts from the handler on the main thread, only
                            // after the server has answered the deletion.
                            mVIPActionHandler.sendEmptyMessage(21);
                        } else
                        {
                            mVIPActionHandler.sendEmptyMessage(19);
                        }
                    } else
                    {
                        mVIPActionHandler.sendEmptyMessage(20);
                    }

                } catch (Exception e)
                {
                    Log.e(TAG, "" + e.getMessage());
                    mVIPActionHandler.sendEmptyMessage(20);
                }
            }
        }, mediaId, mGPSessionEntity.getSession());
    }


    /**
     * Add new VIP picture order.</br>
     * 添加新的VIP展示图片
     *
     * @param returnedData The Intent object containing VIP picture information.</br>
     *                     包含所有VIP图片信息的Intent对象
     */
    private void addNewVIPOrder(Intent returnedData)
    {
        // Nothing is sent when the picker returned no Intent. The picked media's ID, URLs and like
        // count are read from the extras under these exact key names and sent with the session to
        // create the order.
        if (returnedData != null)
        {
            IMedia media = new IMedia();
            media.setMediaId(returnedData.getStringExtra("intent_meida_id"));
            media.setMediaUrl(returnedData.getStringExtra("intent_thumbnail_url"));
            media.setLowResUrl(returnedData.getStringExtra("intent_lowresolution_url"));
            media.setStandardUrl(returnedData.getStringExtra("intent_standard_url"));
            media.setCurrentLikes(returnedData.getStringExtra("intent_current_likes"));

            GServerRequestManager.createLikeVIPOrder(new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    mVIPActionHandler.sendEmptyMessage(20);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException
                {

                    try
                    {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        String responseBody = response.body().string();
                        IGPUserVIPSingle userVIP = objectMapper.readValue(responseBody, IGPUserVIPSingle.class);
                        if (userVIP != null)
                        {
                            //Update the new items into current display list.
                            int size = data.size();
                            for (int i = 0; i < size; i++)
                            {
                                IGPMedia tmpMedia = data.get(i);
                                if (tmpMedia != null)
                                {
                                    // Walks the slots in order and fills, through copyFrom, the
                                    // first one that has no media ID or has the same ID
                                    // (case-insensitive) as the created media. For example, slots
                                    // [A, no ID, no ID] receiving new media C fill index 1. If no
                                    // slot qualifies, the reply is not placed in the list.
                                    if (tmpMedia.getMediaId() == null || tmpMedia.getMediaId().equalsIgnoreCase(userVIP.getMedia().getMediaId()))
                                    {
                                        tmpMedia.copyFrom(userVIP.getMedia());
                                        break;
                                    }
                                }
                            }

                            if (userVIP.getUserVIPInfo() != null)
                            {
                                UserVipType currentVIPType = UserVipType.fromInt(userVIP.getUserVIPInfo().getVipType());
                                if (currentVIPType != null) //The VIP type may not resolve, so need to check before using.
                                {
                                    makeupData(currentVIPType.getPhotoLimit());
                                }

                                // As in the load path, the redraw is posted only when membership
                                // info comes with the reply.
                                mVIPActionHandler.sendEmptyMessage(19);
                            }
                        } else
                        {

                            mVIPActionHandler.sendEmptyMessage(20);
                        }
                    } catch (Exception e)
                    {
                        Log.e(TAG, "" + e.getMessage());
                        mVIPActionHandler.sendEmptyMessage(20);
                    }
                }
            }, media, mGPSessionEntity.getSession());
        }
    }

    /**
     * Update existing VIP picture's likes count timely.</br>  
     * 更新现有VIP展示图片的实时like数量
     *
     * @param mediaId The media ID. 帖子ID
     */
    private void refreshMediaData(String mediaId)
    {
        if (mediaId != null)
        {
            // Fetches the media record through InstBaseActionManager using the stored cookie; only
            // the first returned item is used, and its like count is copied onto the slot with the
            // same ID.
            InstBaseActionManager.doGetInstMedia(mediaId, mCookieEntity, new Callback()
            {
                // Network failures are ignored: no message is posted, so the slot keeps its old
                // count.
                @Override
                public void onFailure(Call call, IOException e)
                {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException
                {
                    try
                    {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                        // Unsuccessful responses are closed here because their body is never read;
                        // for successful ones, the string() call closes the body.
                        if (response != null && response.isSuccessful())
                        {
                            if (response.body() != null)
                            {
                                String responseBody = response.body().string();
                                IInstMediaWrapper mediaWrapper = objectMapper.readValue(responseBody, IInstMediaWrapper.class);

                                // An empty item array means there is nothing to update and no
                                // redraw; any exception in this block is swallowed silently by the
                                // empty catch below.
                                if (mediaWrapper != null && mediaWrapper.getItems().length > 0)
                                {
                                    for (int i = 0; i < data.size(); i++)
                                    {
                                        if (data.get(i).getMediaId() != null && mediaWrapper.getItems()[0].getMediaId() != null)
                                        {
                                            if (data.get(i).getMediaId().equalsIgnoreCase(mediaWrapper.getItems()[0].getMediaId()))
                                            {
                                                data.get(i).setLikeCount(mediaWrapper.getItems()[0].getLikeCount());
                                                break;
                                            }
                                        }
                                    }

                                    // Posted whenever items came back, even if no slot matched, so
                                    // the list is redrawn.
                                    mVIPActionHandler.sendEmptyMessage(19);
                                }
                            }
                        } else if (response != null)
                        {
                            response.close();
                        }
                    } catch (Exception e)
                    {
                    }
                }
            });
        }
    }

    /**
     * Update the index dots when VIP pictures scrolled.</br>
     * 更新index 展示点，当用户拖拽滚动VIP图片时
     *
     * @param maxDotNum     The total number of index dots.
     * @param visibleDotNum The number of dots to show.
     * @param currentIndex  The index of the dot to mark as current.
     */
    private void updateIndexDot(int maxDotNum, int visibleDotNum, int currentIndex)
    {
        // Loops over the five fixed dots: dot i is shown when i < visibleDotNum and pressed only
        // when i equals currentIndex. With visibleDotNum 3 and currentIndex 1, dots one to three
        // are shown, four and five are hidden, and only dot two is pressed. A currentIndex of 5 or
        // more presses none, and a visibleDotNum above 5 shows all five.
        for (int index = 0; index < maxDotNum; index++)
        {
            switch (index)
            {
                case 0:
                    if (index < visibleDotNum)
                    {
                        dotOneIV.setVisibility(View.VISIBLE);
                    } else
                    {
                        dotOneIV.setVisibility(View.GONE);
                    }
                    if (currentIndex == 0)
                    {
                        dotOneIV.setPressed(true);
                    } else
                    {
                        dotOneIV.setPressed(false);
                    }

                    break;
                case 1:
                    if (index < visibleDotNum)
                    {
                        dotTwoIV.setVisibility(View.VISIBLE);
                    } else
                    {
                        dotTwoIV.setVisibility(View.GONE);
                    }

                    if (currentIndex == 1)
                    {
                        dotTwoIV.setPressed(true);
                    } else
                    {
                        dotTwoIV.setPressed(false);
                    }
                    break;
                case 2:
                    if (index < visibleDotNum)
                    {
                        dotThreeIV.setVisibility(View.VISIBLE);
                    } else
                    {
                        dotThreeIV.setVisibility(View.GONE);
                    }

                    if (currentIndex == 2)
                    {
                        dotThreeIV.setPressed(true);
                    } else
                    {
                        dotThreeIV.setPressed(false);
                    }
                    break;
                case 3:
                    if (index < visibleDotNum)
                    {
                        dotFourIV.setVisibility(View.VISIBLE);
                    } else
                    {
                        dotFourIV.setVisibility(View.GONE);
                    }

                    if (currentIndex == 3)
                    {
                        dotFourIV.setPressed(true);
                    } else
                    {
                        dotFourIV.setPressed(false);
                    }
                    break;
                case 4:
                    if (index < visibleDotNum)
                    {
                        dotFiveIV.setVisibility(View.VISIBLE);
                    } else
                    {
                        dotFiveIV.setVisibility(View.GONE);
                    }

                    if (currentIndex == 4)
                    {
                        dotFiveIV.setPressed(true);
                    } else
                    {
                        dotFiveIV.setPressed(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Compute the VIP days left for current user.</br> 
     * 计算当前登入用户的VIP剩余时间
     *
     * @param mVipInfo The current paid user's VIP information object IGPUserVIPInfoEntity. 当前登入VIP用户的mVipInfo IGPUserVIPInfoEntity对象 
     * @return String
     */
    public String computeDaysLeft(IGPUserVIPInfoEntity mVipInfo)
    {
        // The result stays "0" unless an end time exists and lies in the future.
        String daysLeft = "0";

        if (mVipInfo != null && mVipInfo.getVipEndTime() > 0L && mVipInfo.getVipEndTime() > System.currentTimeMillis())
        {
            Long daysLeftInMillions = (mVipInfo.getVipEndTime() - System.currentTimeMillis());
            if (daysLeftInMillions > 0)
            {
                // 1000 × 60 × 60 × 24 is 86,400,000 ms per day. Integer division drops the
                // remainder, so 1.9 days left shows "1" and anything under a full day shows "0".
                daysLeft = String.valueOf((daysLeftInMillions / (1000 * 60 * 60 * 24)));
            }
        }
        return daysLeft;
    }

}
