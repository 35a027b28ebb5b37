/*
 * Counts down on a TextView, showing whole seconds left and blocking clicks while it runs, then
 * showing a retry label and allowing clicks again.
 */
package com.welmetra.newpackage.util;

import android.os.CountDownTimer;
import android.text.Html;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
    private TextView checking;  //显示倒计时的textview

    public TimeCount(long millisInFuture, long countDownInterval, TextView checking) {
        super(millisInFuture, countDownInterval);
        this.checking = checking;
    }

    /**
     * Both callbacks write to checking, so it must be set before the timer runs; this constructor
     * leaves it unset.
     */
    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //* 当前checking不可点击 *//
        checking.setClickable(false);
        //* 显示倒计时的样子 *//
        String checkingTime = "<font color='#333333'>" + millisUntilFinished / 1000
                + "</font><font color= '#333333'>s</font>";
        // Seconds are floored: 59,400 ms left shows 59.
        checking.setText(Html.fromHtml(checkingTime));
    }

    @Override
    public void onFinish() {
        //* 显示重新验证 *//
        checking.setText("重新验证");
        //* 当前checking可以点击 *//
        checking.setClickable(true);
    }

}
