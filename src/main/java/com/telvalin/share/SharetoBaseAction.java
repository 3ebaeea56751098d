package com.telvalin.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds an installed app by part of its package name and starts its launcher activity.
 */
public class SharetoBaseAction {

    /**
     * Returns the first launcher activity whose package name contains the given text, or null
     * when no installed app matches.
     */
    public IAppInfo getAppLaunchClass(Context context, String packageNamePart) {
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(launcherIntent, 0);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            if (resolveInfo.activityInfo.packageName.contains(packageNamePart)) {
                return new IAppInfo(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            }
        }
        return null;
    }

    /**
     * Starts the app's launcher activity; a null appInfo (app not installed) does nothing.
     */
    public void startCustomizeApp(Context context, IAppInfo appInfo) {
        if (appInfo == null) return;

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(appInfo.getPackageName(), appInfo.getLaunchClassName()));
        context.startActivity(intent);
    }
}
