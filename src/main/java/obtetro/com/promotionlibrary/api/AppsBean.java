/*
 * Holds one promoted app as read from the promotion server's reply, with the store description as
 * a nested object. Every field is a String except the description, and each has a plain getter and
 * setter. The class and its nested type both implement Serializable, because
 * PromotionLibraryActivity sends an instance to ProductDetailActivity as an Intent extra, which
 * needs every field to serialize.
 */
package obtetro.com.promotionlibrary.api;

import java.io.Serializable;

/**
 * One promoted app; passed to ProductDetailActivity as the "appsBean" extra. appId is the
 * package name.
 */
public class AppsBean implements Serializable {
    /**
     * The list screen passes this value to isAppInstalled on every row bind to choose between the
     * open and install labels.
     */
    private String appId;
    private String appName;
    /**
     * The rating is kept as the text received; no numeric parsing happens here.
     */
    private String appRate;
    private String appIAPType;
    private String appIconUrl;
    private String appContentUrl;
    private String appStoreUrl;
    /**
     * The description may be null when the reply omits it, so readers should check it before
     * calling getFullDescription.
     */
    private AppDescriptionBean appDescription;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppRate() {
        return appRate;
    }

    public void setAppRate(String appRate) {
        this.appRate = appRate;
    }

    public String getAppIAPType() {
        return appIAPType;
    }

    public void setAppIAPType(String appIAPType) {
        this.appIAPType = appIAPType;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public String getAppContentUrl() {
        return appContentUrl;
    }

    public void setAppContentUrl(String appContentUrl) {
        this.appContentUrl = appContentUrl;
    }

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    public void setAppStoreUrl(String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
    }

    public AppDescriptionBean getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(AppDescriptionBean appDescription) {
        this.appDescription = appDescription;
    }

    /**
     * The app's store description.
     */
    public static class AppDescriptionBean implements Serializable {
        /**
         * The full description text, held as received.
         */
        private String fullDescription;

        public String getFullDescription() {
            return fullDescription;
        }

        public void setFullDescription(String fullDescription) {
            this.fullDescription = fullDescription;
        }
    }
}
