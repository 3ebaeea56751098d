package com.obtetro.billing.provider.stripe;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obtetro.billing.ObteTroBillinglibConstants;
import com.obtetro.billing.api.IAPVerifyListener;
import com.obtetro.billing.api.IBillinglibManager;
import com.obtetro.billing.entry.IBillingEntry;
import com.obtetro.billing.entry.IPaymentOrderEntry;
import com.obtetro.billing.utils.ObteTroBillinglibUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Stripe Payment Manager. The app carries no Stripe SDK, so every purchase is answered as failed.
 */
public class StripeBillingManager implements IBillinglibManager {

    private static HashMap<Context, IBillinglibManager> hashMap = new HashMap<Context, IBillinglibManager>();

    private Context context;

    private Handler callerHandler;

    private StripeBillingManager(Context context) {
        this.context = context;
    }

    /**
     * One manager per context.
     *
     * @param context
     * @return
     */
    public static StripeBillingManager getInstance(Context context) {
        StripeBillingManager stripeBillingManager = (StripeBillingManager) hashMap.get(context);
        if (stripeBillingManager == null) {
            stripeBillingManager = new StripeBillingManager(context);
            hashMap.put(context, stripeBillingManager);
        }
        return stripeBillingManager;
    }

    /**
     * Nothing to set up: reports init success.
     */
    public void initBillinglib(Handler callerHandler, IBillingEntry billingEntry, IAPVerifyListener iapVerifyListener,
                               boolean isNeedServerVerify) {
        this.callerHandler = callerHandler;
        callerHandler.sendEmptyMessage(ObteTroBillinglibConstants.HANDLER_INIT_SUCCESS);
    }

    /**
     * Answers failed: there is no Stripe checkout to take the payment.
     *
     * @param paymentOrderEntry
     */
    public void purchaseItem(IPaymentOrderEntry paymentOrderEntry) {
        Message msg = new Message();
        msg.what = ObteTroBillinglibConstants.HANDLER_PAY_FAILED;
        msg.obj = ObteTroBillinglibUtils.createIMessage("Stripe payments are not available.",
                paymentOrderEntry == null ? null : paymentOrderEntry.getPaymentOrderId(), null);
        callerHandler.sendMessage(msg);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Nothing is ever bought through Stripe, so there is nothing to restore or consume.
     */
    public void doPurchaseRestore(List<IPaymentOrderEntry> paymentOrderEntryList) {
    }

    public void doPurchaseConsume(List<IPaymentOrderEntry> paymentOrderEntryList) {
    }

    public void onDestroy() {
        if (context != null) {
            hashMap.remove(context);
        }
    }
}
