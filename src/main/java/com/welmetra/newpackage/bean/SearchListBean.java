/*
 * Describes one search result user. It is close to CardListBean but has age, distance and height
 * in place of birthday and photos.
 */
package com.welmetra.newpackage.bean;

public class SearchListBean {

    public String id;
    public String nickname;
    public String avatar;
    public String age;
    public String signature;
    public String vip_end_time;
    public String is_vip;
    public String authentication;
    public String is_online;
    public String is_real_user;
    public String is_recommend_vip;
    public RegionBean region;
    public SettingBean settings;
    public String active_at;
    /**
     * Distance and height are strings, so parse them before any numeric sort or comparison.
     */
    public String distance;
    public String height;

}
