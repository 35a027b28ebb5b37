/*
 * Declares the bounds the picker reads for each wheel: the lowest and highest year, month, day,
 * hour and minute, each taking the fields above it as arguments, plus the isMin checks and the
 * calendar shown at start.
 */
package com.welmetra.newpackage.pickerview.data.source;

import com.welmetra.newpackage.pickerview.data.WheelCalendar;

public interface TimeDataSource {
    /**
     * Each isMin check takes the same leading fields as its matching getMin method.
     */
    boolean isMinYear(int year);

    boolean isMinMonth(int year, int month);

    boolean isMinDay(int year, int month, int day);

    boolean isMinHour(int year, int month, int day, int hour);

    int getMinYear();

    int getMinMonth(int year);

    int getMinDay(int year, int month);

    int getMinHour(int year, int month, int day);

    int getMinMinute(int year, int month, int day, int hour);

    int getMaxYear();

    int getMaxMonth(int year);

    int getMaxDay(int year, int month);

    int getMaxHour(int year, int month, int day);

    int getMaxMinute(int year, int month, int day, int hour);

    /**
     * 获取默认显示数据
     */
    WheelCalendar getDefaultCalendar();
}
