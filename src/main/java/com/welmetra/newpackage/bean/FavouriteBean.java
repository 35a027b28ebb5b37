/*
 * Describes one favourites-list user. Age, VIP and follow flags are all strings, so compare them
 * as text, not numbers.
 */
package com.welmetra.newpackage.bean;

public class FavouriteBean {

    public String id;
    public String nickname;
    public String avatar;
    public String age;
    public String vip_end_time;
    public String is_vip;
    public String status;
    public String is_real_user;
    public String me_follow;
    public RegionBean region;

  }
