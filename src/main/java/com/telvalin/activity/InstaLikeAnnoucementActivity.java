/*
 * Shows an announcement page in a full-screen WebView with JavaScript enabled and bridges two page
 * buttons to native screens. When a page finishes loading, MyWebViewClient injects a script that
 * attaches click handlers to the elements with ids enable_paypal and get_free_gemstones. It then
 * posts a message that hides the progress bar. Those handlers call the JsHelper bridge.
 * enablePaypal saves a boolean preference and opens InstaLikeInAPPBillingActivity, while
 * gotoGemStoneTaskPage opens FyberOfferwallActivity.
 */
package com.telvalin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvalin.activity.ads.FyberOfferwallActivity;
import com.telvalin.utils.BridatecUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Suppresses the lint checks for the JavaScript bridge, enabled JavaScript and the non-static
 * Handler subclass below.
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "HandlerLeak"})
public class InstaLikeAnnoucementActivity extends Activity {

    private static String TAG = "[InstaLike - Anncoucement]";

    private MaterialProgressBar progress;
    private WebView webView;
    // Created in onCreate, so it is bound to the main looper and its handleMessage runs on the UI
    // thread.
    private Handler progressHandler;


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before the findViewById calls below can find the progress bar and
        // WebView.
        setContentView(R.layout.activity_insta_annoucement);

        progress = (MaterialProgressBar)findViewById(R.id.insta_like_annoucment_progress);

        webView = (WebView) findViewById(R.id.insta_like_annoucement);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://pages.vendor.example/android/like/v1/gpn_list.html");
        // Exposes the bridge to page scripts as the global JsHelper, the name the injected script
        // calls.
        webView.addJavascriptInterface(new JsHelper(), "JsHelper");

        // Check the web page loaded status
        webView.setWebViewClient(new MyWebViewClient());

        // Init the progress monitor handler
        progressHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                // Any message hides the bar, and only while it is visible, so later page loads do
                // not show it again.
                if (progress != null && progress.getVisibility() == View.VISIBLE) {
                    progress.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Add some listener of the WebView UI react to the event
     */
    private void addPageClickListeners() {
        // Each block checks that its element exists first, so a page missing either id simply gets
        // no listener for it; both handlers return true.
        String jsListenerCode = ""
                + "var isPaypalEnabled = document.getElementById('enable_paypal');"
                + "\tif (isPaypalEnabled != null) {"
                + "\t\tfunction enablePaypal(event) { "
                + "\t\t\tJsHelper.enablePaypal(); "
                + "\t\treturn true;"
                + "\t\t}"
                + "\t\tdocument.getElementById('enable_paypal').addEventListener('click', enablePaypal, false); }" + "var jumpToGemStone = document.getElementById('get_free_gemstones');"
                + "\tif (jumpToGemStone != null) {"
                + "\t\tfunction doGemStoneTask(event) { "
                + "\t\t\tJsHelper.gotoGemStoneTaskPage(); "
                + "\t\treturn true;"
                + "\t\t}"
                + "\t\tdocument.getElementById('get_free_gemstones').addEventListener('click', doGemStoneTask, false); }";
        // Wrapped in an immediately invoked function so the script's variables do not leak into
        // the page's global scope.
        webView.loadUrl("javascript:(function() { " + jsListenerCode + "})()");
    }

    // Bridge called from the page's JavaScript
    class JsHelper {
        /**
         * Methods marked JavascriptInterface are invoked on a WebView background thread, not the
         * UI thread.
         */
        @JavascriptInterface
        public void enablePaypal() {
            Log.v(TAG, "paypla");

            // commit writes the flag synchronously, so it is stored before the billing activity
            // starts.
            SharedPreferences setting = InstaLikeAnnoucementActivity.this.getSharedPreferences("bridatec_verone_pre",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = setting.edit();
            editor.putBoolean("instalike_purchase_type", true);
            editor.commit();

            BridatecUtils.startNextActivity(InstaLikeAnnoucementActivity.this, InstaLikeInAPPBillingActivity.class);
        }

        @JavascriptInterface
        public void gotoGemStoneTaskPage() {
            // Opens the offerwall screen without changing any stored preference.
            BridatecUtils.startNextActivity(InstaLikeAnnoucementActivity.this, FyberOfferwallActivity.class);
        }

    }

    private class MyWebViewClient extends WebViewClient {
        // return false : The WebView will load the page itself
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The default returns false, so the WebView follows links itself instead of handing
            // them to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is set on again before injecting the script, because the javascript: URL
            // only runs while JavaScript is on.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            addPageClickListeners();

            // Sent after the script is injected, so the progress bar disappears once the listeners
            // are attached.
            progressHandler.sendEmptyMessage(0);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
