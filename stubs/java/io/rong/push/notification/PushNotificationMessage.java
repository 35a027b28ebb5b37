/*
 * Stand-in for the RongCloud push SDK: the conversation a push notification belongs to, built by
 * PushMessageReceiver from the broadcast's extras.
 */
package io.rong.push.notification;

import io.rong.push.RongPushClient;

/**
 * Only type and target, unlike the SDK's.
 */
public class PushNotificationMessage {

    private final RongPushClient.ConversationType conversationType;
    private final String targetId;

    public PushNotificationMessage(RongPushClient.ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public RongPushClient.ConversationType getConversationType() {
        return conversationType;
    }

    /** The other user of the conversation, i.e. the sender. */
    public String getTargetId() {
        return targetId;
    }
}
