/*
 * Callback reporting that an action has finished, named by a string.
 */
package com.telvalin.component;

public interface InstActionListener {
    void onActionComplete(String actionName);
}
