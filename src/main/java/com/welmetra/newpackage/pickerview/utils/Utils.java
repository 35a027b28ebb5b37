/*
 * Two static helpers: one compares a leading run of date fields, and one collapses a set of views.
 */
package com.welmetra.newpackage.pickerview.utils;

import android.view.View;

import com.welmetra.newpackage.pickerview.data.WheelCalendar;

public class Utils {

    /**
     * @param input 当前时间数据
     * @param tag   y:年;m:月;d:日;h:时
     * @return
     */
    public static boolean isTimeEquals(WheelCalendar input, int... tag) {
        // The number of arguments picks how many leading fields are compared, in the order year,
        // month, day, hour. For example, (2020, 3) checks only year and month. No arguments, or
        // more than four, gives false.
        switch (tag.length) {
            case 1:
                return input.year == tag[0];
            case 2:
                return input.year == tag[0] && input.month == tag[1];
            case 3:
                return input.year == tag[0] && input.month == tag[1] && input.day == tag[2];
            case 4:
                return input.year == tag[0] && input.month == tag[1] && input.day == tag[2] && input.hour == tag[3];
            default:
                return false;
        }
    }

    /**
     * 隐藏所有控件
     */
    public static void hideViews(View... views) {
        // GONE also frees each view's layout space. Every element must be non-null.
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
    }
}
