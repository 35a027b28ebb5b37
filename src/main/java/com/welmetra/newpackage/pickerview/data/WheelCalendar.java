/*
 * Turns a millisecond timestamp into the year, month, day, hour and minute the wheels show. A zero
 * timestamp fills no fields and only marks the calendar as having no range, so callers check
 * isNoRange before reading the fields.
 */
package com.welmetra.newpackage.pickerview.data;

import java.util.Calendar;

/**
 * 转轮日历数据模型
 */
public class WheelCalendar {
    /**
     * 年
     */
    public int year;
    /**
     * 月
     */
    public int month;
    /**
     * 日
     */
    public int day;
    /**
     * 时
     */
    public int hour;
    /**
     * 分
     */
    public int minute;

    /**
     * True only when the constructor got 0; the date fields then stay 0.
     */
    private boolean noRange;

    public WheelCalendar(long defaultMillseconds) {
        initData(defaultMillseconds);
    }

    private void initData(long defaultMillseconds) {
        if (defaultMillseconds == 0) {
            noRange = true;
            return;
        }
        Calendar instance = Calendar.getInstance();
        // Clearing first means only the given timestamp sets the fields.
        instance.clear();
        instance.setTimeInMillis(defaultMillseconds);
        year = instance.get(Calendar.YEAR);
        // Calendar months are zero-based, so January's 0 becomes 1 and the field runs 1 to 12.
        month = instance.get(Calendar.MONTH) + 1;
        day = instance.get(Calendar.DAY_OF_MONTH);
        hour = instance.get(Calendar.HOUR_OF_DAY);
        minute = instance.get(Calendar.MINUTE);
    }

    public boolean isNoRange() {
        return noRange;
    }
}
