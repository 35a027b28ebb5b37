/*
 * String codes: "1" means request success, the ZFB pay type and PayShow alike, so each check must
 * use the constant for its own field.
 */
package com.welmetra.newpackage.util;

public class Constants {
    public static final String REQUEST_SUCCESS = "1";

    public static final String PAY_TYPE_WX = "2";
    public static final String PAY_TYPE_ZFB = "1";
    public static final String PAY_TYPE_IPPPAY = "4";
    public static final String PayShow = "1";
    public static final String PayNotShow = "0";
}
