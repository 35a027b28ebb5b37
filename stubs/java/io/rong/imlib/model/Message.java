/*
 * Stand-in for the RongCloud IM SDK: one message of a conversation. The id, sender and sent time
 * are filled in by RongIMClient from the stand-in server's replies.
 */
package io.rong.imlib.model;

public class Message {

    private int messageId;
    private String senderUserId;
    private final String targetId;
    private final Conversation.ConversationType conversationType;
    private final MessageContent content;
    private long sentTime;

    private Message(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.content = content;
    }

    public static Message obtain(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        return new Message(targetId, conversationType, content);
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    /** The conversation's other user: the receiver of a sent message, the sender of a received one. */
    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}
