/*
 * Stand-in for the Supersonic mediation SDK (com.supersonic.adapters.supersonicads, not served), SupersonicConfig:
 * the shared settings object.
 */
package com.supersonic.adapters.supersonicads;

public class SupersonicConfig {

    private static final SupersonicConfig CONFIG = new SupersonicConfig();

    private boolean clientSideCallbacks;

    public static SupersonicConfig getConfigObj() {
        return CONFIG;
    }

    /** Whether credits are reported to the app; the plain offerwall reports none either way. */
    public void setClientSideCallbacks(boolean clientSideCallbacks) {
        this.clientSideCallbacks = clientSideCallbacks;
    }
}
