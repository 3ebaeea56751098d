package com.telvalin.share;

/**
 * An installed app found by SharetoBaseAction: its package and the launcher activity to start.
 */
public class IAppInfo {
    private String packageName;
    private String launchClassName;

    public IAppInfo(String packageName, String launchClassName) {
        this.packageName = packageName;
        this.launchClassName = launchClassName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLaunchClassName() {
        return launchClassName;
    }
}
