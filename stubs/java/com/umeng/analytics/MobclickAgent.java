/*
 * Stand-in for Umeng analytics (an analytics service, not rebuilt): keeps the signed-in profile
 * id in memory; nothing is reported anywhere.
 */
package com.umeng.analytics;

public class MobclickAgent {

    private static volatile String profileId;

    public static void onProfileSignIn(String id) {
        profileId = id;
    }

    public static void onProfileSignOff() {
        profileId = null;
    }
}
