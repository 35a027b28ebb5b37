/*
 * Holds four pay configuration flags as strings and renders all of them in toString.
 */
package com.welmetra.newpackage.bean;

public class PayConfigBean {

    public String pay;
    public String mhtp_show;
    public String mhtp_show_android;
    public String myp_show_android;

    /**
     * Wraps each value in single quotes, so a null field prints as pay='null', and an empty one as
     * pay=''.
     */
    @Override
    public String toString() {
        return "PayConfigBean{" +
                "pay='" + pay + '\'' +
                ", mhtp_show='" + mhtp_show + '\'' +
                ", mhtp_show_android='" + mhtp_show_android + '\'' +
                ", myp_show_android='" + myp_show_android + '\'' +
                '}';
    }
}
