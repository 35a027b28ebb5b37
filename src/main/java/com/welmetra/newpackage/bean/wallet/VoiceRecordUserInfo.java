package com.welmetra.newpackage.bean.wallet;

/**
 * The master or guest of a voice call record; only the nickname is shown.
 */
public class VoiceRecordUserInfo {

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    @Override
    public String toString() {
        // The nickname is the only field, so it is all toString shows.
        return "VoiceRecordUserInfo{" +
                "nickname='" + nickname + '\'' +
                '}';
    }
}
