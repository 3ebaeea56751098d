package com.telvalin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.telvalin.adapter.Like2CoinListAdapter;
import com.telvalin.db.entity.IGPSessionEntity;
import com.telvalin.db.entity.IInstUserEntity;
import com.telvalin.entity.ILike2Coin;
import com.telvalin.entity.IMedia;
import com.telvalin.gpserver.api.IGPErrorResponse;
import com.telvalin.gpserver.api.IGPSessionVo;
import com.telvalin.httpUtils.GServerRequestManager;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.message.DialogManager;
import com.telvalin.message.InstaMessageManager;
import com.telvalin.utils.BridatecUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Orders likes for one of the user's posts. It shows the post passed in the intent_* extras with
 * its like count and the like packages of the stored like-to-coins prices. A tapped package is
 * ordered on the GP server; a refusal (e.g. too few coins) opens the store dialog, and a success
 * stores the balance the server returns.
 */
@SuppressLint("HandlerLeak")
public class InstaOrderLikeActivity extends Activity implements AdapterView.OnItemClickListener {

    private static final String TAG = InstaOrderLikeActivity.class.getSimpleName();

    private ImageView mMediaIV;
    private TextView mCurrentLikesTV;
    private ListView mLikePackagesLV;
    private ProgressBar mOrderProgress;

    private ArrayList<ILike2Coin> mLike2CoinList;
    private IMedia mMedia;
    private IGPSessionEntity mGPSessionEntity;

    /**
     * Created on the main thread; the OkHttp callback reports here. Every message hides the
     * progress bar. 1: order created, 2: network failure or no reply, 8: the server refused the
     * order.
     */
    private Handler mOrderHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insta_order_like);

        mMediaIV = (ImageView) findViewById(R.id.order_like_media_iv);
        mCurrentLikesTV = (TextView) findViewById(R.id.order_like_current_likes_tv);
        mLikePackagesLV = (ListView) findViewById(R.id.order_like_packages_lv);
        mOrderProgress = (ProgressBar) findViewById(R.id.order_like_progressBar);

        // The extra names are those InstaMediaPageFragment puts, kept as written.
        mMedia = new IMedia();
        mMedia.setMediaId(getIntent().getStringExtra("intent_meida_id"));
        mMedia.setMediaUrl(getIntent().getStringExtra("intent_thumbnail_url"));
        mMedia.setStandardUrl(getIntent().getStringExtra("intent_standard_url"));
        mMedia.setLowResUrl(getIntent().getStringExtra("intent_lowresolution_url"));
        mMedia.setCurrentLikes(getIntent().getStringExtra("intent_current_likes"));

        mCurrentLikesTV.setText(getString(R.string.ui_order_like_current, mMedia.getCurrentLikes()));
        DisplayImageOptions mediaOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.getcoins_photobackground)
                .showImageOnFail(R.drawable.getcoins_photobackground).cacheInMemory(false).cacheOnDisk(true)
                .considerExifParams(true).displayer(new SimpleBitmapDisplayer()).build();
        ImageLoader.getInstance().displayImage(mMedia.getStandardUrl(), mMediaIV, mediaOptions);

        IInstUserEntity currentUser = InstBaseDBManager.getInstance(this).getInstUserDBControler().getCurrentInstUserEntity();
        if (currentUser != null) {
            mGPSessionEntity = InstBaseDBManager.getInstance(this).getSessionDBControler().getSessionEntityByInstId(currentUser.getUserId());
        }
        // The prices are the like-to-coins tiers stored with the session; none gives an empty list.
        mLike2CoinList = new ArrayList<ILike2Coin>();
        if (mGPSessionEntity != null) {
            mLike2CoinList = BridatecUtils.getLike2CoinList(InstBaseDBManager.getInstance(this)
                    .getLike2CoinsDBControler().getLike2CoinsEntity(String.valueOf(mGPSessionEntity.getGpUserId())));
        }
        mLikePackagesLV.setAdapter(new Like2CoinListAdapter(this, mLike2CoinList));
        mLikePackagesLV.setOnItemClickListener(this);

        mOrderHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mOrderProgress.setVisibility(View.GONE);
                switch (msg.what) {
                    case 1:
                        InstaMessageManager.showToast(R.string.ui_order_like_success);
                        break;
                    case 2:
                        InstaMessageManager.showToast(R.string.do_gp_like_order_failed);
                        break;
                    case 8:
                        if (!isFinishing()) {
                            DialogManager dlgManager = new DialogManager(InstaOrderLikeActivity.this);
                            dlgManager.showDlgToBillingPage(getText(R.string.instafollow_msg_balance_not_enougth).toString());
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One order at a time: taps are ignored while one is under way.
        if (mOrderProgress.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mGPSessionEntity == null || mGPSessionEntity.getSession() == null || mMedia.getMediaId() == null) {
            InstaMessageManager.showToast(R.string.internal_error);
            return;
        }
        ILike2Coin like2Coin = mLike2CoinList.get(position);
        if (like2Coin != null) {
            mOrderProgress.setVisibility(View.VISIBLE);
            createGPLikeOrder(like2Coin.getLikeNum());
        }
    }

    /**
     * Orders likesAmount likes for the post. A 2xx reply carries the new balances: a positive
     * like balance is stored with the group balance zeroed, otherwise the group balance is stored
     * with the like balance zeroed. A non-2xx reply with an error message is a refusal.
     */
    private void createGPLikeOrder(String likesAmount) {
        GServerRequestManager.createGetLikesOrder(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mOrderHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    if (response.body() == null) {
                        mOrderHandler.sendEmptyMessage(2);
                        return;
                    }
                    String responseBody = response.body().string();
                    if (!response.isSuccessful()) {
                        IGPErrorResponse errorResponse = objectMapper.readValue(responseBody, IGPErrorResponse.class);
                        mOrderHandler.sendEmptyMessage(errorResponse != null && errorResponse.getErrorMsg() != null ? 8 : 2);
                        return;
                    }
                    IGPSessionVo sessionVo = objectMapper.readValue(responseBody, IGPSessionVo.class);
                    if (sessionVo.getGpLikeBalance() != null && sessionVo.getGpLikeBalance() > 0) {
                        mGPSessionEntity.setGpGroupBalance(0L);
                        mGPSessionEntity.setGpLikeBalance(sessionVo.getGpLikeBalance());
                    } else {
                        mGPSessionEntity.setGpGroupBalance(sessionVo.getGpGroupBalance());
                        mGPSessionEntity.setGpLikeBalance(0L);
                    }
                    InstBaseDBManager.getInstance(InstaOrderLikeActivity.this).getSessionDBControler().saveIGPSessionEntity(mGPSessionEntity);
                    mOrderHandler.sendEmptyMessage(1);
                } catch (Exception ex) {
                    Log.e(TAG, "" + ex.getMessage());
                    mOrderHandler.sendEmptyMessage(2);
                }
            }
        }, likesAmount, mMedia, mGPSessionEntity.getSession());
    }
}
