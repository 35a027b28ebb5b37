/*
 * Shows the saved-search layout with the relative-layout status bar setup and light status bar
 * icons, and does nothing more.
 */
package com.welmetra.newpackage.activity;

import android.os.Bundle;

import com.welmetra.newpackage.R;

public class SavedSearchActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_save_search);
        super.onCreate(savedInstanceState);
        this.initStatRelative();
        statusBarLightMode(this);
    }
}
