/*
 * Stand-in for the ZlwAudioRecorder library: the finished recording (main thread).
 */
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
