/*
 * Turns a distance in metres, given as text, into a kilometre label with the app's unit string
 * appended.
 */
package com.welmetra.newpackage.util;

import android.content.Context;

import com.welmetra.newpackage.R;

import java.text.DecimalFormat;

public class FormatUtil {
    /**
     * 当距离小于10公里时，保留1位小数
     *
     *
     * 当距离大于10公里时，直接取整
     *
     *
     * 当距离小于0.1公里时，返回0
     *
     *
     * @return String
     */
    public static String getKmFromM(Context context, String m) {
        // Non-numeric text throws NumberFormatException. For example, "12500" gives 12.5, which is
        // above 10 and is cut down to "12"; "50" gives 0.05, below 0.1, so the result is "0";
        // "3456" gives "3.5"; exactly 10 km gives "10.0".
        float km = Float.valueOf(m) / 1000;
        // The formatted number uses the default locale's decimal separator.
        DecimalFormat df = new DecimalFormat("0.0");
        if (km > 10) {
            return (int) km + context.getResources().getString(R.string.km);
        } else if (km < 0.1F) {
            return "0" + context.getResources().getString(R.string.km);
        } else if (df.format(km).equals("0.0")) {
            return "0" + context.getResources().getString(R.string.km);
        } else {
            return df.format(km) + context.getResources().getString(R.string.km);
        }
    }
}
