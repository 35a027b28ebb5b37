/*
 * Stand-in for the RongCloud IM SDK: send callbacks, called on the main thread by RongIMClient.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        /** The message is about to be sent. */
        void onAttached(Message message);

        /** The stand-in server took the message; its id and sent time are set. */
        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface ISendMediaMessageCallback extends ISendMessageCallback {
        /**
         * Never called here, unlike the SDK.
         */
        void onProgress(Message message, int progress);

        void onCanceled(Message message);
    }
}
