/*
 * Stand-in for the AdMob Vungle mediation adapter (com.google.ads.mediation:vungle, not served): the extras
 * builder com.vungle.mediation.VungleBundleBuilder calls.
 */
package com.vungle.mediation;

import android.os.Bundle;

public class VungleExtrasBuilder {

    private final Bundle extras = new Bundle();

    public VungleExtrasBuilder setUserId(String userId) {
        extras.putString("userId", userId);
        return this;
    }

    public VungleExtrasBuilder setSoundEnabled(boolean soundEnabled) {
        extras.putBoolean("soundEnabled", soundEnabled);
        return this;
    }

    public Bundle build() {
        return extras;
    }
}
