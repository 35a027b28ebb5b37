/*
 * Pairs an Android Drawable with a title and a bottom title.
 */
package com.welmetra.newpackage.bean;

import android.graphics.drawable.Drawable;

public class UpdateVipBean {
    public Drawable drawable;
    public String title;
    public String bottomTitle;
}
