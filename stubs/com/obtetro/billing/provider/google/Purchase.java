/*
 * Stand-in for Google Play in-app billing's sample client (Purchase), which no package serves: a paid order, its
 * purchase data JSON and the signature over that text.
 */
package com.obtetro.billing.provider.google;

public class Purchase {

    private final String sku;
    private final String originalJson;
    private final String signature;

    public Purchase(String sku, String originalJson, String signature) {
        this.sku = sku;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getSku() {
        return sku;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo: " + originalJson;
    }
}
