/*
 * Opens the message screen for the user id carried by the broadcast. A missing extra is passed on
 * as null.
 */
package com.welmetra.newpackage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welmetra.newpackage.activity.MessageActivity;

/**
 * 自定义接收器，打开对应用户的消息界面
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String userId = intent.getStringExtra("user_id");
        Intent it = new Intent(context, MessageActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context. SINGLE_TOP reuses the
        // message screen if it is already on top.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        it.putExtra("user_id", userId);
        context.startActivity(it);
    }
}
