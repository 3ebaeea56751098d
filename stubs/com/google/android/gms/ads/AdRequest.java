/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), AdRequest: the request an ad loads
 * with, carrying the mediation networks' extras.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {

    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static class Builder {

        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        /** Adds the extras one mediation network gets, keyed by its class. */
        public Builder addNetworkExtrasBundle(Class<?> networkClass, Bundle extras) {
            networkExtras.put(networkClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
