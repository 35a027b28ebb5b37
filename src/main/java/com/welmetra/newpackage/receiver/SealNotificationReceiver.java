/*
 * Handles RongCloud push callbacks. When a notification arrives, it decides whether to hide it: it
 * hides only private messages whose user has turned message notices off. When the user taps a
 * notification, it loads the saved user into BaseActivity's shared static field. It then opens the
 * login screen if there is no usable token, or otherwise the message screen for the sender.
 */
package com.welmetra.newpackage.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welmetra.newpackage.activity.BaseActivity;
import com.welmetra.newpackage.activity.LoginFirstActivity;
import com.welmetra.newpackage.activity.MessageActivity;
import com.welmetra.newpackage.bean.UserBean;
import com.welmetra.newpackage.util.TextUtil;
import com.welmetra.newpackage.util.UserInfoUtil;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 融云推送监听器
 */
public class SealNotificationReceiver extends PushMessageReceiver {
	@Override
	public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
		/**
		 * 推送通知到达时，回调
		 */
		Log.d("ly", "onNotificationMessageArrived : " + pushNotificationMessage.getConversationType());
		// False means the notification is shown, which is the case for every conversation type
		// other than private.
		boolean needHide = false;

		if(pushNotificationMessage.getConversationType() == RongPushClient.ConversationType.PRIVATE) {
			//接收到私信，判断是否已经在 settings里隐藏了，如果隐藏了直接返回true，隐藏推送
			UserBean userBean=UserInfoUtil.getUserBean(context);
			// Any missing link in the user, user or settings chain leaves the notification shown.
			if(userBean!=null&&userBean.user!=null&&userBean.user.settings!=null){

				// A value of "0" means message notices are off.
				if(TextUtil.isValidate(userBean.user.settings.notice_messaged)&& userBean.user.settings.notice_messaged.equals("0")) {
					needHide = true;
				}
			}

		}
		// True asks the push SDK not to show this notification.
		return needHide;
	}

	@Override
	public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
		/**
		 * 推送通知被用户点击时的回调
		 */
		Log.d("ly","onNotificationMessageClicked" +pushNotificationMessage.getConversationType());
		// Replaces the static user shared by all activities, so screens opened next see the saved
		// state.
		BaseActivity.userBean=UserInfoUtil.getUserBean(context);

		// With no saved user, or a token that fails the check, the login screen opens instead of
		// the message.
		if(BaseActivity.userBean==null||!TextUtil.isValidate(BaseActivity.userBean.token)){
			Intent intent = new Intent(context, LoginFirstActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}else {

			Intent it = new Intent(context, MessageActivity.class);
			// These are the same flags MyReceiver uses: a new task because the context is not an
			// activity, and reuse of a message screen already on top.
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			it.putExtra("user_id", pushNotificationMessage.getTargetId());
			context.startActivity(it);

		}
		// Always reports the click as handled here, on both the login and the message branch.
		return true;
	}
}
