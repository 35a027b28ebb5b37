/*
 * Carries one recharge record as public mutable fields with no accessors, so any code may read or
 * assign them directly.
 */
package com.welmetra.newpackage.bean.wallet;

public class RechargeRecordItem {

    public int id;
    public int user_id;
    public String description;
    public String order_no;
    public String price;
    public int pay_type;
    public int type;
    public int pay_status;
    public String payment_no;
    public int vip_package_id;
    public int vip_duration;
    public int coin;
    public String promoter_user_id;
    /**
     * Both timestamps are longs here, unlike VoiceRecordItem, which keeps its timestamps as
     * strings.
     */
    public long created_at;
    public long updated_at;

    @Override
    public String toString() {
        // Prints only five of the fifteen fields; the ids, statuses and timestamps are left out.
        return "RechargeRecordItem{" +
                "description='" + description + '\'' +
                ", order_no='" + order_no + '\'' +
                ", price='" + price + '\'' +
                ", pay_type=" + pay_type +
                ", coin=" + coin +
                '}';
    }
}
