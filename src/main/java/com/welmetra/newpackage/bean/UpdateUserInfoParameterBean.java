/*
 * Gathers the profile fields to update. Every one is a string, including the country, province and
 * city ids and the photo lists.
 */
package com.welmetra.newpackage.bean;

public class UpdateUserInfoParameterBean {

    public String nickname;
    public String birthday;
    public String introduction;
    public String country_id;
    public String province_id;
    public String city_id;
    public String race;
    public String height;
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
    public String career;
    public String avatar;
    /**
     * Photos are single strings here but arrays in UserBean.User, so moving values between the two
     * needs a conversion outside this class.
     */
    public String private_photos;
    public String public_photos;
    public String signature;
    public String interesting_sex;
    public String dating_goals;

   }
