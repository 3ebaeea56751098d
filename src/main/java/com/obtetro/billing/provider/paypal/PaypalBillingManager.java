/*
 * Wraps the PayPal Android SDK behind IBillinglibManager and turns payment results into messages
 * on the caller's Handler. initBillinglib builds a live or sandbox PayPalConfiguration from the
 * billing entry and starts PayPalService. purchaseItem then launches PaymentActivity with that
 * same static config and one order. onActivityResult fills the stored order from the confirmation
 * and reports the outcome as a message code. Because config and currentPayment are shared state,
 * initBillinglib must run before purchaseItem, and the host activity must forward its result here;
 * onDestroy stops the service.
 */
package com.obtetro.billing.provider.paypal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.obtetro.billing.api.IAPVerifyListener;
import com.obtetro.billing.api.IBillinglibManager;
import com.obtetro.billing.entry.IBillingEntry;
import com.obtetro.billing.entry.IPaymentOrderEntry;
import com.obtetro.billing.utils.ObteTroBillinglibUtils;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;

/**
 * Paypal Payment Manager 
 *
 */
public class PaypalBillingManager implements IBillinglibManager {

	private static String TAG = PaypalBillingManager.class.getSimpleName();

    /**
     * Created lazily by getInstance and kept for the whole process, so it holds the Context passed
     * on the very first call.
     */
    private static PaypalBillingManager paypalBillingManager;

    /**
     *  PayPal Java SDK
     */
	private static PayPalConfiguration config;

    /**
     *  Possible Values - "sandbox" or "live" enviornments
     */
    private static final String CONFIG_ENVIRONMENT_PRODUCTION = "live";
    private static final String CONFIG_ENVIRONMENT_SANDBOX = "sandbox";

    private static final int REQUEST_CODE_PAYMENT = 1;
    private static final int REQUEST_CODE_FUTURE_PAYMENT = 2;
    private static final int REQUEST_CODE_PROFILE_SHARING = 3;

    /** The Application Context **/
	private Context context;
    private Handler mHandler;
    private IBillingEntry billingEntry;

    /** The Current Payment **/
    private IPaymentOrderEntry currentPayment;
	
	/**
	 * Constructor
     * @param context
     */
	private PaypalBillingManager(Context context) {
		this.context = context;
	}
	
	/**
	 * Singleton of the Inapp Billing Manager
     * @param context
     * @return
     */
	public static PaypalBillingManager getInstance(Context context) {
		// Unsynchronized lazy creation: getInstance(a) followed by getInstance(b) returns the
		// manager built with a, and b is ignored.
		if (paypalBillingManager == null)
			paypalBillingManager = new PaypalBillingManager(context);

		return paypalBillingManager;
	}

    /**
     * Initialize the Paypal Billing Lib
     * @param callerHandler
     * @param iBillingEntry
     * @param isNeedServerVerify
     */
	public void initBillinglib(Handler callerHandler, IBillingEntry iBillingEntry, IAPVerifyListener iapVerifyListener,
			boolean isNeedServerVerify) {

		this.mHandler = callerHandler;
        this.billingEntry = iBillingEntry;

        // A false isLiveMode selects the sandbox environment; both branches use the entry's app ID
        // as the client ID.
        if (iBillingEntry != null && iBillingEntry.isLiveMode()) {
            config = new PayPalConfiguration()
                    .environment(CONFIG_ENVIRONMENT_PRODUCTION)
                    .clientId(iBillingEntry.getAppId())
                    .merchantName("Bridatec");
        } else {
            config = new PayPalConfiguration()
                    .environment(CONFIG_ENVIRONMENT_SANDBOX)
                    .clientId(iBillingEntry.getAppId())
                    .merchantName("Bridatec");
        }

		// The service receives the same config object that purchaseItem later attaches to each
		// PaymentActivity intent.
		Intent intent = new Intent(context, PayPalService.class);
		intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
		context.startService(intent);
	}

    /**
     * Purchase a Product with PayPal SDK
     * @param paymentOrderEntry
     */
	public void purchaseItem(IPaymentOrderEntry paymentOrderEntry) {
		// Stored before the null check, so a null order replaces the previous one;
		// onActivityResult later fills whatever order is held here.
		currentPayment = paymentOrderEntry;
		if (paymentOrderEntry != null) {
			// The price goes through String.valueOf before BigDecimal, so 0.1 becomes the exact
			// decimal 0.1 rather than the long binary expansion new BigDecimal(0.1) would give.
			PayPalPayment item2buy = new PayPalPayment(new BigDecimal(
					String.valueOf(paymentOrderEntry.getProductPrice())),
					paymentOrderEntry.getProductCurrency(),
					paymentOrderEntry.getProductName(), PayPalPayment.PAYMENT_INTENT_SALE);

			// The cast below requires the context to be an Activity; the result returns under
			// REQUEST_CODE_PAYMENT through that activity's onActivityResult.
			Intent intent = new Intent(context, PaymentActivity.class);
			intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
			intent.putExtra(PaymentActivity.EXTRA_PAYMENT, item2buy);
			((Activity) context).startActivityForResult(intent,
					REQUEST_CODE_PAYMENT);
		}
	}

    /**
     * Handle the result of the PayPal payment activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored, and so are result codes other than the three handled
		// below.
		if (requestCode == REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {

					PaymentConfirmation confirm = data
							.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
					if (confirm != null) {
						try {
							Log.i(TAG, confirm.toJSONObject().toString(4));
							Log.i(TAG, confirm.getPayment().toJSONObject()
									.toString(4));

							// Both JSON texts are passed indented by four spaces; the return value
							// is unused because the stored order object is filled in place.
							ObteTroBillinglibUtils.parsePaypalPayment(
									currentPayment,
									confirm.toJSONObject().toString(4), confirm
											.getPayment().toJSONObject()
											.toString(4));

                            // Success is reported only after parsing returns; a JSONException from
                            // building the JSON text sends 5 instead, as does a missing
                            // confirmation.
                            mHandler.sendEmptyMessage(12);
						} catch (JSONException e) {
							Log.e(TAG, "an extremely unlikely failure occurred: ", e);
							mHandler.sendEmptyMessage(5);
						}
					} else {
						mHandler.sendEmptyMessage(5);
					}

			} else if (resultCode == Activity.RESULT_CANCELED) {
				Log.i(TAG, "The user canceled.");
                // Cancellation sends 7, while invalid payment or configuration extras send 8.
                mHandler.sendEmptyMessage(7);
			} else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
				Log.i(TAG,
						"An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
                mHandler.sendEmptyMessage(8);
			}
		}
	}


    /**
     * No PayPal Product Restore Required
     * @param ownedProductList
     */
    public void doPurchaseRestore(List<IPaymentOrderEntry> ownedProductList) {
    }

    /**
     * No PayPal Product Consume Required
     * @param ownedProductList
     */
    public void doPurchaseConsume(List<IPaymentOrderEntry> ownedProductList) {
    }

    /**
     * Stop the PayPal service
     */
	public void onDestroy() {
		// Stops the service started by initBillinglib; the static config is left in place for a
		// later purchase.
		context.stopService(new Intent(context, PayPalService.class));
	}

}
