/*
 * Holds a price and a number as two public strings, both null by default.
 */
package com.welmetra.newpackage.bean;

public class AuthenticationNumberBean {

    public String price;
    public String number;

}
