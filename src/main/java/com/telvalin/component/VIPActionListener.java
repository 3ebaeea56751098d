/*
 * Callback receiving a VIP action together with an extras string.
 */
package com.telvalin.component;

import com.telvalin.type.VIPAction;

public interface VIPActionListener {
    void onAction(VIPAction action, String extras);
}
