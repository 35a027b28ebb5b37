package com.welmetra.newpackage.pickerview.data;

/**
 * 选择器类型
 */
public enum Type {
    /**
     * 年月日时分
     */
    ALL,
    /**
     * 年月日
     */
    YEAR_MONTH_DAY,
    /**
     * 时分
     */
    HOURS_MINS,
    /**
     * 月日时分
     */
    MONTH_DAY_HOUR_MIN,
    /**
     * 年月
     */
    YEAR_MONTH,
    /**
     * 年
     */
    YEAR
}
