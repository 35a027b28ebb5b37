/*
 * Holds one wallet balance snapshot: an int coin count and four string values, each read and
 * written through a plain getter and setter pair with no checks or conversion.
 */
package com.welmetra.newpackage.bean.wallet;

public class MyBalance {

    private int coin;
    private String myp;
    private String myp_realname;
    /**
     * Kept as text, so callers must parse it before doing arithmetic; it stays null until
     * setBalance is called.
     */
    private String balance;
    private String can_withdrawal;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getMyp() {
        return myp;
    }

    public void setMyp(String myp) {
        this.myp = myp;
    }

    public String getMyp_realname() {
        return myp_realname;
    }

    public void setMyp_realname(String myp_realname) {
        this.myp_realname = myp_realname;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCan_withdrawal() {
        return can_withdrawal;
    }

    public void setCan_withdrawal(String can_withdrawal) {
        this.can_withdrawal = can_withdrawal;
    }

    @Override
    public String toString() {
        // Every string field is wrapped in single quotes, so an unset value prints as 'null'.
        return "MyBalance{" +
                "coin=" + coin +
                ", myp='" + myp + '\'' +
                ", myp_realname='" + myp_realname + '\'' +
                ", balance='" + balance + '\'' +
                ", can_withdrawal='" + can_withdrawal + '\'' +
                '}';
    }
}
