/*
 * Static helpers that build the billing library's entry objects from plain values and fill a
 * payment order from PayPal confirmation JSON. Each create method copies its arguments into a new
 * entity through setters and returns it. parsePaypalPayment, used after a PayPal payment, writes
 * the transaction ID, status and amount into the given order.
 */
package com.obtetro.billing.utils;

import com.obtetro.billing.entry.IBillingEntry;
import com.obtetro.billing.entry.IMessage;
import com.obtetro.billing.entry.IPaymentOrderEntry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Utils Class of Obtetro Billing lib 
 *
 */
public class ObteTroBillinglibUtils {

	/**
	 * Create a Payment Order Entry
	 *
	 * @param productType
	 * @return
	 */
	public static IPaymentOrderEntry createPaymentOrderEntry(String orderId, String productTitle, String productId,
			String productCurrency, double productPrice, IPaymentOrderEntry.ProductType productType) {
		// Every argument is copied as given, with no validation.
		IPaymentOrderEntry productEntry = new IPaymentOrderEntry();

		productEntry.setPaymentOrderId(orderId);
		productEntry.setProductName(productTitle);
		productEntry.setProductID(productId);
		productEntry.setProductCurrency(productCurrency);
		productEntry.setProductPrice(productPrice);
		productEntry.setProductType(productType);

		return productEntry;
	}

	/**
	 * Create a Billing Entry
	 *
	 * @param appId
	 * @param appSecretKey
	 * @param isLiveMode
	 * @return
	 */
	public static IBillingEntry createBillingEntry(String appId, String appSecretKey, boolean isLiveMode) {
		IBillingEntry billingEntry = new IBillingEntry();

		billingEntry.setAppId(appId);
		billingEntry.setAppSecretKey(appSecretKey);
		billingEntry.setLiveMode(isLiveMode);

		return billingEntry;
	}

	/**
	 * Create a Message
	 *
	 * @param msg
	 * @return
	 */
	public static IMessage createIMessage(String msg, String orderId, String transId) {

		IMessage billingMsg = new IMessage();

		// The IDs may be null, as the restore error path passes them.
		billingMsg.setPaymentOrderId(orderId);
		billingMsg.setPaymentTransId(transId);
		billingMsg.setMessage(msg);

		return billingMsg;
	}

	/**
	 * Fill the payment order with the PayPal confirmation data
	 *
	 * @param paymentOrderEntry
	 * @param createStateData
	 * @param executeStateData
	 */
	public static IPaymentOrderEntry parsePaypalPayment(IPaymentOrderEntry paymentOrderEntry, String createStateData, String executeStateData) {
        // "".endsWith(x) is true only when x is empty, so this accepts non-null, non-empty text
        // together with a non-null order; anything else returns null.
        if (createStateData != null && !"".endsWith(createStateData) && paymentOrderEntry != null) {
            try {
                JSONObject jsonObject = new JSONObject(createStateData);
                JSONObject resJson = (JSONObject) jsonObject.opt("response");

                // The transaction ID and state come from the nested "response" object; optString
                // yields an empty string when a key is absent.
                paymentOrderEntry.setPaymentTransId(resJson.optString("id"));
                paymentOrderEntry.setPaymentStatus(resJson.optString("state"));

                JSONObject executeJson = new JSONObject(executeStateData);

                if (executeJson != null && !executeJson.equals("")) {
                    // optDouble returns NaN when the top-level "amount" is absent or not numeric,
                    // and that NaN then replaces the stored price.
                    paymentOrderEntry.setProductPrice(executeJson.optDouble("amount"));
                }

            } catch (JSONException e) {
                // On a parse failure, any fields already set stay set, and the order is still
                // returned.
                e.printStackTrace();
            }
        } else {
            // Reassigns only the local variable, so the caller's order object is left untouched.
            paymentOrderEntry = null;
        }
        return paymentOrderEntry;
    }
}
