/*
 * Holds wallet amounts and withdrawal details, all as strings.
 */
package com.welmetra.newpackage.bean;

public class WalletBean {

    public String balance;
    public String coin;
    public String can_withdrawal;
    public String myp;
    public String myp_realname;

}
