/*
 * Stand-in for the Supersonic mediation SDK (com.supersonic.mediationsdk, not served), OfferwallListener: the
 * offerwall callbacks the app implements.
 */
package com.supersonic.mediationsdk.sdk;

import com.supersonic.mediationsdk.logger.SupersonicError;

public interface OfferwallListener {

    void onOfferwallInitSuccess();

    void onOfferwallInitFail(SupersonicError supersonicError);

    void onOfferwallOpened();

    void onOfferwallShowFail(SupersonicError supersonicError);

    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

    void onGetOfferwallCreditsFail(SupersonicError supersonicError);

    void onOfferwallClosed();
}
