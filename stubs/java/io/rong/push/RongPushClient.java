/*
 * Stand-in for the RongCloud push client: the vendor push registrations are no-ops (there is no
 * push service); ConversationType is the type carried by push notifications.
 */
package io.rong.push;

import android.content.Context;

public class RongPushClient {

    public enum ConversationType {
        PRIVATE, SYSTEM
    }

    public static void registerHWPush(Context context) {
    }

    public static void registerMiPush(Context context, String appId, String appKey) {
    }
}
