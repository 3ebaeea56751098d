/*
 * Stand-in for the AdMob Tapjoy mediation adapter (com.google.ads.mediation:tapjoy, not served): only the extras
 * builder com.tapjoy.mediation.TapjoyBundleBuilder calls.
 */
package com.google.ads.mediation.tapjoy;

import android.os.Bundle;

public class TapjoyAdapter {

    public static class TapjoyExtrasBundleBuilder {

        public Bundle build() {
            return new Bundle();
        }
    }
}
