/*
 * Shows the offer wall for the current user and closes itself once the wall cannot be shown.
 * onCreate reads the current cookie entity from the database manager and uses its user id to look
 * up the session; with no session it shows an error toast and finishes. Each onResume starts the
 * Fyber SDK with the session's user id, then requests the offer wall with this activity as the
 * callback, unless the user has already come back from the wall. The callbacks either launch the
 * wall for a result, or log or toast and then finish.
 */
package com.telvalin.activity.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.telvalin.activity.R;
import com.telvalin.db.entity.IGPSessionEntity;
import com.telvalin.db.entity.IInstCookieEntity;
import com.telvalin.manager.InstBaseDBManager;
import com.telvalin.message.InstaMessageManager;

@SuppressLint("HandlerLeak")
public class FyberOfferwallActivity extends Activity implements RequestCallback {
	/**
	 * Passed with the offer wall intent; onActivityResult does not check it, so any result sets
	 * isExit.
	 */
	private static final int OFFERWALL_REQUEST_CODE = 12;
	private static String TAG = FyberOfferwallActivity.class.getSimpleName();
	private IInstCookieEntity mCookieEntity;
	private IGPSessionEntity mGPSession;
	/**
	 * Created on the main thread, so finish() is queued on the main looper and runs after
	 * onAdNotAvailable has returned.
	 */
	private Handler finishHandler;
	/**
	 * Starts false and, once set by onActivityResult, stays true for the rest of this instance, so
	 * later resumes only restart the SDK.
	 */
	private boolean isExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_advertisement);
		mCookieEntity = InstBaseDBManager.getInstance(this).getInstCookieDBControler().getCurrentInstCookieEntity();
		if (mCookieEntity != null) {
			mGPSession = InstBaseDBManager.getInstance(this).getSessionDBControler()
					.getSessionEntityByInstId(mCookieEntity.getUserId());
		}
		// This covers both a missing cookie entity and a missing session; finish() does not return
		// early, so the handler below is still created.
		if (mGPSession == null) {
			InstaMessageManager.showToast(R.string.internal_error);
			finish();
		}
		finishHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				finish();
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		// The SDK is started before each request; the user id is null when no session was found.
		Fyber.with(getString(R.string.fyber_app_id), this).withSecurityToken("YOUR_FYBER_SECURITY_TOKEN")
				.withUserId(mGPSession == null ? null : String.valueOf(mGPSession.getGpUserId())).start();
		if (!isExit) {
			// Exactly one of onAdAvailable, onAdNotAvailable or onRequestError ends this request.
			OfferWallRequester.create(this).closeOnRedirect(true).request(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// back from the offer wall: don't request it again on resume
		isExit = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and home both finish the activity and still pass the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestError(RequestError requestError) {
		Log.d(TAG, "Something went wrong with the request: " + requestError.getDescription());
		this.finish();
	}

	@Override
	public void onAdAvailable(Intent ofwIntent) {
		// The wall's result comes back through onActivityResult, which stops the next onResume
		// from requesting again.
		this.startActivityForResult(ofwIntent, OFFERWALL_REQUEST_CODE);
	}

	@Override
	public void onAdNotAvailable(AdFormat adFormat) {
		Log.d(TAG, "No ad available");
		Toast.makeText(this, "Sorry, no available ads now, Please try it later.", Toast.LENGTH_LONG).show();
		// Finishes through the handler message rather than calling finish() directly.
		finishHandler.sendEmptyMessage(0);
	}
}
