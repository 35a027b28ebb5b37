/*
 * Pairs a chosen region area with a chosen city area.
 */
package com.welmetra.newpackage.bean;

public class SelectAreaBean {

    public AreaBean regionBean;
    public AreaBean cityBean;

   }
