/*
 * Robolectric tests of the billing library's factory and its provider managers. The factory maps
 * each provider value to a manager class, and each manager's initBillinglib reports through the
 * handler the caller passes. The PayPal manager starts the SDK's service with the entry's
 * configuration and launches the SDK's payment activity for an order. It then turns a cancelled
 * result into a cancel message. Reports are collected by recording each message's what code once
 * the main looper is idled.
 */
package com.obtetro.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtetro.billing.api.IBillinglibManager;
import com.obtetro.billing.entry.IBillingEntry;
import com.obtetro.billing.entry.IPaymentOrderEntry;
import com.obtetro.billing.provider.google.GoogleBillingManager;
import com.obtetro.billing.provider.paypal.PaypalBillingManager;
import com.obtetro.billing.provider.payssion.PayssionBillingManager;
import com.obtetro.billing.provider.stripe.StripeBillingManager;
import com.obtetro.billing.utils.ObteTroBillinglibUtils;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.telvalin.billing.common.InAppBillingConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The billing library's providers: the factory hands out each provider's manager, which sets up and reports
 * through the caller's handler; PayPal on the real SDK, offline, ends unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ObteTroBillinglibFactoryTest {

    /**
     * Holds the codes the handler has received, in order; each check clears the list before the
     * step it verifies.
     */
    private final List<Integer> reported = new ArrayList<>();
    /**
     * Bound to the main looper, so messages reach the list only when a test idles that looper.
     */
    private final Handler callerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            reported.add(msg.what);
        }
    };

    @Test
    public void eachProvidersManagerInitialisesThroughCallersHandler() {
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        // Pairs each provider with the manager class the factory must return; PayPal is covered by
        // the next test.
        Object[][] providers = {
                {IBillingEntry.Provider.BILLING_PROVIDER_GOOGLE, GoogleBillingManager.class},
                {IBillingEntry.Provider.BILLING_PROVIDER_PAYSSION, PayssionBillingManager.class},
                {IBillingEntry.Provider.BILLING_PROVIDER_STRIPE, StripeBillingManager.class}};
        for (Object[] provider : providers) {
            reported.clear();
            // Each provider gets its own manager from the same activity.
            IBillinglibManager manager = ObteTroBillinglibFactory.getBillinglibManager(shop, (IBillingEntry.Provider) provider[0]);
            assertEquals(provider[1], manager.getClass());
            // The entry carries no first value and only a placeholder key, yet initialisation
            // still has to report success.
            manager.initBillinglib(callerHandler, ObteTroBillinglibUtils.createBillingEntry(null, "key", false), null, true);
            shadowOf(Looper.getMainLooper()).idle();
            // The list must hold exactly one init-success code, and the provider's name labels the
            // failure.
            assertEquals(provider[0].toString(), Arrays.asList(ObteTroBillinglibConstants.HANDLER_INIT_SUCCESS), reported);
            // Each manager is destroyed before the next provider is tried.
            manager.onDestroy();
        }
    }

    @Test
    public void paypalStartsItsServiceAndAnUnpaidPaymentReportsCancel() {
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        IBillinglibManager paypal = ObteTroBillinglibFactory.getBillinglibManager(shop, IBillingEntry.Provider.BILLING_PROVIDER_PAYPAL);
        assertEquals(PaypalBillingManager.class, paypal.getClass());

        // Uses the sandbox app id from InAppBillingConstants, so the configuration sent to the
        // service should name the sandbox environment.
        paypal.initBillinglib(callerHandler, ObteTroBillinglibUtils.createBillingEntry(
                InAppBillingConstants.PAYPAL_SANDBOX_APPID, null, false), null, true);
        Intent start = shadowOf(shop).getNextStartedService();
        // getNextStartedService returns started services in order; the loop skips any that come
        // before PayPalService.
        while (start != null && !new ComponentName(shop, PayPalService.class).equals(start.getComponent())) {
            start = shadowOf(shop).getNextStartedService(); // services the application started
        }
        // Fails if the manager never started PayPalService.
        assertNotNull(start);
        PayPalConfiguration config = start.getParcelableExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION);
        assertTrue(config.toString(), config.toString().contains("sandbox"));
        // the SDK's own service takes that configuration (offline its calls fail; it is never destroyed here)
        Robolectric.buildService(PayPalService.class, start).create().startCommand(0, 1);

        // Orders a consumable named "100 coins" at 0.99 USD, which must start the SDK's payment
        // activity for a result.
        paypal.purchaseItem(ObteTroBillinglibUtils.createPaymentOrderEntry(null, "100 coins",
                InAppBillingConstants.INSTA_LIKE_1H, "USD", 0.99, IPaymentOrderEntry.ProductType.CONSUMABLE));
        // The request code is kept so that the result can be fed back to the manager with it.
        ShadowActivity.IntentForResult pay = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), pay.intent.getComponent().getClassName());
        PayPalPayment payment = pay.intent.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        // isProcessable is the SDK's own check that the payment can be processed.
        assertTrue(payment.isProcessable());
        assertTrue(payment.toJSONObject().toString(), payment.toJSONObject().toString().contains("0.99"));

        reported.clear();
        // A cancelled result with no data means the user left unpaid, and the manager must report
        // only the pay-cancel code.
        paypal.onActivityResult(pay.requestCode, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(ObteTroBillinglibConstants.HANDLER_PAY_CANCEL), reported);
    }
}
