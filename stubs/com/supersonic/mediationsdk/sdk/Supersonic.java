/*
 * Stand-in for the Supersonic mediation SDK (com.supersonic.mediationsdk, not served), Supersonic: the agent. Plain
 * offerwall: init succeeds (reported on the main looper), show reports the wall opened and then closed, and no
 * offer is ever credited.
 */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Supersonic {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OfferwallListener offerwallListener;
    private String userId;
    private boolean offerwallAvailable;

    Supersonic() {
    }

    public void setOfferwallListener(OfferwallListener offerwallListener) {
        this.offerwallListener = offerwallListener;
    }

    /** Sets up the offerwall for this user; it is available at once. */
    public void initOfferwall(Activity activity, String appKey, String userId) {
        this.userId = userId;
        offerwallAvailable = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (offerwallListener != null) {
                    offerwallListener.onOfferwallInitSuccess();
                }
            }
        });
    }

    public boolean isOfferwallAvailable() {
        return offerwallAvailable;
    }

    /** Opens the wall; the user closes it again without completing an offer. */
    public void showOfferwall() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (offerwallListener != null) {
                    offerwallListener.onOfferwallOpened();
                    offerwallListener.onOfferwallClosed();
                }
            }
        });
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }
}
