/*
 * Holds payment details: a nested block of signing fields for one pay type, a plain string for
 * another, and a transaction id block.
 */
package com.welmetra.newpackage.bean;

public class PayInfoBean {

    public WxPayInfo mhtpInfo;
    public String mypInfo;
    public IappPayInfo iappPayInfo;

    /**
     * Both nested classes are non-static, so each instance needs an enclosing PayInfoBean.
     */
    public class WxPayInfo {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String sign;
        public String timestamp;
    }

    public class IappPayInfo {
        public String transid;
    }
}
