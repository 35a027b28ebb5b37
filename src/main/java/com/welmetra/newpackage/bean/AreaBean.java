/*
 * Plain holder for an area's id, names and path; every field starts null.
 */
package com.welmetra.newpackage.bean;

public class AreaBean {

    public String id;
    public String name_en;
    public String name;
    public String path;

}
