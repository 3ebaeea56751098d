/*
 * Fetches a promotional app list from a server, parses the JSON reply into app-store entries, and
 * helps callers show them, check installed packages and launch an installed app. doAppDataLoad
 * starts an asynchronous GET whose reply reaches the caller's okhttp Callback; the caller then
 * passes the reply body to getUninstalledPromotionApps or getPromotionApps, and both parse it
 * through getAppListWrapper. The class keeps no state, so its methods can be called in any order
 * on any instance.
 */
package obtetro.com.promotionlibrary.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import obtetro.com.promotionlibrary.api.AppStoreBean;
import obtetro.com.promotionlibrary.api.IAppStoreWrapper;
import obtetro.com.promotionlibrary.api.PlatformEnum;
import obtetro.com.promotionlibrary.http.GServerOkhttpRequestUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Callback;

public class PromotionLibraryManager {

    public PromotionLibraryManager() {
    }

    /**
     * 过滤已经安装的app
     * @param context
     * @param responseJson
     */
    public List<AppStoreBean> getUninstalledPromotionApps(Context context, String responseJson) {
        // If parsing fails, the wrapper is null and the method returns null, not an empty list. It
        // also returns null when the parsed app store list is missing or empty.
        IAppStoreWrapper appsItemWrapper = getAppListWrapper(responseJson);
        List<AppStoreBean> uninstalledItems = null;
        if(appsItemWrapper != null && appsItemWrapper.getAppStore() != null && appsItemWrapper.getAppStore().size() > 0) {
            uninstalledItems = new ArrayList<AppStoreBean>();
            // Uninstalled entries go first and installed ones are appended after them, each group
            // keeping server order. An entry counts as installed by its first app; an entry without
            // apps goes with the installed ones.
            List<AppStoreBean> installedList = new ArrayList<AppStoreBean>();
            for(int i = 0; i < appsItemWrapper.getAppStore().size(); i++) {
                AppStoreBean appStoreItem = appsItemWrapper.getAppStore().get(i);
                // Null entries go into neither list and are dropped. Example: A (not installed), B
                // (installed), null, C (not installed) gives [A, C, B].
                if(appStoreItem != null && appStoreItem.getApps() != null && !appStoreItem.getApps().isEmpty() &&
                        !isAppInstalled(context, appStoreItem.getApps().get(0).getAppId())) {
                    uninstalledItems.add(appStoreItem);
                }
                else if(appStoreItem != null) {
                    installedList.add(appStoreItem);
                }
            }//end of for
            //把安装过的list内容补充到后面
            uninstalledItems.addAll(installedList);
        }
        return uninstalledItems;
    }

    /**
     * 过滤后台给的所有APP,全部列出来由UI自己去判断APP是否安装状态
     * @param context
     * @param responseJson
     */
    public List<AppStoreBean> getPromotionApps(Context context, String responseJson) {
        IAppStoreWrapper appsItemWrapper = getAppListWrapper(responseJson);
        // Unlike getUninstalledPromotionApps, this checks no installed state and drops nothing, so
        // null entries stay in the result.
        List<AppStoreBean> promotionApps = null;
        if(appsItemWrapper != null && appsItemWrapper.getAppStore() != null && appsItemWrapper.getAppStore().size() > 0) {
            promotionApps = new ArrayList<AppStoreBean>();
            for(int i = 0; i < appsItemWrapper.getAppStore().size(); i++) {
                AppStoreBean appStoreItem = appsItemWrapper.getAppStore().get(i);
                //直接放到list中
                promotionApps.add(appStoreItem);
            }//end of for
        }
        return promotionApps;
    }

    public void doAppDataLoad(Callback callback, String device, String clientLang) {
        //默认设置请求的是安卓版本的应用列表
        if(device == null) {
            device = PlatformEnum.Android.getValue();
        }
        String url = null;
        // The clientLang parameter is added only when it is non-null and non-empty. Values are
        // concatenated into the query without URL encoding.
        if(clientLang != null && !clientLang.equals("")) {
            url = "https://sdk.promo-server.example/api/appstore/items?" + "session=" + "YOUR_SESSION_TOKEN" + "&"
                    + "platform=" + device + "&clientLang=" + clientLang;
        } else {
            url = "https://sdk.promo-server.example/api/appstore/items?" + "session=" + "YOUR_SESSION_TOKEN" + "&"
                    + "platform=" + device;
        }

        // The request runs asynchronously, so this returns at once and the result arrives only
        // through the callback.
        GServerOkhttpRequestUtils.doGPGetRequestAsync(callback,url, false);
    }

    private IAppStoreWrapper getAppListWrapper(String responseJson) {
        // A new mapper is built on every call. Unknown properties are ignored, so extra fields in
        // the server reply do not make parsing fail.
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        IAppStoreWrapper appStoreWrapper = null;
        try {
            // Malformed JSON throws an IOException, which is only printed. The wrapper then stays
            // null, and the public callers return null.
            appStoreWrapper = objectMapper.readValue(responseJson, IAppStoreWrapper.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return appStoreWrapper;
    }

    public List<AppStoreBean> getDefaultAppItems() {
        return new ArrayList<AppStoreBean>();
    }

    public boolean isAppInstalled(Context context, String pname) {
        boolean installed = false;
        // A null or empty package name counts as not installed, without querying the package
        // manager.
        if (pname != null && !"".equals(pname)) {
            try {
                // With GET_UNINSTALLED_PACKAGES, a package that was uninstalled but whose data was
                // kept is also found and counted as installed.
                context.getPackageManager().getApplicationInfo(pname, PackageManager.GET_UNINSTALLED_PACKAGES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        return installed;
    }

    public void openCLD(String packname, Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException, which is swallowed here. packageInfo
            // then stays null and the method returns without launching anything.
            packageInfo = packageManager.getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (packageInfo == null) {
            return;
        }
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageInfo.packageName);
        List<ResolveInfo> resolveinfoList = packageManager
                .queryIntentActivities(resolveIntent, 0);
        // If the package has several launcher activities, only the first one returned is used. If
        // it has none, nothing is started.
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            //这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;
            //LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is needed so that startActivity also works when the context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packname, className);
            intent.setComponent(cn);
            context.startActivity(intent);
        }
    }
}
