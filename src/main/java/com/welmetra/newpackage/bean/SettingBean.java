/*
 * Holds privacy and notification switches as strings. It is Serializable because UserBean.User
 * holds one and is itself Serializable.
 */
package com.welmetra.newpackage.bean;

import java.io.Serializable;

public class SettingBean implements Serializable {
    /**
     * Each switch is a string, so its on or off meaning rests on how callers compare the text.
     */
    public String status_show_landing_place;
    public String status_show_register_time;
    public String status_show_active_time;
    public String status_visible_in_search;
    public String status_show_view_record;
    public String status_show_follow_ta;
    public String notice_messaged;
    public String notice_followed;
    public String notice_viewed;

}
