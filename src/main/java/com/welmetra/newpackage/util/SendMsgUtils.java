/*
 * Sends one-to-one messages through the Rong IM SDK. A text message goes out with a fixed push
 * content and the caller's callback. A command message's result is only logged.
 */
package com.welmetra.newpackage.util;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

public class SendMsgUtils {
    /**
     * 发送文本消息
     * @param id           发送对象
     * @param params       消息内容
     * @param sendCallback 发送回调
     */
    public static void sendTextMsg(String id, String params, IRongCallback.ISendMessageCallback sendCallback) {

        //创建消息内容
        TextMessage txtMessage = TextMessage.obtain(params);

        // The id is the target of a PRIVATE conversation, so the message reaches a single user.
        Message myMessage = Message.obtain(id, Conversation.ConversationType.PRIVATE, txtMessage);

        // The second argument is the fixed push content, and the push data is left empty.
        RongIM.getInstance().sendMessage(myMessage, "您有新消息了", "", sendCallback);

    }

    /**
     * Goes through RongIMClient rather than RongIM, with empty push content and no push data. The
     * callback only logs success or the error code, so the caller is never told the outcome.
     */
    public static void sendCommandMsg(String id, String name, String params) {
        //创建消息内容
        CommandMessage cdMessage = CommandMessage.obtain(name, params);

        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, id, cdMessage, "", null, new IRongCallback.ISendMediaMessageCallback() {

            @Override
            public void onProgress(io.rong.imlib.model.Message message, int i) {

            }

            @Override
            public void onCanceled(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                Log.d("ly","发送成功结果 = "+ message.getTargetId());
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                Log.d("ly","发送失败结果 = "+ errorCode);
            }
        });

    }
}
