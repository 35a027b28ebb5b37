package com.welmetra.newpackage.bean.wallet;

/**
 * One coin package from //api/user/getCoinPackage; id is sent back as the order's vip_package_id.
 */
public class RechargeItem {

    public String id;
    public String name;
    /**
     * The price is kept as the server's string and is never parsed here.
     */
    public String price;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
