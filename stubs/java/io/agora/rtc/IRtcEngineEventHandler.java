/*
 * Stand-in for the Agora RTC SDK: the engine's event handler. The stand-in RtcEngine calls it on
 * its own background thread, as the real engine does.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class RtcStats {
        /** Seconds spent in the channel. */
        public int totalDuration;
    }

    /** elapsed: milliseconds since joinChannel. */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    /** Another member joined the channel (or was in it when this one joined). */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** Another member left; reason 0 means it left on purpose. */
    public void onUserOffline(int uid, int reason) {
    }
}
