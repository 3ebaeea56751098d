package com.obtetro.billing.entry;

/**
 * A message the billing library sends its caller (as Message.obj): the text and the order it is about.
 */
public class IMessage {

    private String message;
    private String paymentOrderId;
    private String paymentTransId;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPaymentOrderId(String paymentOrderId) {
        this.paymentOrderId = paymentOrderId;
    }

    public void setPaymentTransId(String paymentTransId) {
        this.paymentTransId = paymentTransId;
    }
}
