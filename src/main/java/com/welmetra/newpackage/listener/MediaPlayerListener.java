package com.welmetra.newpackage.listener;

/**
 * End of playback reported by MediaPlayerUtils: played to the end, or failed.
 */
public interface MediaPlayerListener {
    void onCompletion();

    /**
     * Carries no error detail, only the fact that playback failed.
     */
    void onError();
}
