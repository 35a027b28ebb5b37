/*
 * Stand-in for the ZlwAudioRecorder library: the recording format.
 */
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {

    public enum RecordFormat {
        /**
         * Only MP3 exists here; the library also offers WAV and PCM.
         */
        MP3
    }
}
