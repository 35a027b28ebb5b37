package com.welmetra.newpackage.activity;

/**
 * The same step as RegisterOneActivity, opened from RegisterNewOneActivity, whose "sex" extra is
 * already the code "1" or "2".
 */
public class RegisterNewTwoActivity extends RegisterOneActivity {

    /**
     * Passed on unchanged. A missing extra leaves sex null.
     */
    @Override
    protected String readSex() {
        return getIntent().getStringExtra("sex");
    }
}
