/*
 * Lists the selectable options for each profile attribute; every list holds text and value pairs
 * and stays null until set.
 */
package com.welmetra.newpackage.bean;

import java.util.List;

public class SelectConfigBean {

    public List<ValueBean> interesting_sex;
    public List<ValueBean> annual_income;
    public List<ValueBean> assets;
    public List<ValueBean> body_type;
    public List<ValueBean> child;
    public List<ValueBean> drink;
    public List<ValueBean> education;
    public List<ValueBean> hair_color;
    public List<ValueBean> height;
    public List<ValueBean> lifestyle;
    public List<ValueBean> marriage;
    public List<ValueBean> race;
    public List<ValueBean> smoke;

    /**
     * Pairs a text with a value. It is a non-static inner class, so each instance needs an
     * enclosing SelectConfigBean.
     */
    public class ValueBean {
        public String text;
        public String value;

     }

}
