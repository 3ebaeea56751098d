/*
 * Single-method callback that reports a finished action, given as its CopyActionEnum value,
 * together with a message.
 */
package com.telvalin.api;

import com.telvalin.entity.CopyActionEnum;

public interface IActionCallbackListener {
    void onActionDone(CopyActionEnum copyActionEnum, String message);
}
