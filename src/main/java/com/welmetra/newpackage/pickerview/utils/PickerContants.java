/*
 * Shared limits for the wheels: hours run 0 to 23, minutes 0 to 59, and months 1 to 12.
 */
package com.welmetra.newpackage.pickerview.utils;

public class PickerContants {
    /**
     * Pads to two digits, so 5 is shown as "05".
     */
    public static final String FORMAT = "%02d";

    public static final int DEFAULT_MIN_YEAR = 1956;

    public static final int MIN_MONTH = 1;

    public static final int MAX_MONTH = 12;

    public static final int MIN_DAY = 1;

    public static final int MIN_HOUR = 0;

    public static final int MIN_MINUTE = 0;

    public static final int MAX_HOUR = 23;

    public static final int MAX_MINUTE = 59;
    /**
     * 一页显示最大年数
     */
    public static final int YEAR_COUNT = 49;
}
