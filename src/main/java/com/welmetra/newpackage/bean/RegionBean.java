/*
 * Groups country, province and city, each a LocationBean that may be null.
 */
package com.welmetra.newpackage.bean;

public class RegionBean {

    public LocationBean country;
    public LocationBean province;
    public LocationBean city;

 }
