/*
 * Callback that gets the dialog and the chosen time in milliseconds.
 */
package com.welmetra.newpackage.pickerview.listener;

import com.welmetra.newpackage.pickerview.TimePickerDialog;

/**
 * 日期设置监听器
 */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickDialog, long millseconds);
}
