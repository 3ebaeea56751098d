package com.obtetro.billing.api;

import android.content.Intent;
import android.os.Handler;

import com.obtetro.billing.entry.IBillingEntry;
import com.obtetro.billing.entry.IPaymentOrderEntry;

import java.util.List;

public interface IBillinglibManager {

    /**
     * Initialize billinglib objects.
     *
     * @param callerHandler
     * @param billingEntry
     * @param iapVerifyListener
     */
    void initBillinglib(Handler callerHandler, IBillingEntry billingEntry, IAPVerifyListener iapVerifyListener, boolean isNeedServerVerify);

    void purchaseItem(IPaymentOrderEntry paymentOrderEntry);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void doPurchaseRestore(List<IPaymentOrderEntry> paymentOrderEntryList);

    /**
     * This method will Consume all of the purchase items of this user(if it has purchased before).
     *
     * @param paymentOrderEntryList
     */
    void doPurchaseConsume(List<IPaymentOrderEntry> paymentOrderEntryList);

    /**
     * When object destroyed,release the listeners/handlers and etc.
     */
    void onDestroy();
}
