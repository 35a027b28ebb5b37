/*
 * Stand-in for the ZlwAudioRecorder library's RecordManager (a microphone is a device, not
 * rebuilt). start() reports RECORDING and then a sound size every 100 ms; as nothing is captured,
 * the level is 0 (silence). stop() reports STOP, writes an MP3 of silence as long as the recording
 * lasted (by SystemClock.elapsedRealtime) into the record directory, reports FINISH and hands the
 * file to the result listener. All callbacks run on the main thread.
 */
package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordManager {

    private static final long SOUND_SIZE_INTERVAL_MS = 100;
    /** MPEG-1 Layer III, 32 kbit/s, 44.1 kHz, mono: 104-byte frames of 1152 samples. */
    private static final byte[] FRAME_HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x10, (byte) 0xC0};
    private static final int FRAME_SIZE = 104;
    private static final int SAMPLE_RATE = 44100;
    private static final int SAMPLES_PER_FRAME = 1152;

    private static RecordManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private File recordDir;
    private RecordConfig.RecordFormat format = RecordConfig.RecordFormat.MP3;
    private RecordStateListener stateListener;
    private RecordSoundSizeListener soundSizeListener;
    private RecordResultListener resultListener;
    private boolean recording;
    private long startTime;

    private final Runnable soundSizeTick = new Runnable() {
        @Override
        public void run() {
            if (!recording) return;
            if (soundSizeListener != null) soundSizeListener.onSoundSize(0);
            main.postDelayed(this, SOUND_SIZE_INTERVAL_MS);
        }
    };

    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    /** The record directory defaults to the app's cache directory. */
    public void init(Application application, boolean showLog) {
        if (recordDir == null) recordDir = application.getCacheDir();
    }

    public void changeFormat(RecordConfig.RecordFormat format) {
        this.format = format;
    }

    public void changeRecordDir(String dir) {
        recordDir = new File(dir);
    }

    public void setRecordStateListener(RecordStateListener listener) {
        stateListener = listener;
    }

    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
        soundSizeListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        resultListener = listener;
    }

    public void start() {
        if (recording) return;
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        main.post(() -> {
            if (stateListener != null) stateListener.onStateChange(RecordHelper.RecordState.RECORDING);
        });
        main.postDelayed(soundSizeTick, SOUND_SIZE_INTERVAL_MS);
    }

    /** Does nothing unless recording. */
    public void stop() {
        if (!recording) return;
        recording = false;
        main.removeCallbacks(soundSizeTick);
        final long duration = SystemClock.elapsedRealtime() - startTime;
        main.post(() -> {
            if (stateListener != null) stateListener.onStateChange(RecordHelper.RecordState.STOP);
            File file = null;
            try {
                file = write(duration);
            } catch (IOException e) {
                if (stateListener != null) stateListener.onError("could not write the recording: " + e.getMessage());
            }
            if (stateListener != null) stateListener.onStateChange(RecordHelper.RecordState.FINISH);
            if (file != null && resultListener != null) resultListener.onResult(file);
        });
    }

    /** Frames whose side information and main data are all zero decode to silence. */
    private File write(long durationMs) throws IOException {
        if (recordDir == null) throw new IOException("no record directory (init was not called)");
        if (!recordDir.isDirectory() && !recordDir.mkdirs()) throw new IOException("cannot create " + recordDir);
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date())
                + "." + format.name().toLowerCase(Locale.US);
        File file = new File(recordDir, name);
        long frames = Math.max(1, durationMs * SAMPLE_RATE / (1000L * SAMPLES_PER_FRAME));
        byte[] frame = new byte[FRAME_SIZE];
        System.arraycopy(FRAME_HEADER, 0, frame, 0, FRAME_HEADER.length);
        try (OutputStream out = new FileOutputStream(file)) {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        }
        return file;
    }
}
