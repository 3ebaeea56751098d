/*
 * Reads the installed app's version name through the package manager, and returns "1.0" when it is
 * null or empty or when the lookup throws.
 */
package com.telvalin.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SystemUtils {

	/**
	 * Get App Version Name
	 * @param context
	 * @return
	 */
	public static String getVersion(Context context){  
        String version = "1.0";
        try {  
            PackageManager manager = context.getPackageManager();  
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
            if (version==null || version.equalsIgnoreCase("")) {
            	version = "1.0";
            }
        } catch (Exception e) {
            e.printStackTrace();
            version = "1.0";
        }
        return version;
	}
}
