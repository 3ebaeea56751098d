/*
 * Shows a list of follower-order packages beside the current account's post, following and
 * follower counts, and sends an order request when a row is tapped. onCreateView inflates the view
 * once and keeps it for later calls. It reloads the session and stored user from the database when
 * the cookie's user id differs from the last one seen. onResume refreshes the user from the
 * network. Both network callbacks report back by posting message codes to two Handlers, which
 * update views, show toasts or open the invite or billing screens. The cookie, session and user
 * fields are shared between the callbacks and the handlers.
 */
package com.telvalin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telvalin.activity.InstaLikeApplication;
import com.telvalin.activity.InstaLikeInviteFriendsActivity;
import com.telvalin.activity.InstaLikeMainActivity;
import com.telvalin.activity.R;
import com.telvalin.adapter.InstaFollowMakeOrderItemAdapter;
import com.telvalin.constant.InstaLikeAppConstants;
import com.telvalin.db.entity.IInstUserEntity;
import com.telvalin.entity.IFollowMakeOrderItem;
import com.telvalin.entity.IUser;
import com.telvalin.entity.IUserWrapper;
import com.telvalin.gpserver.api.IGPErrorResponse;
import com.telvalin.gpserver.api.IGPSessionVo;
import com.telvalin.httpUtils.GServerRequestManager;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.message.DialogManager;
import com.telvalin.message.InstaMessageManager;
import com.telvalin.utils.BridatecSPF;
import com.telvalin.utils.FirebaseEventUtils;
import com.telvalin.utils.LoadResUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class InstaOrderFollowerFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    private static final String TAG = InstaOrderFollowerFragment.class.getSimpleName();
    /**
     * Kept across onCreateView calls so the layout, adapter and handlers are built once per
     * fragment instance; it is detached from any old parent before being returned.
     */
    private View mRootView;

    private ListView mFollowOrderItemLV;
    private InstaFollowMakeOrderItemAdapter mFollowOrderItemAdapter;
    /**
     * Loaded from resources once; a tapped row's position indexes straight into this list in
     * onItemClick.
     */
    private List<IFollowMakeOrderItem> mFollowOrderItemList;
    private ImageView mOwnerAvatar;
    private TextView mOwnerPostsCount;
    private TextView mOwnerFollowingCount;
    private TextView mOwnerFollowersCount;
    /**
     * Avatar options: disk cache only, with the same placeholder drawable while loading and on
     * failure.
     */
    private DisplayImageOptions mediaOptionsForMedia;
    /**
     * Cookie user id last used to load the session; a different id triggers a reload in
     * onCreateView, and null forces the first load.
     */
    private String mPreviousInstUserId;
    /**
     * Made visible when an order is sent and hidden by orderHandler on any message it receives,
     * whatever the result.
     */
    private ProgressBar makeOrderProgress;
    /**
     * OkHttp callbacks run off the main thread. These handlers are created in onCreateView on the
     * main thread, so the views they touch are updated there. Each fragment instance has its own.
     */
    private Handler orderHandler;
    private Handler userLoadHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mRootView == null) {
            // Inflated without a parent; the returned view is attached by the fragment framework.
            mRootView = inflater.inflate(R.layout.fragment_order_follow, null);

            mFollowOrderItemLV = (ListView) mRootView.findViewById(R.id.insta_follow_orders_item_list);

            mOwnerAvatar = (ImageView) mRootView.findViewById(R.id.insta_follow_orderowner_avatar);
            mOwnerPostsCount = (TextView) mRootView.findViewById(R.id.insta_follow_orderowner_posts_tv);
            mOwnerFollowingCount = (TextView) mRootView.findViewById(R.id.insta_follow_orderowner_following_tv);
            mOwnerFollowersCount = (TextView) mRootView.findViewById(R.id.insta_follow_orderowner_follower_tv);
            makeOrderProgress = (ProgressBar) mRootView.findViewById(R.id.likemakeorder_progressBar);
            mediaOptionsForMedia = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.getcoins_user)
                    .showImageOnFail(R.drawable.getcoins_user)
                    .considerExifParams(true)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
            mFollowOrderItemList = LoadResUtils.getFollowMakeOrderDataList(mRootView.getContext());
            mFollowOrderItemAdapter = new InstaFollowMakeOrderItemAdapter(mRootView.getContext(), mFollowOrderItemList);
            mFollowOrderItemLV.setAdapter(mFollowOrderItemAdapter);
            mFollowOrderItemLV.setOnItemClickListener(this);
            // What 1 means user data may have changed: the counts are redrawn, and the avatar is
            // loaded at most once until the avatar-updated flag is cleared again. onCreateView
            // clears it when the account changes. What 2 does nothing.
            userLoadHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1 : {
                            if (mCurrentInstUserEntity != null) {
                                mOwnerPostsCount.setText(String.valueOf(mCurrentInstUserEntity.getMediaCount()));
                                mOwnerFollowingCount.setText(String.valueOf(mCurrentInstUserEntity.getFollowingCount()));
                                mOwnerFollowersCount.setText(String.valueOf(mCurrentInstUserEntity.getFollowerCount()));
                            }
                            // The flag is set before loading starts and the listener is empty, so
                            // a failed load is not retried until the flag is cleared.
                            if (mCurrentInstUserEntity != null && mCurrentInstUserEntity.getPicUrl() != null && !BridatecSPF.getInstance().isUserAvatarUpdated()) {
                                BridatecSPF.getInstance().setUserAvatarUpdated(true);
                                ImageLoader.getInstance().displayImage(mCurrentInstUserEntity.getPicUrl(), mOwnerAvatar, mediaOptionsForMedia, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String s, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                                    }

                                    @Override
                                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                                    }

                                    @Override
                                    public void onLoadingCancelled(String s, View view) {

                                    }
                                });
                            }
                            break;
                        }
                        case 2 : {
                            break;
                        }
                    }
                }
            };
            // What 1 is an accepted order, 2 a failure toast, and 8 a server error with a message
            // that offers the billing page. Any other code only hides the progress bar.
            orderHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (makeOrderProgress != null) {
                        makeOrderProgress.setVisibility(View.GONE);
                    }
                    switch (msg.what) {
                        case 1 : {
                            InstaMessageManager.showToast(R.string.instafollow_msg_follow_order_success);
                            ((InstaLikeMainActivity)mRootView.getContext()).refreshBalance(false);
                            // Only the first successful order with an invitation code stored opens
                            // the invite screen; later orders show the interstitial ad if one is
                            // loaded.
                            if (!BridatecSPF.getInstance().isFirstOrderCreated() && BridatecSPF.getInstance().getInvitationCode() != null) {
                                BridatecSPF.getInstance().setFirstOrderCreated(true);
                                Intent it = new Intent();
                                it.setClass(mRootView.getContext(), InstaLikeInviteFriendsActivity.class);
                                it.putExtra(InstaLikeAppConstants.INVITE_FRIENDS_CODE_KEY, BridatecSPF.getInstance().getInvitationCode());
                                // The coin count passed to the invite screen falls back to "200"
                                // when the session holds none.
                                it.putExtra(InstaLikeAppConstants.INVITE_FRIENDS_COINS_KEY, mGPSessionEntity.getInviteUserAddCoins() == null ? "200" : String.valueOf(mGPSessionEntity.getInviteUserAddCoins()));
                                startActivity(it);
                            } else {
                                if (InstaLikeApplication.getInstance().getOrderFinishInterstitialAd() != null &&
                                        InstaLikeApplication.getInstance().getOrderFinishInterstitialAd().isLoaded()) {
                                    InstaLikeApplication.getInstance().getOrderFinishInterstitialAd().show();
                                }
                            }
                            break;
                        }
                        case 2 : {
                            InstaMessageManager.showToast(R.string.do_gp_like_order_failed);
                            break;
                        }
                        case 8 : {
                            // The dialog is skipped when the host activity is finishing, so
                            // nothing is shown on an activity that is closing.
                            if (mRootView.getContext() != null && !((Activity)mRootView.getContext()).isFinishing()) {
                                DialogManager dlgManager = new DialogManager(mRootView.getContext());
                                dlgManager.showDlgToBillingPage(mRootView.getContext().getText(R.string.instafollow_msg_balance_not_enougth).toString());
                            }
                        }
                    }
                }
            };
        }
        // Re-reads cookie, session and current user from the host activity on every call, even
        // when the view is reused.
        initOrUpdateVariables();

        // The reload runs on the first call, or when the cookie's user id differs from the
        // previous one ignoring case. Example: previous "abc", cookie "ABC" gives no reload;
        // cookie "xyz" reloads. A null cookie user id with a previous id set also skips it.
        if (mCookieEntity != null && (mPreviousInstUserId == null || (mCookieEntity.getUserId() != null && mPreviousInstUserId != null && !mCookieEntity.getUserId().equalsIgnoreCase(mPreviousInstUserId)))) {
            // The session from the database replaces the one just taken from the activity.
            mGPSessionEntity = InstBaseDBManager.getInstance(mRootView.getContext()).getSessionDBControler().getSessionEntityByInstId(mCookieEntity.getUserId());
            // Clearing the flag lets userLoadHandler load the new account's avatar.
            BridatecSPF.getInstance().setUserAvatarUpdated(false);
            // Without a session the view is returned before the user id is recorded, so the next
            // call tries the reload again.
            if (mGPSessionEntity == null) {
                InstaMessageManager.showToast(R.string.internal_error);
                if (mRootView.getParent() != null) {
                    ((ViewGroup)mRootView.getParent()).removeView(mRootView);
                }
                return mRootView;
            }

            mCurrentInstUserEntity = InstBaseDBManager.getInstance(mRootView.getContext()).getInstUserDBControler().getInstUserEntity(mCookieEntity.getUserId());
            if (mCurrentInstUserEntity != null) {
                mOwnerPostsCount.setText(String.valueOf(mCurrentInstUserEntity.getMediaCount()));
                mOwnerFollowingCount.setText(String.valueOf(mCurrentInstUserEntity.getFollowingCount()));
                mOwnerFollowersCount.setText(String.valueOf(mCurrentInstUserEntity.getFollowerCount()));
            }

            // Recorded only after a session was found.
            mPreviousInstUserId = mCookieEntity.getUserId();
        }

        // A reused view may still be attached to the previous container, and adding a view that
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup)mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads state from the activity and starts a user-info fetch, whose result
        // reaches userLoadHandler.
        initOrUpdateVariables();
        if (mCookieEntity != null) {
            doGetUserInfoLogic(mCookieEntity.getUserId());
        }
    }

    @Override
    public void initOrUpdateVariables() {
        // Requires the view's context to be InstaLikeMainActivity and mRootView to be inflated
        // already, so this works only after onCreateView.
        mCookieEntity = ((InstaLikeMainActivity)mRootView.getContext()).getInstCookieEntity();
        mGPSessionEntity = ((InstaLikeMainActivity)mRootView.getContext()).getGPSession();
        mCurrentInstUserEntity = ((InstaLikeMainActivity)mRootView.getContext()).getCurrentInstUser();
    }

    /**
     * Sends an order for the item's follow count with the session token, and the result comes back
     * through the callback to orderHandler as what 1, 2 or 8. A null item posts what 7 instead,
     * which only hides the progress bar.
     */
    private void createGPFollowOrder(IFollowMakeOrderItem followMakeOrderItem) {
        if (followMakeOrderItem == null) {
            orderHandler.sendEmptyMessage(7);
            return;
        }

        okhttp3.Callback callback = new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is reported as a failed order.
                orderHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    // On a non-success response with a body, the body is parsed as an error. What
                    // 8 is posted when that error has a message, else what 2. With no response or no
                    // body, what 2 is posted.
                    if (response == null || !response.isSuccessful() || response.body() == null) {
                        if (response != null && response.body() != null) {
                            IGPErrorResponse errorResponse = objectMapper.readValue(response.body().string(), IGPErrorResponse.class);
                            if (errorResponse != null && errorResponse.getErrorMsg() != null) {
                                orderHandler.sendEmptyMessage(8);
                            } else {
                                orderHandler.sendEmptyMessage(2);
                            }
                        } else {
                            orderHandler.sendEmptyMessage(2);
                        }
                        return;
                    }
                    // A success body is a session value that carries the new balances.
                    IGPSessionVo sessionVo = objectMapper.readValue(response.body().string(), IGPSessionVo.class);
                    if (sessionVo != null) {
                        // Only one balance is kept. A positive like balance clears the group
                        // balance; otherwise the group balance is taken and the like balance is
                        // zeroed. Example: like 50 gives like 50, group 0; like 0 or null with
                        // group 30 gives group 30, like 0.
                        if (sessionVo.getGpLikeBalance() != null && sessionVo.getGpLikeBalance() > 0) {
                            mGPSessionEntity.setGpGroupBalance(0L);
                            mGPSessionEntity.setGpLikeBalance(sessionVo.getGpLikeBalance());
                            // Saved in the callback, before the handler refreshes the UI.
                            InstBaseDBManager.getInstance(mRootView.getContext()).getSessionDBControler().saveIGPSessionEntity(mGPSessionEntity);
                        } else {
                            mGPSessionEntity.setGpGroupBalance(sessionVo.getGpGroupBalance());
                            mGPSessionEntity.setGpLikeBalance(0L);
                            InstBaseDBManager.getInstance(mRootView.getContext()).getSessionDBControler().saveIGPSessionEntity(mGPSessionEntity);
                        }
                        orderHandler.sendEmptyMessage(1);
                    } else {
                        orderHandler.sendEmptyMessage(2);
                        return;
                    }
                } catch (Exception ex) {
                    // Parse errors are logged and reported as a failed order.
                    Log.e(TAG, ex.getMessage() + "");
                    orderHandler.sendEmptyMessage(2);
                }
            }
        };

        GServerRequestManager.createGetFollowersOrder(callback, mGPSessionEntity.getSession(), followMakeOrderItem.getOrderFollowCnt());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks from any other list are ignored.
        if (parent == mFollowOrderItemLV) {
            IFollowMakeOrderItem item = mFollowOrderItemList.get(position);
            if (item == null) {
                InstaMessageManager.showToast(R.string.internal_error);
                return;
            } else {
                if (makeOrderProgress != null) {
                    // Progress stays visible until orderHandler receives a message.
                    makeOrderProgress.setVisibility(View.VISIBLE);
                }
                if (item != null) {
                    FirebaseEventUtils.logGetFollowerEvent(item.getOrderFollowCnt()); //send firebase analytic event
                }
                createGPFollowOrder(item);
            }
        }
    }

    /**
     * Fetches profile data for userId and stores it in the local user table, updating the existing
     * row or inserting a new one. It then posts what 1 if a current user entity is held, and what
     * 2 otherwise.
     */
    private void doGetUserInfoLogic(String userId) {
        InstaLikeApplication.getInstance().getInstBaseActionManager().doGetInstUserInfo(userId, mCookieEntity, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                userLoadHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

                    // The body is read as a string; any exception here or while parsing is
                    // swallowed by the empty catch below.
                    String responseBody = response.body().string();
                    IUserWrapper userWrapper;

                    if (responseBody != null) {
                        userWrapper = objectMapper.readValue(responseBody, IUserWrapper.class);
                        IUser myUser = userWrapper.getUser();
                        if (userWrapper != null && userWrapper.getUser() != null) {
                            // The stored row is looked up by the requested id, not by an id taken
                            // from the response.
                            mCurrentInstUserEntity = InstBaseDBManager.getInstance(mRootView.getContext()).getInstUserDBControler().getInstUserEntity(userId);
                            if (mCurrentInstUserEntity != null) {
                                mCurrentInstUserEntity.copyFromUserVO(myUser);
                                InstBaseDBManager.getInstance(mRootView.getContext()).getInstUserDBControler().updateInstUserEntity(mCurrentInstUserEntity);
                            } else {
                                IInstUserEntity newUserEntity = new IInstUserEntity();
                                newUserEntity.copyFromUserVO(myUser);
                                InstBaseDBManager.getInstance(mRootView.getContext()).getInstUserDBControler().saveInstUserEntity(newUserEntity);
                                mCurrentInstUserEntity = newUserEntity;
                            }
                        }
                    }
                } catch (Exception e) {

                }
                // Runs after the try/catch, so what 1 is still posted after a failed parse if an
                // entity was already held from the activity or the database.
                if (userLoadHandler != null) {
                    if (mCurrentInstUserEntity != null) {
                        userLoadHandler.sendEmptyMessage(1);
                    } else {
                        userLoadHandler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }
}
