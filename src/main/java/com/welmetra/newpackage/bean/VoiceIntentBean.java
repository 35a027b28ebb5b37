/*
 * Carries an avatar, nickname, user id and coin; it is Serializable, so Java serialization can
 * write it whole.
 */
package com.welmetra.newpackage.bean;

import java.io.Serializable;

public class VoiceIntentBean implements Serializable {

    public String avatar;
    public String nickname;
    public String user_id;
    public String coin;

}
