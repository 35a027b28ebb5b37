/*
 * Registers the app's id with the WeChat SDK each time this receiver gets a broadcast.
 */
package com.welmetra.newpackage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welmetra.newpackage.util.Configs;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 将应用注册给微信终端
 *
 * 监听微信客户端第一次启动的消息，接受到这个消息后，就将应用的信息注册给微信
 *
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		// Gets the id from Configs.APP_ID; the null passed to createWXAPI gives no id when the API
		// object is made.
		api.registerApp(Configs.APP_ID);
	}
}
