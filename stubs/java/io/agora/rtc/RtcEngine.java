/*
 * Stand-in for the Agora RTC engine (native-only, so it cannot run here): joins and leaves voice
 * channels through the stand-in server (https://rtc.service.example, protocol in stubs/server) and
 * polls it every 500 ms to report the other members joining and leaving. No audio is captured or
 * played; the speakerphone switch is the AudioManager's. Like the real engine, it calls the event
 * handler on its own background thread.
 */
package io.agora.rtc;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RtcEngine {

    private static final String TAG = "RtcEngine";
    private static final String HOST = "https://rtc.service.example";
    private static final long POLL_INTERVAL_MS = 500;

    private static RtcEngine instance;

    private static final OkHttpClient http = new OkHttpClient();
    private final AudioManager audioManager;
    private volatile IRtcEngineEventHandler handler;
    /** The current join; null while not in a channel. A leave or a new join replaces it. */
    private volatile Join join;
    private volatile String callId;

    private RtcEngine(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * appId is ignored here; the real engine needs a valid one to start.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (instance == null) {
            instance = new RtcEngine(context);
        }
        instance.handler = handler;
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    /** uid 0 lets the server pick one. The token and info are not needed by the stand-in server. */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        leaveChannel();
        final Join current = new Join(channelName, uid);
        join = current;
        callId = UUID.randomUUID().toString();
        Thread thread = new Thread(() -> run(current), "RtcEngine-" + channelName);
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    public int leaveChannel() {
        final Join current = join;
        if (current == null) return 0;
        join = null;
        boolean joined;
        synchronized (current) {
            current.cancelled = true;
            joined = current.joined;
        }
        // When the join reply is still on its way, run() sends the leave itself.
        if (joined) {
            Thread thread = new Thread(() -> leave(current), "RtcEngine-leave");
            thread.setDaemon(true);
            thread.start();
        }
        return 0;
    }

    /** An id of the current (or last) call, unique per join; null before joinChannel. */
    public String getCallId() {
        return callId;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        audioManager.setSpeakerphoneOn(enabled);
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return audioManager.isSpeakerphoneOn();
    }

    private void run(Join current) {
        try {
            JSONObject reply = post("/rtc/join", "channel", current.channel, "uid", String.valueOf(current.uid));
            // A refusal or a failed request only goes to the log here, while the real engine
            // reports errors through the handler's onError.
            if (reply.optInt("code", -1) != 0) {
                Log.w(TAG, "join refused: " + reply);
                return;
            }
            boolean cancelled;
            synchronized (current) {
                current.uid = reply.optInt("uid");
                current.joined = true;
                cancelled = current.cancelled;
            }
            if (cancelled) {
                leave(current);
                return;
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "join failed", e);
            return;
        }
        IRtcEngineEventHandler h = handler;
        if (h != null) h.onJoinChannelSuccess(current.channel, current.uid, current.elapsed());
        while (join == current) {
            try {
                JSONObject reply = post("/rtc/poll", "channel", current.channel, "uid", String.valueOf(current.uid));
                JSONArray events = reply.optJSONArray("events");
                for (int i = 0; events != null && i < events.length() && join == current; i++) {
                    JSONObject event = events.getJSONObject(i);
                    h = handler;
                    if (h == null) continue;
                    if ("joined".equals(event.optString("type"))) {
                        h.onUserJoined(event.optInt("uid"), current.elapsed());
                    } else if ("offline".equals(event.optString("type"))) {
                        // The reason is always 0 here; the real engine also reports a member that
                        // dropped out or became an audience member.
                        h.onUserOffline(event.optInt("uid"), 0);
                    }
                }
            } catch (IOException | JSONException e) {
                Log.w(TAG, "poll failed", e);
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void leave(Join left) {
        try {
            post("/rtc/leave", "channel", left.channel, "uid", String.valueOf(left.uid));
        } catch (IOException | JSONException e) {
            Log.w(TAG, "leave failed", e);
        }
        IRtcEngineEventHandler h = handler;
        if (h != null) {
            IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = left.elapsed() / 1000;
            h.onLeaveChannel(stats);
        }
    }

    private JSONObject post(String path, String... params) throws IOException, JSONException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(HOST + path).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " from " + path);
            }
            return new JSONObject(body.string());
        }
    }

    private static class Join {
        final String channel;
        final long start = System.currentTimeMillis();
        int uid;
        /** Guarded by this: the server answered the join / leaveChannel was called. */
        boolean joined;
        boolean cancelled;

        Join(String channel, int uid) {
            this.channel = channel;
            this.uid = uid;
        }

        int elapsed() {
            return (int) (System.currentTimeMillis() - start);
        }
    }
}
