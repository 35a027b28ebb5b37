/*
 * Stand-in for the RongCloud IM SDK: one entry of the conversation list that
 * RongIMClient.getConversationList reads from the stand-in server.
 */
package io.rong.imlib.model;

public class Conversation {

    /**
     * Holds only two of the SDK's types.
     */
    public enum ConversationType {
        PRIVATE, SYSTEM
    }

    private final String targetId;
    private final String senderUserName;
    private final String portraitUrl;

    public Conversation(String targetId, String senderUserName, String portraitUrl) {
        this.targetId = targetId;
        this.senderUserName = senderUserName;
        this.portraitUrl = portraitUrl;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }
}
