/*
 * Bundles a user profile with saved search filters, two tokens, a promoter id and a guide-page
 * flag. The whole graph is Serializable: User, Region, Location and VoiceInfo implement it, as do
 * SearchParameterBean and SettingBean, so Java serialization of a UserBean reaches every nested
 * object. The nested classes are non-static, so each one keeps a hidden reference to its outer
 * UserBean, and that outer object is written along with it.
 */
package com.welmetra.newpackage.bean;

import java.io.Serializable;

public class UserBean implements Serializable{


    public User user;
    public SearchParameterBean searchParameterBean;

    public String token;
    public String rongcloud_token;
    public String promoter_user_id;
    /**
     * Defaults to true for a new instance; deserialization restores the stored value and does not
     * rerun this initializer.
     */
    public boolean is_show_guide_page = true;

    /**
     * A non-static inner class: a User can only be created with an enclosing UserBean, and
     * serializing it also writes that outer instance.
     */
    public class User implements Serializable {
        public String id;
        public String nickname;
        public String phone;
        public String avatar;
        public String sex;
        public String birthday;
        /**
         * Uses UserBean's own Region type, not RegionBean, although both hold a country, a
         * province and a city.
         */
        public Region region;
        public String country_id;
        public String province_id;
        public String city_id;
        public String is_vip;
        public String active_at;

        public String height;
        public String vip_end_time;
        public String signature;
        public String career;
        public String marriage;
        public String education;
        public String child;
        public String body_type;
        public String lifestyle;
        public String hair_color;
        public String smoke;
        public String drink;
        public String assets;
        public String annual_income;
        public String dating_goals;
        public String[] private_photos;
        public String[] public_photos;
        public SettingBean settings;
        public String interesting_sex;
        public String identification;
        public String introduction;
        public String status;
        public String authentication;
        public String race;
        public String created_at;
        public String updated_at;
        public String is_real_user;
        public String is_follow;
        public String point;

        /**
         * The user's open-mic listing, or null.
         */
        public VoiceInfo voiceInfo;

        /**
         * Shows only id, nickname and status, for example User{id='7', nickname='null',
         * status='1'}; all other fields are left out.
         */
        @Override
        public String toString() {
            return "User{" +
                    "id='" + id + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }

    /**
     * Mirrors RegionBean but with Serializable Location parts, so it can sit inside User.
     */
    public class Region implements Serializable {

        public Location country;
        public Location province;
        public Location city;

        public Region() {
        }

    }

    /**
     * Has the same fields as LocationBean, redeclared here as Serializable for the User graph.
     */
    public class Location implements Serializable {

        public String id;
        public String name;
        public String code;
        public String name_pinyin;
        public String name_en;
        public String pid;
        public String path;
        public String hide;
        public String level;

        public Location() {
        }

     }

    /**
     * Serializable because User holds it.
     */
    public class VoiceInfo implements Serializable {
        /**
         * Has the same fields as VoiceInfoBean; coin and voice_second are strings, not numbers.
         */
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

}
