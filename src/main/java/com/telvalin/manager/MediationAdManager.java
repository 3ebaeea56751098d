package com.telvalin.manager;

import com.applovin.mediation.ApplovinBundleBuilder;
import com.fyber.mediation.FyberBundleBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.tapjoy.mediation.TapjoyBundleBuilder;
import com.telvalin.db.entity.IGPSessionEntity;
import com.vungle.mediation.VungleBundleBuilder;

/**
 * Loads AdMob rewarded videos with the extras of the mediation networks (AppLovin, Fyber, Tapjoy, Vungle), each
 * keyed by the GP user, so rewards can be credited to that user.
 */
public class MediationAdManager {

    /**
     * Loads a rewarded video; the ad's listener hears when it is loaded.
     *
     * @param rewardedVideoAd the ad to load
     * @param adUnitId        the AdMob ad unit
     * @param session         the GP session, whose user id the networks get (none without a session)
     */
    public void loadRewardVideoAd(RewardedVideoAd rewardedVideoAd, String adUnitId, IGPSessionEntity session) {
        String userId = session == null || session.getGpUserId() == null ? null : String.valueOf(session.getGpUserId());
        ApplovinBundleBuilder.setUserId(userId);
        FyberBundleBuilder.setUserId(userId);
        TapjoyBundleBuilder.setUserId(userId);
        VungleBundleBuilder.setUserId(userId);

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(ApplovinBundleBuilder.class, ApplovinBundleBuilder.build())
                .addNetworkExtrasBundle(FyberBundleBuilder.class, FyberBundleBuilder.build())
                .addNetworkExtrasBundle(TapjoyBundleBuilder.class, TapjoyBundleBuilder.build())
                .addNetworkExtrasBundle(VungleBundleBuilder.class, VungleBundleBuilder.build())
                .build();
        rewardedVideoAd.loadAd(adUnitId, adRequest);
    }
}
