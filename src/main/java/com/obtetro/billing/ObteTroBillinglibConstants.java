/*
 * Integer what codes for the Messages a billing manager sends to the caller's Handler, covering
 * setup, payment outcomes, server verification, consumption and SKU checks. The values run from 1
 * to 15 with no repeats, so a Handler can switch on msg.what without ambiguity.
 */
package com.obtetro.billing;

public class ObteTroBillinglibConstants {


    /******************************************
     *                                        *
     *       Handler Message Constants        *
     *                                        *
     ******************************************/
    public static final int HANDLER_INIT_INPROGRESS = 1;
    public static final int HANDLER_INIT_SUCCESS = 2;
    public static final int HANDLER_INIT_FAILED = 3;
    public static final int HANDLER_PAY_SUCCESS = 4;
    public static final int HANDLER_PAY_FAILED = 5;
    public static final int HANDLER_PAY_PENDING = 6;
    public static final int HANDLER_PAY_CANCEL = 7;
    public static final int HANDLER_PAY_ERROR = 8;
    public static final int HANDLER_PAY_REFUND = 9;
    public static final int HANDLER_PAY_EXPIRED = 10;
    /**
     * GoogleBillingManager sends this in two cases: a failed purchase with an attached message
     * object, and a restore that finds owned purchases, with a List<Purchase> as obj.
     */
    public static final int HANDLER_PAY_ALREDYOWN = 11;
    public static final int HANDLER_SERVER_VERIFY = 12;
    public static final int HANDLER_CONSUME_SUCCESS = 13;
    public static final int HANDLER_CONSUME_FAILED = 14;
    public static final int HANDLER_SKUCHECK_FAILED = 15;

}
