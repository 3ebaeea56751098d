package obtetro.com.promotionlibrary.api;

import java.io.Serializable;
import java.util.List;

/**
 * One group of promoted apps in the app list reply.
 */
public class AppStoreBean implements Serializable {
    private List<AppsBean> apps;

    public List<AppsBean> getApps() {
        return apps;
    }

    public void setApps(List<AppsBean> apps) {
        this.apps = apps;
    }
}
