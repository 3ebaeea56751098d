/*
 * Fetches the promotion server's app list and shows each app's icon, name and install-or-open
 * label in a ListView; tapping a row opens ProductDetailActivity for it. onCreate builds the
 * adapter over mApps, creates mHandler, then starts the load, whose OkHttp callback only posts
 * messages to mHandler. Parsing the reply, filling mApps and refreshing the adapter all happen in
 * handleMessage, on the thread that created the handler. The list is filled once per onCreate and
 * is not cleared first.
 */
package obtetro.com.promotionlibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import obtetro.com.promotionlibrary.R;
import obtetro.com.promotionlibrary.api.AppStoreBean;
import obtetro.com.promotionlibrary.api.AppsBean;
import obtetro.com.promotionlibrary.manager.PromotionLibraryManager;
import obtetro.com.promotionlibrary.utils.UILUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Lists the promoted apps from the promotion server with icon, name and install/open state; a
 * tap opens the app's ProductDetailActivity.
 */
public class PromotionLibraryActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * What codes the network callback sends to mHandler; the loaded message carries the raw reply
     * body as msg.obj.
     */
    private static final int MSG_APPS_LOADED = 1;
    private static final int MSG_APPS_LOAD_FAILED = 2;

    private ListView mListView;
    /**
     * The adapter wraps this same list object, so addAll here followed by notifyDataSetChanged
     * shows the new rows, and onItemClick can index it by row position.
     */
    private List<AppsBean> mApps = new ArrayList<AppsBean>();
    private ArrayAdapter<AppsBean> mAppsAdapter;
    private PromotionLibraryManager mPromotionLibraryManager;
    private DisplayImageOptions mDisplayImageOptions;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_library);
        mPromotionLibraryManager = new PromotionLibraryManager();
        mDisplayImageOptions = UILUtils.initDisplayImageOptions();

        mAppsAdapter = new ArrayAdapter<AppsBean>(this, R.layout.promotion_app_listitem, mApps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled by the ListView, so a new row is inflated only when none is
                // handed back for reuse.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.promotion_app_listitem, parent, false);
                }
                AppsBean app = getItem(position);
                ImageLoader.getInstance().displayImage(app.getAppIconUrl(),
                        (ImageView) convertView.findViewById(R.id.promotion_app_icon_iv), mDisplayImageOptions);
                ((TextView) convertView.findViewById(R.id.promotion_app_name_tv)).setText(app.getAppName());
                // Read on every bind, so the label follows installs made while the list is shown.
                ((TextView) convertView.findViewById(R.id.promotion_app_state_tv)).setText(
                        mPromotionLibraryManager.isAppInstalled(PromotionLibraryActivity.this, app.getAppId())
                                ? R.string.app_open : R.string.app_install);
                return convertView;
            }
        };
        mListView = (ListView) findViewById(R.id.promotion_app_lv);
        mListView.setAdapter(mAppsAdapter);
        mListView.setOnItemClickListener(this);

        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread, so list and adapter changes stay off the callback thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_APPS_LOADED) {
                    // Every app of every group, in server order; null means nothing to show.
                    List<AppStoreBean> appStores = mPromotionLibraryManager.getPromotionApps(
                            PromotionLibraryActivity.this, (String) msg.obj);
                    if (appStores != null) {
                        for (AppStoreBean appStore : appStores) {
                            if (appStore != null && appStore.getApps() != null) {
                                mApps.addAll(appStore.getApps());
                            }
                        }
                    }
                    // This also runs when nothing was added, which simply redraws the current
                    // rows.
                    mAppsAdapter.notifyDataSetChanged();
                } else if (msg.what == MSG_APPS_LOAD_FAILED) {
                    Toast.makeText(PromotionLibraryActivity.this, R.string.promotion_load_failed,
                            Toast.LENGTH_LONG).show();
                }
            }
        };

        // This call must come after mHandler is assigned, because either callback method may use
        // it as soon as the request ends; the language code, e.g. "en", is passed as the third
        // argument.
        mPromotionLibraryManager.doAppDataLoad(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(MSG_APPS_LOAD_FAILED);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body and closes it, so the handler gets a plain
                    // String and needs nothing from the response.
                    mHandler.obtainMessage(MSG_APPS_LOADED, response.body().string()).sendToTarget();
                } else {
                    // An unread failed response is closed here so its connection is released
                    // before the failure is reported.
                    response.close();
                    mHandler.sendEmptyMessage(MSG_APPS_LOAD_FAILED);
                }
            }
        }, null, Locale.getDefault().getLanguage());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent detailIntent = new Intent(this, ProductDetailActivity.class);
        // AppsBean is Serializable, so the whole entry, nested description included, travels in
        // the Intent under the key "appsBean".
        detailIntent.putExtra("appsBean", mApps.get(position));
        startActivity(detailIntent);
    }
}
