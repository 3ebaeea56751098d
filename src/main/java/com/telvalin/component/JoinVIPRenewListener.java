/*
 * Callback fired when renewal is requested for one VIP item.
 */
package com.telvalin.component;

import com.telvalin.entity.IJoinVIPItem;

public interface JoinVIPRenewListener {
    void onRenewClicked(IJoinVIPItem item);
}
