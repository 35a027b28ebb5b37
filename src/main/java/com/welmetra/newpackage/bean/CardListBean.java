/*
 * Describes one card-list entry with public string fields, nested region and settings beans, and
 * two photo arrays, all null until filled in.
 */
package com.welmetra.newpackage.bean;

public class CardListBean {

    public String id;
    public String nickname;
    public String avatar;
    public String birthday;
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
    public String photo_num;
    /**
     * Neither photo array has an initializer, so guard against null before reading length.
     */
    public String[] private_photos;
    public String[] public_photos;

 }
