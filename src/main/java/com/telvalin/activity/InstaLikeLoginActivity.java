/*
 * Shows the entry screen, whose background image depends on the app's package name, and opens
 * LoginDetailActivity when the login area is tapped.
 */
package com.telvalin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class InstaLikeLoginActivity extends Activity implements View.OnClickListener{
    private static String TAG = InstaLikeLoginActivity.class.getSimpleName();

    private RelativeLayout mInstLoginPageRL;

    private RelativeLayout loginRL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 21){
            //this for translucent status bar
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.activity_login);

        mInstLoginPageRL = (RelativeLayout)findViewById(R.id.inst_login_rl);
        loginRL = (RelativeLayout)findViewById(R.id.loginRL);

        // One specific package name gets its own welcome image; every other package, or a null
        // name, uses the default one.
        if (getPackageName() != null && getPackageName().equalsIgnoreCase("com.hashtags.getlikes")) {
            mInstLoginPageRL.setBackgroundResource(R.drawable.welcome_hashtags);
        } else {
            mInstLoginPageRL.setBackgroundResource(R.drawable.welcome_bridatec);
        }

        loginRL.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // finish() after starting the detail screen takes this screen off the back stack, so Back
        // does not return to it.
        if(loginRL == v) {

            Intent it = new Intent();
            it.setClass(InstaLikeLoginActivity.this, LoginDetailActivity.class);
            startActivity(it);
            finish();
        }
    }

}
