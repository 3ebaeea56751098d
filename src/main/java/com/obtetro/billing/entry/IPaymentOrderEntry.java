/*
 * Holds one payment order as a plain bean that is filled through setters and read through getters.
 * Product fields describe what is sold, the payment ids and status come from the billing provider,
 * and the gp fields take the server's answer.
 */
package com.obtetro.billing.entry;

/**
 * One payment order: the product bought, the provider's order and transaction ids and status, and the balances
 * and verify status the GP server answered with.
 */
public class IPaymentOrderEntry {

    /**
     * How a bought product is kept: consumable products are consumed after the purchase so they can be bought
     * again.
     */
    public enum ProductType {
        /**
         * The only product type defined here.
         */
        CONSUMABLE
    }

    /**
     * The app-side order id; StripeBillingManager echoes it back in its failure message.
     */
    private String paymentOrderId;
    /**
     * The provider's transaction id, separate from the order id.
     */
    private String paymentTransId;
    private String paymentStatus;
    private String productID;
    private String productName;
    private String productCurrency;
    /**
     * A plain double, with the currency kept as a separate string in productCurrency.
     */
    private double productPrice;
    /**
     * Stays null until set.
     */
    private ProductType productType;
    /**
     * The balances and verify status are kept as strings, exactly as received.
     */
    private String gpBalance;
    private String gpGroupBalance;
    private String gpVerifyStatus;

    public String getPaymentOrderId() {
        return paymentOrderId;
    }

    public void setPaymentOrderId(String paymentOrderId) {
        this.paymentOrderId = paymentOrderId;
    }

    public String getPaymentTransId() {
        return paymentTransId;
    }

    public void setPaymentTransId(String paymentTransId) {
        this.paymentTransId = paymentTransId;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCurrency() {
        return productCurrency;
    }

    public void setProductCurrency(String productCurrency) {
        this.productCurrency = productCurrency;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public ProductType getProductType() {
        return productType;
    }

    public void setProductType(ProductType productType) {
        this.productType = productType;
    }

    public void setGpBalance(String gpBalance) {
        this.gpBalance = gpBalance;
    }

    public void setGpGroupBalance(String gpGroupBalance) {
        this.gpGroupBalance = gpGroupBalance;
    }

    public void setGpVerifyStatus(String gpVerifyStatus) {
        this.gpVerifyStatus = gpVerifyStatus;
    }
}
