/*
 * Plays audio through one static MediaPlayer owned by a lazily created singleton, either from a
 * url or from a looping asset file. Each start discards a player that is playing or in a bad
 * state, then resets it and sets this object as its prepared, error and completion listener. It
 * then prepares asynchronously, and onPrepared starts playback. Errors and completion are
 * forwarded to the listener given to the last url start.
 */
package com.welmetra.newpackage.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.welmetra.newpackage.listener.MediaPlayerListener;

import java.io.IOException;

public class MediaPlayerUtils implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    private static MediaPlayer mPlayer;
    private static MediaPlayerUtils mediaPlayerUtils;
    /**
     * Replaced by each start(url). start(Context) leaves the previous listener in place, so that
     * listener also receives events from the asset playback.
     */
    private MediaPlayerListener mediaPlayerListener;

    public static MediaPlayerUtils getInstance() {
        if (mediaPlayerUtils == null) {
            mediaPlayerUtils = new MediaPlayerUtils();
        }
        return mediaPlayerUtils;
    }

    public void start(String url, MediaPlayerListener listener) {
        mediaPlayerListener = listener;
        if (mPlayer == null)
            mPlayer = new MediaPlayer();
        boolean isPlaying = false;
        try {
            // isPlaying throws in some player states. The old player is then released and a fresh
            // one made.
            isPlaying = mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            mPlayer.release();
            mPlayer = null;
            mPlayer = new MediaPlayer();
        }
        // Stopping and releasing a playing player gives a fresh idle one for the new source.
        if (isPlaying) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            mPlayer = new MediaPlayer();
        }

        try {
            mPlayer.reset();
            mPlayer.setDataSource(url);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnCompletionListener(this);
            // Only IOException is caught here. Playback begins later, in onPrepared.
            mPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onError();
            }
        }
    }

    /**
     * Plays the asset mht.mp3 on a loop.
     */
    public void start(Context context) {
        if (mPlayer == null)
            mPlayer = new MediaPlayer();
        boolean isPlaying = false;
        try {
            isPlaying = mPlayer.isPlaying();
        } catch (IllegalStateException e) {
            mPlayer.release();
            mPlayer = null;
            mPlayer = new MediaPlayer();
        }
        if (isPlaying) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            mPlayer = new MediaPlayer();
        }

        try {
            mPlayer.reset();
            AssetFileDescriptor afd = context.getAssets().openFd("mht.mp3");
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // With looping on, playback restarts at the end and onCompletion is not reached.
            mPlayer.setLooping(true);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.prepareAsync();
        } catch (IOException e) {
            // An IOException here is only printed; the listener is not told.
            e.printStackTrace();
        }
    }

    /**
     * Only a playing player is stopped, so a paused or preparing one stays as it is. The stop
     * reaches the listener as onError, and nulling the field makes the next start build a new
     * player.
     */
    public void stop() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            if (mediaPlayerListener != null) {
                mediaPlayerListener.onError();
            }
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPlayer.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int i, int i1) {
        Log.d("ly", "播放错误 = " + i + "," + i1);
        if (mediaPlayerListener != null) {
            mediaPlayerListener.onError();
        }
        // Returning false makes MediaPlayer also call onCompletion, so the listener gets onError
        // followed by onCompletion.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mediaPlayerListener != null) {
            mediaPlayerListener.onCompletion();
        }
        Log.d("ly", "播放完成");
    }
}
