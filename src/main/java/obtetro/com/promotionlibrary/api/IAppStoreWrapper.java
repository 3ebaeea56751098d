package obtetro.com.promotionlibrary.api;

import java.util.List;

/**
 * Reply of the promotion server's app list: {"appStore":[{"apps":[...]}, ...]}.
 */
public class IAppStoreWrapper {
    private List<AppStoreBean> appStore;

    public List<AppStoreBean> getAppStore() {
        return appStore;
    }

    public void setAppStore(List<AppStoreBean> appStore) {
        this.appStore = appStore;
    }
}
