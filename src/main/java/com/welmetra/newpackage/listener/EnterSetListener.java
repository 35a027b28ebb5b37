package com.welmetra.newpackage.listener;

/**
 * Told when the user leaves for the app's system settings from the missing-permission popup.
 */
public interface EnterSetListener {
    /**
     * No argument: which permission was missing is not passed on.
     */
    void enterSet();
}
