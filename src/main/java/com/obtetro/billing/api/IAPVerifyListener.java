package com.obtetro.billing.api;

import com.obtetro.billing.entry.IBillingEntry;

/**
 * Interface for Iap Verify which should be implemented by user.
 */
public interface IAPVerifyListener {
	/**
	 * @param provider the billing provider that helps to get the purchase key/signature
	 * @param purchaseData the purchase data and signature to verify
	 */
	void doIAPVerify(IBillingEntry.Provider provider, IPurchaseData purchaseData);
}
