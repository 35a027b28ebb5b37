package com.welmetra.newpackage.listener;

import com.welmetra.newpackage.bean.wallet.RechargeItem;

/**
 * Click on a coin package in the recharge list.
 */
public interface OnItemClickListener {
    /**
     * Gets the clicked package; its id becomes the order's vip_package_id.
     */
    void onItemClick(RechargeItem item);
}
