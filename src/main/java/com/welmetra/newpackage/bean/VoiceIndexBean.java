/*
 * Describes one voice listing along with its owner's nickname, avatar, sex, age, online state,
 * career and region. It repeats every field of VoiceInfoBean and adds these profile parts.
 */
package com.welmetra.newpackage.bean;

public class VoiceIndexBean {

    public String id;
    public String nickname;
    public String avatar;
    public String sex;
    public String age;
    public String coin;
    public String description;
    public String status;
    public String voice_second;
    public String user_id;
    public String created_at;
    public String updated_at;
    public String refresh_at;
    public String hide_sex;
    public String active_at;
    public String is_online;
    public String career;
    public RegionBean region;
    public String voice;

}
