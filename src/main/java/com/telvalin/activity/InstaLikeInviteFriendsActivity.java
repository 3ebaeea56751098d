/*
 * Loads the user's followers page by page and sends the checked ones one invitation direct
 * message. The network callbacks never touch views; they post what-codes to mInviteHandler, which
 * updates the list, spinner and send button on the main thread. Paging state (mNextMaxId, hasMore,
 * isLoading) is shared between doGetFollowers, its callback and onScroll. A successful send runs
 * three steps in order: saveInvitedUsers records the ids locally, reportInvitedUsers posts them to
 * the GP server, and code 3 removes the rows from the list.
 */
package com.telvalin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telvalin.adapter.IDMItemAdapter;
import com.telvalin.constant.InstaLikeAppConstants;
import com.telvalin.db.controler.IGPInvitationDBControler;
import com.telvalin.db.entity.IGPInvitationEntity;
import com.telvalin.db.entity.IGPSessionEntity;
import com.telvalin.db.entity.IInstCookieEntity;
import com.telvalin.db.entity.IInstUserEntity;
import com.telvalin.entity.IAuditionInvite;
import com.telvalin.entity.IInstFollowerItem;
import com.telvalin.entity.IInstFollowerWrapperItem;
import com.telvalin.httpUtils.GServerRequestManager;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.message.InstaMessageManager;
import com.telvalin.utils.BridatecUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Shows the user's invitation code and its reward, and lists the user's followers who have not
 * been invited yet. The checked followers get the invitation text with the code as one direct
 * message; they are then recorded locally, so nobody is invited twice, and reported to the GP
 * server, whose reply carries the new balance.
 */
