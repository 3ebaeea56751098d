package com.telvalin.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.telvalin.activity.ads.FyberOfferwallActivity;
import com.telvalin.db.entity.IGPSessionEntity;
import com.telvalin.utils.BridatecSPF;

/**
 * The offerwall of one screen, keyed by the GP user id so the provider credits that user (server to server).
 * The provider comes from the remote config value BridatecSPF.getOfferwallProvider(): PROVIDER_FYBER opens the
 * Fyber offerwall screen, anything else the Supersonic offerwall. If the context is an OfferwallListener it hears
 * the Supersonic callbacks. The screen forwards its lifecycle calls.
 */
public class OfferWallManager {

    public static final long PROVIDER_SUPERSONIC = 1;
    public static final long PROVIDER_FYBER = 2;

    private static final String SUPERSONIC_APP_KEY = "YOUR_SUPERSONIC_APP_KEY";

    private Context mContext;
    private IGPSessionEntity mGPSession;
    private long mProvider;
    private Supersonic mSupersonicAgent;
    private boolean isLoaded;

    /**
     * @param context the screen's activity
     * @param session the GP session; without one the wall can't be loaded
     */
    public OfferWallManager(Context context, IGPSessionEntity session) {
        mContext = context;
        mGPSession = session;
    }

    /**
     * Sets up the wall for the GP user, with the provider configured now.
     */
    public void loadOfferWall() {
        if (mGPSession == null || mGPSession.getGpUserId() == null) {
            return;
        }
        mProvider = BridatecSPF.getInstance().getOfferwallProvider();
        if (mProvider != PROVIDER_FYBER) {
            mSupersonicAgent = SupersonicFactory.getInstance();
            mSupersonicAgent.setOfferwallListener(mContext instanceof OfferwallListener ? (OfferwallListener) mContext : null);
            mSupersonicAgent.initOfferwall((Activity) mContext, SUPERSONIC_APP_KEY, String.valueOf(mGPSession.getGpUserId()));
        }
        // The Fyber screen requests its own wall when it opens.
        isLoaded = true;
    }

    public boolean isOfferWallLoaded() {
        return isLoaded && (mSupersonicAgent == null || mSupersonicAgent.isOfferwallAvailable());
    }

    public void showOfferWall() {
        if (mProvider == PROVIDER_FYBER) {
            mContext.startActivity(new Intent(mContext, FyberOfferwallActivity.class));
        } else if (mSupersonicAgent != null) {
            mSupersonicAgent.showOfferwall();
        }
    }

    /** Neither provider needs the start and stop calls. */
    public void onStart() {
    }

    public void onResume() {
        if (mSupersonicAgent != null) {
            mSupersonicAgent.onResume((Activity) mContext);
        }
    }

    public void onPause() {
        if (mSupersonicAgent != null) {
            mSupersonicAgent.onPause((Activity) mContext);
        }
    }

    public void onStop() {
    }

    /** Lets go of the screen: the Supersonic agent outlives it. */
    public void onDestroy() {
        if (mSupersonicAgent != null && mContext instanceof OfferwallListener) {
            mSupersonicAgent.setOfferwallListener(null);
        }
        mSupersonicAgent = null;
        isLoaded = false;
    }
}
