/*
 * Shows the hashtags of one category, named by the "hashtag_key" extra, in a list and reacts to
 * copy actions. onCreate styles the status bar, fills the list from resource data, sets the
 * toolbar title and back button, and creates the share helper. The activity passes itself to the
 * adapter as the action listener. onActionDone then puts the text on the clipboard and, depending
 * on the action, shows a toast and asks the share helper to open another app. Both the clipboard
 * manager and the share helper that onActionDone uses are set in onCreate, so actions must arrive
 * after it.
 */
package com.bridatec.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridatec.adapter.HashtagDetailAdapter;
import com.bridatec.utils.LoadResUtils;
import com.telvalin.api.IActionCallbackListener;
import com.telvalin.entity.CopyActionEnum;
import com.telvalin.share.IAppInfo;
import com.telvalin.share.SharetoBaseAction;

public class InstaLikeHashtagDetailActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, IActionCallbackListener {
    private ClipboardManager mClipboardManager;
    private ClipData mClipData;

    private ListView mListView;
    private HashtagDetailAdapter mHashtagDetailAdapter;
    private SharetoBaseAction mShareToAction;
    private TextView mCategoryNameTV;
    private ImageView mBackIV;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, otherwise Android
        // throws, so this step stays above the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Status bar colours exist only from API 21. Clearing the translucent flag and adding the
        // draw flag lets the chosen colour show.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setContentView(R.layout.activity_insta_hashtag_detail);
        // 获取系统剪贴板
        mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        mListView = (ListView) findViewById(R.id.hashtag_list_lv);
        mListView.setOnItemClickListener(this);

        mToolbar = (Toolbar) findViewById(R.id.hashtag_detail_toolbar);

        Bundle bundle = getIntent().getExtras();
        String categoryName = bundle.getString("hashtag_key");
        // A missing or empty name leaves the list without an adapter, the title unset and the back
        // icon without a click handler, so the screen shows an empty list.
        if (categoryName != null && !categoryName.equalsIgnoreCase("")) {
            //load the hashtag from resource
            mHashtagDetailAdapter = new HashtagDetailAdapter(this, LoadResUtils.loadHashtagCategoryDetailData(categoryName, this), this);
            mListView.setAdapter(mHashtagDetailAdapter);

            //setup category name
            mCategoryNameTV = (TextView)mToolbar.findViewById(R.id.insta_toolbar_name_tv);
            // The title is written only when the toolbar layout contains the name view.
            if(mCategoryNameTV != null) {
                mCategoryNameTV.setText(categoryName);
            }
            mBackIV = (ImageView)mToolbar.findViewById(R.id.insta_toolbar_back_iv);
            mBackIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InstaLikeHashtagDetailActivity.this.finish();
                }
            });
        }

        //init the share model
        mShareToAction = new SharetoBaseAction();
    }

    /**
     * Row taps do nothing, because copy and share requests arrive through onActionDone instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Null or empty content returns at once, leaving the clipboard untouched. Any other content is
     * placed on the clipboard before the switch, so every action kind copies first. COPY always
     * shows a toast, Facebook and Twitter show one only when the app lookup returns something, and
     * Instagram never does.
     */
    @Override
    public void onActionDone(CopyActionEnum actionEnum, String content) {
        if (content == null || content.equalsIgnoreCase("")) return;

        IAppInfo appInfo;
        mClipData = ClipData.newPlainText("tag", content);
        // 把clip对象放在剪贴板中
        mClipboardManager.setPrimaryClip(mClipData);
        // An action value not listed below only leaves the text on the clipboard.
        switch (actionEnum) {
            case COPY:
                Toast.makeText(this
                        , getText(R.string.hashtag_copy_done)
                        , Toast.LENGTH_LONG)
                        .show();
                break;
            case COPY_INSTAGRAM:
                // The launch target is looked up by this string. Whatever comes back is handed on
                // without a null check, unlike the two cases below.
                appInfo = mShareToAction.getAppLaunchClass(this, "instagram.android");
                mShareToAction.startCustomizeApp(this, appInfo);
                break;
            case COPY_FACEBOOK:
                appInfo = mShareToAction.getAppLaunchClass(this, "facebook.katana");
                // The toast depends on the lookup result, but startCustomizeApp is called either
                // way, with null when nothing was found.
                if(appInfo != null) {
                    Toast.makeText(this
                            , getText(R.string.hashtag_copy_done)
                            , Toast.LENGTH_LONG)
                            .show();
                }
                mShareToAction.startCustomizeApp(this, appInfo);
                break;
            case COPY_TWITTER:
                appInfo = mShareToAction.getAppLaunchClass(this, "twitter");
                if(appInfo != null) {
                    Toast.makeText(this
                            , getText(R.string.hashtag_copy_done)
                            , Toast.LENGTH_LONG)
                            .show();
                }
                mShareToAction.startCustomizeApp(this, appInfo);
                break;
        }

    }
}
