/*
 * Pairs a photo string with a flag that stays false unless set to public.
 */
package com.welmetra.newpackage.bean;

public class ViewPhotosListBean {

    public String photo;
    public boolean is_public;

   }
