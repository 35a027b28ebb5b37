package com.welmetra.newpackage.listener;

/**
 * Proximity changes during a call: away from the ear plays on the speaker, near it on the
 * receiver.
 */
public interface VoiceSensorListener {
    /**
     * Only the new route is reported, not the sensor reading itself.
     */
    void onSpeaker();

    void onReceiver();
}
