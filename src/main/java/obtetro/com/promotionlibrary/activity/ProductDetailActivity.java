/*
 * Shows the details of one promoted app, passed in as a serialized AppsBean extra. It offers a
 * button that opens the app's store page, or hands off to PromotionLibraryManager.openCLD when the
 * app is already installed. onCreate must run initViews before setDeafult and setData, because
 * both read the view fields and image options that initViews fills. The banner is sized from the
 * screen width at a 29:16 ratio and shows a placeholder until the loaded bitmap is scaled into
 * place, while a progress bar tracks the loading.
 */
package obtetro.com.promotionlibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import obtetro.com.promotionlibrary.R;
import obtetro.com.promotionlibrary.api.AppsBean;
import obtetro.com.promotionlibrary.manager.PromotionLibraryManager;
import obtetro.com.promotionlibrary.utils.PromotionSPFUtils;
import obtetro.com.promotionlibrary.utils.ScreenUtils;
import obtetro.com.promotionlibrary.utils.UILUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ProductDetailActivity extends Activity {

    private ImageView mDetailImage;
    private DisplayMetrics display;
    private ImageView appDetailIcon;
    private TextView appDetailTitleTv;
    private TextView appDetialRate;
    private TextView appDetialItemFree;
    private TextView appDetailDesTv;
    private TextView install;
    private AppsBean appsBean;
    private RippleView rippleInstall;
    private PromotionLibraryManager promotionLibraryManager;
    private MaterialProgressBar progressBar;
    /**
     * Records whether the app was installed when setData ran; it sets both the button label and
     * the click action and is not checked again later.
     */
    private boolean appInstalled;
    private DisplayImageOptions displayImageOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setData relies on this bean, and getSerializableExtra gives null when the launching
        // intent has no "appsBean" extra.
        appsBean = (AppsBean) getIntent().getSerializableExtra("appsBean");
        setContentView(R.layout.activity_product_detail);
        // The screen metrics are read once here and reused for both the placeholder height and the
        // bitmap scaling.
        display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        initViews();
        setDeafult();
        setData();
    }

    private void setDeafult() {
        // CENTER keeps the placeholder drawable at its own size inside the banner area until the
        // real image arrives.
        mDetailImage.setScaleType(ImageView.ScaleType.CENTER);
        mDetailImage.setImageResource(R.drawable.download_deafult);
        ViewGroup.LayoutParams layoutParams = mDetailImage.getLayoutParams();
        // The division is integer and happens before the multiply, so the height comes out a
        // little under width*16/29. A 1080-pixel-wide screen gives 1080/29 = 37, and 37 * 16 = 592
        // instead of about 595.9.
        layoutParams.height = display.widthPixels / 29 * 16;
        mDetailImage.setLayoutParams(layoutParams);
        PromotionSPFUtils.getInstance(this).getColor();
    }

    private void setData() {
        if (appsBean != null && appsBean.getAppIconUrl() != null) {
            ImageLoader.getInstance().displayImage(appsBean.getAppIconUrl(), appDetailIcon);
        }

        if (appsBean != null && appsBean.getAppContentUrl() != null) {
            // loadImage is used instead of displayImage so the bitmap can be scaled before it is
            // set. If loading fails or is cancelled, the placeholder from setDeafult stays and the
            // progress bar is hidden.
            ImageLoader.getInstance().loadImage(appsBean.getAppContentUrl(),
                    displayImageOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            // The bitmap is scaled with the same width and height formula as the
                            // placeholder, so the banner keeps its size when the image swaps in.
                            mDetailImage.setImageBitmap(ScreenUtils.zoomImg(loadedImage,
                                    display.widthPixels, display.widthPixels / 29 * 16));
                            progressBar.setVisibility(View.GONE);

                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            progressBar.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }

        appDetailTitleTv.setText(appsBean.getAppName());
        appDetialRate.setText(appsBean.getAppRate());
        appDetialItemFree.setText(appsBean.getAppIAPType());
        appDetailDesTv.setText(appsBean.getAppDescription().getFullDescription());
        promotionLibraryManager = new PromotionLibraryManager();
        // The install check is made with the bean's app id, and the listener below reads the
        // stored result.
        appInstalled = promotionLibraryManager.isAppInstalled(this, appsBean.getAppId());
        if (appInstalled)
            install.setText(R.string.app_open);
        else
            install.setText(R.string.app_install);

        rippleInstall.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                if (!appInstalled) {
                    try {
                        Uri marketUri = Uri.parse(appsBean.getAppStoreUrl());
                        Intent it = new Intent(Intent.ACTION_VIEW, marketUri);
                        // Limiting the intent to the com.android.vending package sends it straight
                        // to that store app. If no activity there can handle it, startActivity
                        // throws, and the catch retries without the package limit.
                        it.setPackage("com.android.vending");
                        // FLAG_ACTIVITY_NEW_TASK starts the target in its own task.
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(it);
                    } catch (Exception e) {
                        // Play Store not available: open the URL with any handler
                        Uri marketUri = Uri.parse(appsBean.getAppStoreUrl());
                        Intent it = new Intent(Intent.ACTION_VIEW, marketUri);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(it);
                    }
                } else {
                    promotionLibraryManager.openCLD(appsBean.getAppId(), ProductDetailActivity.this);
                }
            }
        });

    }


    private void initViews() {
        mDetailImage = (ImageView) findViewById(R.id.detail_image);
        appDetailIcon = (ImageView) findViewById(R.id.app_detial_item_icon);
        appDetailTitleTv = (TextView) findViewById(R.id.app_detial_item_detail_title_tv);
        appDetialRate = (TextView) findViewById(R.id.app_detial_item_detail_rate_tv);
        appDetialItemFree = (TextView) findViewById(R.id.app_detial_item_detial_app_free);
        appDetailDesTv = (TextView) findViewById(R.id.app_detial_item_detail_des_tv);
        install = (TextView) findViewById(R.id.is_install);
        rippleInstall = (RippleView) findViewById(R.id.detail_rippleview_install);
        progressBar = (MaterialProgressBar) findViewById(R.id.promo_pic_progressBar);
        // The options are created here so that they exist before setData passes them to loadImage.
        displayImageOptions = UILUtils.initDisplayImageOptions();
    }

}
