package obtetro.com.promotionlibrary.api;

/**
 * Platform value sent as the `platform` query parameter of the app list request.
 */
public enum PlatformEnum {
    Android("android");

    private String value;

    PlatformEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
