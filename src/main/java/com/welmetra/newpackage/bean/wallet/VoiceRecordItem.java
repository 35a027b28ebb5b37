/*
 * Describes one voice record as ten string fields plus two nested VoiceRecordUserInfo objects for
 * the master and guest sides. Getters and setters exist only for deplete_coin, created_at, status,
 * master and guest, so the other fields can be read only inside this class.
 */
package com.welmetra.newpackage.bean.wallet;

public class VoiceRecordItem {

    private String id;
    private String master_user_id;
    private String guest_user_id;
    /**
     * Both coin and deplete_coin are strings, so any sum or difference needs parsing first.
     */
    private String coin;
    private String deplete_coin;
    private String status;
    private String call_id;
    private String created_at;
    private String updated_at;
    private String refresh_at;

    /**
     * Both are null until set; toString then prints "null" for them.
     */
    private VoiceRecordUserInfo master;
    private VoiceRecordUserInfo guest;

    public String getDeplete_coin() {
        return deplete_coin;
    }

    public void setDeplete_coin(String deplete_coin) {
        this.deplete_coin = deplete_coin;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public VoiceRecordUserInfo getMaster() {
        return master;
    }

    public void setMaster(VoiceRecordUserInfo master) {
        this.master = master;
    }

    public VoiceRecordUserInfo getGuest() {
        return guest;
    }

    public void setGuest(VoiceRecordUserInfo guest) {
        this.guest = guest;
    }

    @Override
    public String toString() {
        // Includes coin and call_id, which have no getters, but leaves out the ids and the
        // updated_at and refresh_at values.
        return "VoiceRecordItem{" +
                "coin='" + coin + '\'' +
                ", deplete_coin='" + deplete_coin + '\'' +
                ", created_at='" + created_at + '\'' +
                ", call_id='" + call_id + '\'' +
                ", status='" + status + '\'' +
                ", master=" + master +
                ", guest=" + guest +
                '}';
    }
}