@SuppressLint("HandlerLeak")
public class InstaLikeInviteFriendsActivity extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    private static final String TAG = InstaLikeInviteFriendsActivity.class.getSimpleName();

    private ListView mFollowersLV;
    private Button mSendBtn;
    private ProgressBar mProgressBar;
    private IDMItemAdapter mDMItemAdapter;
    /**
     * The same list object backs IDMItemAdapter; the handler adds and removes rows here and then
     * calls notifyDataSetChanged.
     */
    private List<IInstFollowerItem> mFollowerList = new ArrayList<IInstFollowerItem>();

    private String mInviteCode;
    private IInstUserEntity mCurrentUser;
    /**
     * Null when there is no current user or no stored cookie. In that case doGetFollowers never
     * loads and the send button only shows the none-checked toast.
     */
    private IInstCookieEntity mCookieEntity;
    /**
     * When this is null, invitations are still recorded locally but never reported, and a newly
     * created invitation record gets a null GP user id.
     */
    private IGPSessionEntity mGPSessionEntity;

    /**
     * Followers paging cursor: "" for the first page, then the reply's next_max_id.
     */
    private String mNextMaxId = "";
    /**
     * Once false, it is never reset while the activity lives, so no further pages are requested.
     */
    private boolean hasMore = true;
    /**
     * Guards against overlapping requests; only the handler's codes 1 and 2 clear it.
     */
    private boolean isLoading;

    /**
     * Created on the main thread. 1: a followers page arrived (obj: its not yet invited users),
     * 2: loading followers failed, 3: invitations sent (obj: the invited users), 4: sending
     * failed.
     */
    private Handler mInviteHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_invite_friends);

        mInviteCode = getIntent().getStringExtra(InstaLikeAppConstants.INVITE_FRIENDS_CODE_KEY);
        String inviteCoins = getIntent().getStringExtra(InstaLikeAppConstants.INVITE_FRIENDS_COINS_KEY);
        ((TextView) findViewById(R.id.invite_friends_code_tv)).setText(getString(R.string.ui_invite_code, mInviteCode));
        ((TextView) findViewById(R.id.invite_friends_reward_tv)).setText(getString(R.string.ui_invite_reward, inviteCoins));

        mFollowersLV = (ListView) findViewById(R.id.invite_friends_followers_lv);
        mSendBtn = (Button) findViewById(R.id.invite_friends_send_btn);
        mProgressBar = (ProgressBar) findViewById(R.id.invite_friends_progressBar);
        mDMItemAdapter = new IDMItemAdapter(this, mFollowerList);
        mFollowersLV.setAdapter(mDMItemAdapter);
        mFollowersLV.setOnItemClickListener(this);
        mFollowersLV.setOnScrollListener(this);
        mSendBtn.setOnClickListener(this);

        // Without a current user, mCookieEntity stays null, so none of the mCurrentUser uses below
        // are reached.
        mCurrentUser = InstBaseDBManager.getInstance(this).getInstUserDBControler().getCurrentInstUserEntity();
        if (mCurrentUser != null) {
            mCookieEntity = InstBaseDBManager.getInstance(this).getInstCookieDBControler().getInstCookieEntity(mCurrentUser.getUserId());
            mGPSessionEntity = InstBaseDBManager.getInstance(this).getSessionDBControler().getSessionEntityByInstId(mCurrentUser.getUserId());
        }

        // Created before doGetFollowers runs, because its callbacks post to this handler.
        mInviteHandler = new Handler() {
            @Override
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                // Every code hides the spinner, whether it ends a load or a send.
                mProgressBar.setVisibility(View.GONE);
                switch (msg.what) {
                    case 1:
                        isLoading = false;
                        mFollowerList.addAll((List<IInstFollowerItem>) msg.obj);
                        mDMItemAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // No automatic retry: the list's end stays on screen after a failure.
                        isLoading = false;
                        // A failed page ends paging, so later scrolls to the end no longer call
                        // the server.
                        hasMore = false;
                        break;
                    case 3:
                        // Codes 3 and 4 re-enable the button that onClick disabled.
                        mSendBtn.setEnabled(true);
                        // The sent followers leave the list, so they cannot be checked again.
                        mFollowerList.removeAll((List<IInstFollowerItem>) msg.obj);
                        mDMItemAdapter.notifyDataSetChanged();
                        InstaMessageManager.showToast(R.string.ui_invite_sent);
                        break;
                    case 4:
                        mSendBtn.setEnabled(true);
                        InstaMessageManager.showToast(R.string.ui_invite_send_failed);
                        break;
                    default:
                        break;
                }
            }
        };

        doGetFollowers();
    }

    /**
     * Loads the next page of followers and keeps those not invited yet; one load at a time.
     */
    private void doGetFollowers() {
        // onScroll calls this repeatedly, and these checks turn the extra calls into no-ops.
        if (isLoading || !hasMore || mCookieEntity == null) {
            return;
        }
        isLoading = true;
        mProgressBar.setVisibility(View.VISIBLE);
        // mNextMaxId is "" on the first call and the previous reply's cursor afterwards.
        InstaLikeApplication.getInstance().getInstBaseActionManager().doGetInstFollowers(mCurrentUser.getUserId(), mCookieEntity, mNextMaxId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mInviteHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ObjectMapper mapper = new ObjectMapper();
                    // Reply fields that IInstFollowerWrapperItem does not declare are ignored
                    // instead of failing the parse.
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    if (response.isSuccessful() && response.body() != null) {
                        IInstFollowerWrapperItem wrapper = mapper.readValue(response.body().string(), IInstFollowerWrapperItem.class);
                        List<IInstFollowerItem> notInvited = new ArrayList<IInstFollowerItem>();
                        if (wrapper.getFollowerItemList() != null) {
                            BridatecUtils.appendDataToList(wrapper.getFollowerItemList(), notInvited,
                                    InstaLikeInviteFriendsActivity.this, mCurrentUser.getUserId());
                        }
                        mNextMaxId = wrapper.getNextMaxId();
                        // A null or empty next_max_id ends paging; any other value is sent as the
                        // cursor on the next call.
                        hasMore = mNextMaxId != null && !mNextMaxId.equals("");
                        mInviteHandler.sendMessage(mInviteHandler.obtainMessage(1, notInvited));
                    } else {
                        mInviteHandler.sendEmptyMessage(2);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "" + ex.getMessage());
                    // A parse error is treated like a network failure (code 2), which also ends
                    // paging.
                    mInviteHandler.sendEmptyMessage(2);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mSendBtn) {
            // These are two parallel lists: the items are used to remove rows after the send, and
            // the ids go to the request and the local record.
            final List<IInstFollowerItem> checked = new ArrayList<IInstFollowerItem>();
            final List<String> checkedIds = new ArrayList<String>();
            for (IInstFollowerItem item : mFollowerList) {
                if (item.isDmChecked()) {
                    checked.add(item);
                    checkedIds.add(item.getUserId());
                }
            }
            // A missing cookie shows the same toast as an empty selection.
            if (checked.isEmpty() || mCookieEntity == null) {
                InstaMessageManager.showToast(R.string.ui_invite_none_checked);
                return;
            }
            // The button stays disabled until code 3 or 4 arrives, so the same selection cannot be
            // sent twice.
            mSendBtn.setEnabled(false);
            mProgressBar.setVisibility(View.VISIBLE);
            // One request carries every checked id and the invitation text with mInviteCode filled
            // in.
            InstaLikeApplication.getInstance().getInstBaseActionManager().doSendInstDirectMessage(checkedIds,
                    getString(R.string.ui_invite_message, mInviteCode), mCookieEntity, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            mInviteHandler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // An empty body makes the JSONObject constructor throw, which is
                                // caught below and posts code 4.
                                String body = response.body() == null ? "" : response.body().string();
                                // Instagram answers "status":"ok"; markers such as
                                // checkpoint_required come with "status":"fail", even on 2xx.
                                if (response.isSuccessful() && "ok".equals(new JSONObject(body).optString("status"))) {
                                    // The local record is written first, so these followers are
                                    // filtered out of later loads even if the server report fails.
                                    // Code 3 is posted without waiting for the report's reply. An
                                    // exception while saving is caught below and posts code 4 even
                                    // though the message went out.
                                    saveInvitedUsers(checkedIds);
                                    reportInvitedUsers(checkedIds);
                                    mInviteHandler.sendMessage(mInviteHandler.obtainMessage(3, checked));
                                } else {
                                    mInviteHandler.sendEmptyMessage(4);
                                }
                            } catch (Exception ex) {
                                Log.e(TAG, "" + ex.getMessage());
                                mInviteHandler.sendEmptyMessage(4);
                            }
                        }
                    });
        }
    }

    /**
     * Adds the ids to the owner's comma-separated invited list.
     */
    private void saveInvitedUsers(List<String> instUserIds) {
        IGPInvitationDBControler invitationDBControler = InstBaseDBManager.getInstance(this).getInvitationDBControler();
        // There is one record per owner, keyed by the owner's Instagram user id.
        IGPInvitationEntity invitationEntity = invitationDBControler.getInvitationEntity(mCurrentUser.getUserId());
        if (invitationEntity == null) {
            invitationEntity = new IGPInvitationEntity();
            invitationEntity.setInstUserId(mCurrentUser.getUserId());
            // The GP user id is set only when the record is first created.
            invitationEntity.setGpUserId(mGPSessionEntity == null ? null : mGPSessionEntity.getGpUserId());
        }
        // The LinkedHashSet drops duplicates and keeps the first-seen order. For example, the
        // stored "11,22" plus new ids [22, 33] becomes "11,22,33".
        Set<String> invited = new LinkedHashSet<String>();
        // A null or empty value is skipped because "".split(",") yields one empty string, which
        // would add an empty id.
        if (invitationEntity.getInvitedUserId() != null && !invitationEntity.getInvitedUserId().equals("")) {
            invited.addAll(Arrays.asList(invitationEntity.getInvitedUserId().split(",")));
        }
        invited.addAll(instUserIds);
        StringBuilder builder = new StringBuilder();
        for (String id : invited) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(id);
        }
        invitationEntity.setInvitedUserId(builder.toString());
        invitationDBControler.saveIGPInvitationEntity(invitationEntity);
    }

    /**
     * Reports the invited Instagram user ids to the GP server (JSON array text). A 2xx reply
     * carries the balances, stored the same way as after an order.
     */
    private void reportInvitedUsers(List<String> instUserIds) {
        // Without a GP session, the report is skipped silently; the local record is already saved.
        if (mGPSessionEntity == null || mGPSessionEntity.getSession() == null) {
            return;
        }
        // The callback comes first in this argument order, then the ids as JSON array text, then
        // the session.
        GServerRequestManager.doGPInstUserInvitation(new Callback() {
            // A network failure is dropped: nothing is retried and no balance changes.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                        IAuditionInvite auditionInvite = mapper.readValue(response.body().string(), IAuditionInvite.class);
                        // A positive balance resets the group balance to 0 and becomes the like
                        // balance; for example, 50 gives group 0 and like 50. A null or 0 balance
                        // gives like 0 and takes the group balance from the reply.
                        if (auditionInvite.getBalance() != null && auditionInvite.getBalance() > 0) {
                            mGPSessionEntity.setGpGroupBalance(0L);
                            mGPSessionEntity.setGpLikeBalance(auditionInvite.getBalance());
                        } else {
                            mGPSessionEntity.setGpGroupBalance(auditionInvite.getGpGroupBalance());
                            mGPSessionEntity.setGpLikeBalance(0L);
                        }
                        // The in-memory session object is changed as well as the stored row.
                        InstBaseDBManager.getInstance(InstaLikeInviteFriendsActivity.this).getSessionDBControler().saveIGPSessionEntity(mGPSessionEntity);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "" + ex.getMessage());
                }
            }
        }, new JSONArray(instUserIds).toString(), mGPSessionEntity.getSession());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mFollowerList directly, because the adapter shows that same list.
        IInstFollowerItem item = mFollowerList.get(position);
        // The toggled flag is what onClick later reads to build the recipient list.
        item.setDmChecked(!item.isDmChecked());
        mDMItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Also called after each layout, so the next page loads whenever the list's end is on screen,
     * including when a page brought no new rows.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, a first visible item of 0, 10 visible items and a total of 10 triggers a
        // load; the guard in doGetFollowers absorbs repeats while a request is running.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            doGetFollowers();
        }
    }
}
