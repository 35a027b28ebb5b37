/*
 * Describes one VIP package: name, duration, price, daily average and timestamps, all as strings.
 */
package com.welmetra.newpackage.bean;

public class VipPackageBean {

    public String id;
    public String name;
    public String duration;
    public String price;
    public String day_average;
    public String created_at;
    public String updated_at;
    public String apple_pay_id;

}
