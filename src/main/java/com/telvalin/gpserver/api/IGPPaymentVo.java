package com.telvalin.gpserver.api;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A payment order sent to the GP server: the product and the payment type
 * (InAppBillingConstants.PAYMENT_PLAY, PAYMENT_PAYPAL or PAYMENT_PAYSSION).
 */
public class IGPPaymentVo {

    @JsonProperty("productId")
    private String productId;

    @JsonProperty("type")
    private int type;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
