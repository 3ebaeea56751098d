/*
 * Picks the billing manager for a provider and returns the instance from that manager's own
 * getInstance for the given Context.
 */
package com.obtetro.billing;

import android.content.Context;

import com.obtetro.billing.api.IBillinglibManager;
import com.obtetro.billing.entry.IBillingEntry;
import com.obtetro.billing.provider.google.GoogleBillingManager;
import com.obtetro.billing.provider.paypal.PaypalBillingManager;
import com.obtetro.billing.provider.payssion.PayssionBillingManager;
import com.obtetro.billing.provider.stripe.StripeBillingManager;

/**
 * Get a billinglib manager according to the provider specified.
 */

public class ObteTroBillinglibFactory {

    public static IBillinglibManager getBillinglibManager(Context context, IBillingEntry.Provider provider) {
        if (provider == null) return null;
        // A null provider returns null. Any provider that none of the equals checks matches falls
        // back to the Payssion manager, the same result as BILLING_PROVIDER_PAYSSION itself, so an
        // unknown provider still gets a working manager.
        return provider.equals(IBillingEntry.Provider.BILLING_PROVIDER_PAYSSION) ? PayssionBillingManager.getInstance(context)
                : provider.equals(IBillingEntry.Provider.BILLING_PROVIDER_GOOGLE) ? GoogleBillingManager.getInstance(context)
                : provider.equals(IBillingEntry.Provider.BILLING_PROVIDER_PAYPAL) ? PaypalBillingManager.getInstance(context)
                : provider.equals(IBillingEntry.Provider.BILLING_PROVIDER_STRIPE) ? StripeBillingManager.getInstance(context)
                : PayssionBillingManager.getInstance(context);
    }
}
