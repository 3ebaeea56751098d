package com.obtetro.billing.entry;

/**
 * The settings a billing provider is set up with: the app id and secret key the provider issued, and whether
 * it runs live or in test mode.
 */
public class IBillingEntry {

    /**
     * The billing providers ObteTroBillinglibFactory can hand out.
     */
    public enum Provider {
        BILLING_PROVIDER_GOOGLE,
        BILLING_PROVIDER_PAYPAL,
        BILLING_PROVIDER_PAYSSION,
        BILLING_PROVIDER_STRIPE
    }

    private String appId;
    private String appSecretKey;
    private boolean liveMode;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecretKey() {
        return appSecretKey;
    }

    public void setAppSecretKey(String appSecretKey) {
        this.appSecretKey = appSecretKey;
    }

    public boolean isLiveMode() {
        return liveMode;
    }

    public void setLiveMode(boolean liveMode) {
        this.liveMode = liveMode;
    }
}
