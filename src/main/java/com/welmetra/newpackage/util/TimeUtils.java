/*
 * Formats the current date as yyyyMMdd and epoch seconds as yyyy-MM-dd HH:mm:ss, creating a fresh
 * SimpleDateFormat on each call.
 */
package com.welmetra.newpackage.util;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times. secondToString and seconds2String take seconds, not milliseconds.
 */
public class TimeUtils {


    private static final ThreadLocal<SimpleDateFormat> SDF_THREAD_LOCAL = new ThreadLocal<>();


    public static String getCurrentTime(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    public static String secondToString(long second){
        return seconds2String(second, getDefaultFormat());
    }

    public static String seconds2String(long seconds, @NonNull final DateFormat format) {
        Date date = new Date();
        // seconds is a long, so multiplying by 1000 stays in long range for epoch values.
        date.setTime(seconds*1000);
        return format.format(date);
    }

    /**
     * A new instance on each call, since SimpleDateFormat keeps mutable state and is not
     * thread-safe; the pattern is formatted with Locale.CHINA.
     */
    private static SimpleDateFormat getDefaultFormat() {
        Locale locale = Locale.getDefault();
       return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    }

}
