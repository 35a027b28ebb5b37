/*
 * Stand-in for the ZlwAudioRecorder library: the input level while recording (main thread).
 */
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}
