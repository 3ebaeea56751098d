/*
 * Stand-in for the Supersonic mediation SDK (com.supersonic.mediationsdk, not served), SupersonicFactory: hands out
 * the one Supersonic agent.
 */
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {

    private static Supersonic instance;

    public static synchronized Supersonic getInstance() {
        if (instance == null) {
            instance = new Supersonic();
        }
        return instance;
    }
}
