/*
 * Holds one voice listing's id, coin, description, voice, status, voice_second and timestamps.
 * UserBean.VoiceInfo has the same fields but is Serializable.
 */
package com.welmetra.newpackage.bean;

public class VoiceInfoBean {

    public String id;
    public String coin;
    public String description;
    public String voice;
    public String status;
    public String voice_second;
    public String user_id;
    public String created_at;
    public String updated_at;
    public String refresh_at;
    public String hide_sex;

}
