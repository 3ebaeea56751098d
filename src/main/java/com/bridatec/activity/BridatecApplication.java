/*
 * An Application subclass whose startup only runs the parent's onCreate.
 */
package com.bridatec.activity;

import com.telvalin.activity.InstaLikeApplication;

public class BridatecApplication extends InstaLikeApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
