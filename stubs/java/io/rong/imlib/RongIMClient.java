/*
 * Stand-in for the RongCloud IM SDK client: a working replacement that relays through the stand-in
 * server (https://im.service.example, wire protocol in stubs/server). connect opens a session with
 * the user's token; while connected a background thread polls for incoming messages every 500 ms
 * and for being kicked by a newer session of the same user. Sending, blacklists, the conversation
 * list and message deletion are requests to that server (made during a connect, they wait for
 * it). Every callback runs on the main thread.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RongIMClient {

    private static final String TAG = "RongIMClient";
    private static final String HOST = "https://im.service.example";
    private static final long POLL_INTERVAL_MS = 500;

    private static RongIMClient instance;
    private static volatile OnReceiveMessageListener receiveListener;
    private static volatile ConnectionStatusListener statusListener;

    private final OkHttpClient http = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The open session's id, null while not connected. */
    private volatile String session;
    private volatile String userId;
    /** Session requests made while a connect is under way; they run when it ends. */
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean connecting;

    public static synchronized RongIMClient getInstance() {
        if (instance == null) {
            instance = new RongIMClient();
        }
        return instance;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /**
     * Opens a session for the user the token belongs to, replacing any open one. The server then
     * reports every older session of that user as kicked.
     */
    public static void connect(String token, final ConnectCallback callback) {
        final RongIMClient client = getInstance();
        client.endSession(client.session, null);
        client.notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        synchronized (client) {
            client.connecting = true;
        }
        client.request("/im/connect", new Reply() {
            @Override
            void onReply(JSONObject json) {
                int code = json.optInt("code", -1);
                if (code == 0) {
                    client.startSession(json.optString("userId"), json.optString("session"));
                    if (callback != null) callback.onSuccess(client.userId);
                    client.runWaiting();
                    return;
                }
                client.runWaiting();
                client.notifyStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                if (callback == null) return;
                if (code == ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.code) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onError(ErrorCode.of(code));
                }
            }

            @Override
            void onFailure(ErrorCode errorCode) {
                client.runWaiting();
                client.notifyStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                if (callback != null) callback.onError(errorCode);
            }
        }, "token", token);
    }

    /**
     * Closes the session and stops polling; the server keeps this user's messages for the next
     * connect. Requests waiting for a connect answer NOT_CONNECTED.
     */
    public void disconnect() {
        endSession(session, ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        runWaiting();
    }

    /**
     * Only onAttached, onSuccess and onError of this media callback are ever called here, so
     * onProgress and onCanceled never fire, unlike the real SDK's media sending, which reports
     * upload progress.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    /** pushContent and pushData would go to an offline receiver's push service; the stand-in has none. */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        message.setSenderUserId(userId);
        message.setSentTime(System.currentTimeMillis());
        if (callback != null) {
            main.post(() -> callback.onAttached(message));
        }
        List<String> params = new ArrayList<>();
        params.add("targetId");
        params.add(message.getTargetId());
        params.add("conversationType");
        params.add(message.getConversationType().name());
        MessageContent content = message.getContent();
        // Only text and command contents are put on the wire; any other content type goes out with
        // neither objectName nor body, whereas the real SDK sends every registered message type,
        // such as image or voice.
        if (content instanceof TextMessage) {
            TextMessage text = (TextMessage) content;
            addAll(params, "objectName", "RC:TxtMsg", "content", text.getContent(), "extra", text.getExtra());
        } else if (content instanceof CommandMessage) {
            CommandMessage command = (CommandMessage) content;
            addAll(params, "objectName", "RC:CmdMsg", "name", command.getName(), "data", command.getData());
        }
        sessionRequest("/im/send", new Reply() {
            @Override
            void onReply(JSONObject json) {
                message.setMessageId(json.optInt("messageId"));
                message.setSentTime(json.optLong("sentTime", message.getSentTime()));
                if (callback != null) callback.onSuccess(message);
            }

            @Override
            void onFailure(ErrorCode errorCode) {
                if (callback != null) callback.onError(message, errorCode);
            }
        }, params.toArray(new String[0]));
    }

    public void getBlacklistStatus(String userId, final ResultCallback<BlacklistStatus> callback) {
        sessionRequest("/im/blacklist/status", new ResultReply<BlacklistStatus>(callback) {
            @Override
            BlacklistStatus result(JSONObject json) {
                return json.optBoolean("inBlacklist") ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST;
            }
        }, "userId", userId);
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        sessionRequest("/im/blacklist/add", new OperationReply(callback), "userId", userId);
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        sessionRequest("/im/blacklist/remove", new OperationReply(callback), "userId", userId);
    }

    /** The ids of the users this user has blacklisted (an empty array for none). */
    public void getBlacklist(GetBlacklistCallback callback) {
        sessionRequest("/im/blacklist/list", new ResultReply<String[]>(callback) {
            @Override
            String[] result(JSONObject json) throws JSONException {
                JSONArray ids = json.optJSONArray("userIds");
                String[] result = new String[ids == null ? 0 : ids.length()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = ids.getString(i);
                }
                return result;
            }
        });
    }

    /** This user's conversations, newest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        sessionRequest("/im/conversations", new ResultReply<List<Conversation>>(callback) {
            @Override
            List<Conversation> result(JSONObject json) throws JSONException {
                List<Conversation> result = new ArrayList<>();
                JSONArray array = json.optJSONArray("conversations");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    result.add(new Conversation(string(item, "targetId"), string(item, "senderUserName"),
                            string(item, "portraitUrl")));
                }
                return result;
            }
        });
    }

    /** The server keeps one conversation per other user, so the type is not sent. */
    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        sessionRequest("/im/removeConversation", new BooleanReply(callback), "targetId", targetId);
    }

    /**
     * This stub has no local message store, so the ids go to the server as one comma-separated
     * field; an empty array sends an empty string. The real SDK deletes these messages from its
     * local database.
     */
    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        StringBuilder ids = new StringBuilder();
        for (int id : messageIds) {
            if (ids.length() > 0) ids.append(',');
            ids.append(id);
        }
        sessionRequest("/im/deleteMessages", new BooleanReply(callback), "ids", ids.toString());
    }

    private synchronized void startSession(String userId, final String sid) {
        this.userId = userId;
        this.session = sid;
        notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        Thread poller = new Thread(() -> poll(sid), "RongIM-poll");
        poller.setDaemon(true);
        poller.start();
    }

    /** Ends session sid if it is still the open one and reports status (null: report nothing). */
    private synchronized void endSession(String sid, ConnectionStatusListener.ConnectionStatus status) {
        if (sid == null || !sid.equals(session)) return;
        session = null;
        if (status != null) notifyStatus(status);
    }

    private void poll(String sid) {
        int after = 0;
        boolean offline = false;
        while (sid.equals(session)) {
            try {
                JSONObject json = post("/im/poll", "session", sid, "after", String.valueOf(after));
                if (json.optBoolean("kicked")) {
                    endSession(sid, ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                    return;
                }
                if (json.optInt("code", -1) != 0) {
                    endSession(sid, ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                    return;
                }
                if (offline) {
                    offline = false;
                    notifyStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                }
                JSONArray messages = json.optJSONArray("messages");
                for (int i = 0; messages != null && i < messages.length(); i++) {
                    JSONObject item = messages.getJSONObject(i);
                    after = Math.max(after, item.optInt("messageId"));
                    Message message = message(item);
                    if (message != null) deliver(sid, message, messages.length() - 1 - i);
                }
            } catch (IOException | JSONException e) {
                if (!offline) {
                    offline = true;
                    Log.w(TAG, "poll failed", e);
                    notifyStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                }
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void deliver(final String sid, final Message message, final int left) {
        main.post(() -> {
            OnReceiveMessageListener listener = receiveListener;
            if (listener != null && sid.equals(session)) listener.onReceived(message, left);
        });
    }

    private static Message message(JSONObject item) {
        MessageContent content;
        String objectName = string(item, "objectName");
        if ("RC:TxtMsg".equals(objectName)) {
            TextMessage text = TextMessage.obtain(string(item, "content"));
            text.setExtra(string(item, "extra"));
            content = text;
        } else if ("RC:CmdMsg".equals(objectName)) {
            content = CommandMessage.obtain(string(item, "name"), string(item, "data"));
        } else {
            // Incoming messages of any other object name are dropped here, while the real SDK also
            // delivers its other message types, such as images and voice.
            return null;
        }
        Message message = Message.obtain(string(item, "targetId"), type(string(item, "conversationType")), content);
        message.setMessageId(item.optInt("messageId"));
        message.setSenderUserId(string(item, "senderUserId"));
        message.setSentTime(item.optLong("sentTime"));
        return message;
    }

    /**
     * Any conversation type name other than SYSTEM, including null, becomes PRIVATE, whereas the
     * real SDK keeps each conversation's own type, such as group.
     */
    private static Conversation.ConversationType type(String name) {
        return Conversation.ConversationType.SYSTEM.name().equals(name)
                ? Conversation.ConversationType.SYSTEM : Conversation.ConversationType.PRIVATE;
    }

    private static String string(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    private static void addAll(List<String> list, String... values) {
        for (String value : values) list.add(value);
    }

    private void notifyStatus(final ConnectionStatusListener.ConnectionStatus status) {
        main.post(() -> {
            ConnectionStatusListener listener = statusListener;
            if (listener != null) listener.onChanged(status);
        });
    }

    /** Ends the connect under way and runs the requests that waited for it. */
    private void runWaiting() {
        List<Runnable> now;
        synchronized (this) {
            connecting = false;
            now = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : now) r.run();
    }

    /**
     * A request that needs the open session; made during a connect it waits for that connect,
     * and without a session it answers NOT_CONNECTED.
     */
    private void sessionRequest(final String path, final Reply reply, final String... params) {
        final String sid = session;
        synchronized (this) {
            if (sid == null && connecting) {
                waiting.add(() -> sessionRequest(path, reply, params));
                return;
            }
        }
        if (sid == null) {
            main.post(() -> reply.onFailure(ErrorCode.NOT_CONNECTED));
            return;
        }
        String[] all = new String[params.length + 2];
        all[0] = "session";
        all[1] = sid;
        System.arraycopy(params, 0, all, 2, params.length);
        request(path, new Reply() {
            @Override
            void onReply(JSONObject json) throws JSONException {
                int code = json.optInt("code", -1);
                if (code == 0) {
                    reply.onReply(json);
                } else {
                    reply.onFailure(ErrorCode.of(code));
                }
            }

            @Override
            void onFailure(ErrorCode errorCode) {
                reply.onFailure(errorCode);
            }
        }, all);
    }

    /** Posts on a background thread and hands the reply to the main thread. */
    private void request(final String path, final Reply reply, final String... params) {
        Thread thread = new Thread(() -> {
            JSONObject json = null;
            try {
                json = post(path, params);
            } catch (IOException | JSONException e) {
                Log.w(TAG, path + " failed", e);
            }
            final JSONObject answer = json;
            main.post(() -> {
                if (answer == null) {
                    reply.onFailure(ErrorCode.RC_NET_UNAVAILABLE);
                    return;
                }
                try {
                    reply.onReply(answer);
                } catch (JSONException e) {
                    reply.onFailure(ErrorCode.UNKNOWN);
                }
            });
        }, "RongIM-request");
        thread.setDaemon(true);
        thread.start();
    }

    private JSONObject post(String path, String... params) throws IOException, JSONException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (params[i + 1] != null) form.add(params[i], params[i + 1]);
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

    private abstract static class Reply {
        /** A reply with code 0 (or, for connect, any reply); main thread. */
        abstract void onReply(JSONObject json) throws JSONException;

        abstract void onFailure(ErrorCode errorCode);
    }

    private abstract static class ResultReply<T> extends Reply {
        private final ResultCallback<T> callback;

        ResultReply(ResultCallback<T> callback) {
            this.callback = callback;
        }

        abstract T result(JSONObject json) throws JSONException;

        @Override
        void onReply(JSONObject json) throws JSONException {
            T result = result(json);
            if (callback != null) callback.onSuccess(result);
        }

        @Override
        void onFailure(ErrorCode errorCode) {
            if (callback != null) callback.onError(errorCode);
        }
    }

    private static class BooleanReply extends ResultReply<Boolean> {
        BooleanReply(ResultCallback<Boolean> callback) {
            super(callback);
        }

        @Override
        Boolean result(JSONObject json) {
            return true;
        }
    }

    private static class OperationReply extends Reply {
        private final OperationCallback callback;

        OperationReply(OperationCallback callback) {
            this.callback = callback;
        }

        @Override
        void onReply(JSONObject json) {
            if (callback != null) callback.onSuccess();
        }

        @Override
        void onFailure(ErrorCode errorCode) {
            if (callback != null) callback.onError(errorCode);
        }
    }

    /**
     * This stub's enum holds only five codes, far fewer than the real SDK's, so of turns every
     * other server code into UNKNOWN.
     */
    public enum ErrorCode {
        REJECTED_BY_BLACKLIST(405, "rejected by the receiver's blacklist"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        RC_NET_UNAVAILABLE(-2, "network unavailable"),
        NOT_CONNECTED(-3, "not connected"),
        UNKNOWN(-1, "unknown error");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        private static ErrorCode of(int code) {
            for (ErrorCode errorCode : values()) {
                if (errorCode.code == code) return errorCode;
            }
            return UNKNOWN;
        }
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    /** onSuccess gets the connected user's id. */
    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class GetBlacklistCallback extends ResultCallback<String[]> {
    }

    public interface OnReceiveMessageListener {
        /** left: how many messages of the same batch follow this one. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            CONNECTED, DISCONNECTED, CONNECTING, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }
}
