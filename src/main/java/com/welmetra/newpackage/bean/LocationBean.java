/*
 * Describes one location with ids, names, parent id, code and level; RegionBean groups three of
 * these.
 */
package com.welmetra.newpackage.bean;

public class LocationBean {

    public String id;
    public String name;
    public String name_en;
    public String name_pinyin;
    public String path;
    public String pid;
    public String code;
    public String level;
    public String hide;

}
