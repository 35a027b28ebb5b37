/*
 * Stand-in for the ZlwAudioRecorder library: the recorder's states as reported to
 * RecordStateListener.
 */
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {

    public enum RecordState {
        /** Recording has started. */
        RECORDING,
        /** Recording has stopped; the file is being written. */
        STOP,
        /** The file is written. */
        FINISH
    }
}
