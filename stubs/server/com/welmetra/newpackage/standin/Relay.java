/*
 * Stand-in server (test scope): the IM relay (RongCloud stand-in), RTC channels (Agora stand-in)
 * and OSS/media storage, following the wire protocol shared with the SDK stand-ins in stubs/java.
 */
package com.welmetra.newpackage.standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Serves the IM, RTC and object-storage requests handed to it, reading and changing the Store
 * passed in on each call, and answers with JSON objects carrying a numeric code (0 on success) or,
 * for storage, with MockResponses. IM calls other than connect need a session that connect
 * created; connect also marks all of that user's older sessions kicked. IM poll gives each message
 * addressed to the user, with an id above "after", to whichever session fetches it first. RTC
 * join, leave and poll keep per-channel member lists whose event queues receive joined and offline
 * events and are emptied when polled. PUT needs an unexpired OSS token, and GET serves stored
 * bytes with a content type chosen by file extension.
 */
final class Relay {

    static final int BAD_SESSION = 31004, KICKED = 31010, BLACKLISTED = 405, BAD_REQUEST = 400;

    private Relay() {
    }

    // ---- IM ----

    static JsonObject im(Store s, String op, Map<String, String> f) {
        if ("connect".equals(op)) {
            Store.User u = s.byImToken(f.get("token"));
            if (u == null) return code(BAD_SESSION);
            for (Store.Session old : s.sessions.values()) {
                if (old.userId.equals(u.id)) old.kicked = true;
            }
            Store.Session session = new Store.Session();
            session.id = Store.hex(12);
            session.userId = u.id;
            s.sessions.put(session.id, session);
            u.lastSeen = System.currentTimeMillis();
            JsonObject r = code(0);
            r.addProperty("userId", u.id);
            r.addProperty("session", session.id);
            return r;
        }
        Store.Session session = s.sessions.get(f.get("session"));
        if (session == null) return code(BAD_SESSION);
        Store.User me = s.users.get(session.userId);
        if ("poll".equals(op)) {
            JsonObject r = code(0);
            r.addProperty("kicked", session.kicked);
            JsonArray list = new JsonArray();
            if (!session.kicked) {
                me.lastSeen = System.currentTimeMillis();
                int after = Api.toInt(f.get("after"), 0);
                for (Store.ImMessage m : s.messages) {
                    if (m.id <= after || !m.to.equals(me.id)) continue;
                    if (m.deliveredTo != null && !m.deliveredTo.equals(session.id)) continue;
                    m.deliveredTo = session.id;
                    list.add(json(m));
                }
            }
            r.add("messages", list);
            return r;
        }
        if (session.kicked) return code(KICKED);
        String other = f.get("userId");
        switch (op) {
            case "send":
                return send(s, me, f);
            case "blacklist/add":
                if (!s.users.containsKey(other) || other.equals(me.id)) return code(BAD_REQUEST);
                me.blacklist.add(other);
                return code(0);
            case "blacklist/remove":
                me.blacklist.remove(other);
                return code(0);
            case "blacklist/status": {
                JsonObject r = code(0);
                r.addProperty("inBlacklist", me.blacklist.contains(other));
                return r;
            }
            case "blacklist/list": {
                JsonObject r = code(0);
                JsonArray ids = new JsonArray();
                for (String id : me.blacklist) ids.add(id);
                r.add("userIds", ids);
                return r;
            }
            case "conversations":
                return conversations(s, me);
            case "removeConversation": {
                String target = f.get("targetId");
                if (target == null) return code(BAD_REQUEST);
                me.clearedUpTo.put(target, s.nextMessage - 1);
                return code(0);
            }
            case "deleteMessages":
                for (String id : Api.orEmpty(f.get("ids")).split(",")) {
                    if (!id.trim().isEmpty()) me.deletedMessages.add(Api.toInt(id.trim(), -1));
                }
                return code(0);
            default:
                return code(BAD_REQUEST);
        }
    }

    private static JsonObject send(Store s, Store.User me, Map<String, String> f) {
        Store.User target = s.users.get(f.get("targetId"));
        String objectName = f.get("objectName");
        if (target == null || target == me
                || !("RC:TxtMsg".equals(objectName) || "RC:CmdMsg".equals(objectName))) {
            return code(BAD_REQUEST);
        }
        if (target.blacklist.contains(me.id)) return code(BLACKLISTED);
        Store.ImMessage m = s.message(me.id, target.id,
                "SYSTEM".equals(f.get("conversationType")) ? "SYSTEM" : "PRIVATE", objectName);
        if ("RC:TxtMsg".equals(objectName)) {
            m.content = Api.orEmpty(f.get("content"));
            m.extra = f.get("extra");
            s.record(me.id, target.id, m.content, extraObject(m.extra), m.sent);
        } else {
            m.name = f.get("name");
            m.data = f.get("data");
        }
        me.lastSeen = m.sent;
        JsonObject r = code(0);
        r.addProperty("messageId", m.id);
        r.addProperty("sentTime", m.sent);
        return r;
    }

    /** A text message's extra as a JSON object when it is one, else null. */
    private static JsonObject extraObject(String extra) {
        if (extra == null || !extra.trim().startsWith("{")) return null;
        try {
            JsonElement e = JsonParser.parseString(extra);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject conversations(Store s, Store.User me) {
        Map<String, Store.ImMessage> last = new LinkedHashMap<>();
        for (Store.ImMessage m : s.messages) {
            if (!"RC:TxtMsg".equals(m.objectName) || me.deletedMessages.contains(m.id)) continue;
            String other = m.from.equals(me.id) ? m.to : m.to.equals(me.id) ? m.from : null;
            if (other == null) continue;
            Integer cleared = me.clearedUpTo.get(other);
            if (cleared != null && m.id <= cleared) continue;
            last.remove(other);
            last.put(other, m);
        }
        List<Store.ImMessage> newest = new ArrayList<>(last.values());
        JsonArray list = new JsonArray();
        for (int i = newest.size() - 1; i >= 0; i--) {
            Store.ImMessage m = newest.get(i);
            Store.User other = s.users.get(m.from.equals(me.id) ? m.to : m.from);
            JsonObject c = new JsonObject();
            c.addProperty("targetId", other.id);
            c.addProperty("conversationType", m.type);
            c.addProperty("senderUserName", other.nickname);
            c.addProperty("portraitUrl", other.avatar);
            c.addProperty("lastMessage", m.content);
            c.addProperty("sentTime", m.sent);
            list.add(c);
        }
        JsonObject r = code(0);
        r.add("conversations", list);
        return r;
    }

    private static JsonObject json(Store.ImMessage m) {
        JsonObject o = new JsonObject();
        o.addProperty("messageId", m.id);
        o.addProperty("senderUserId", m.from);
        o.addProperty("targetId", m.from);
        o.addProperty("conversationType", m.type);
        o.addProperty("objectName", m.objectName);
        o.addProperty("content", m.content);
        o.addProperty("extra", m.extra);
        o.addProperty("name", m.name);
        o.addProperty("data", m.data);
        o.addProperty("sentTime", m.sent);
        return o;
    }

    // ---- RTC ----

    static JsonObject rtc(Store s, String op, Map<String, String> f) {
        String channel = f.get("channel");
        int uid = Api.toInt(f.get("uid"), -1);
        if (channel == null || channel.isEmpty() || uid < 0) return code(BAD_REQUEST);
        LinkedHashMap<Integer, List<JsonObject>> members = s.channels.get(channel);
        switch (op) {
            case "join": {
                if (members == null) {
                    members = new LinkedHashMap<>();
                    s.channels.put(channel, members);
                }
                if (uid == 0) {
                    do {
                        uid = s.nextRtcUid++;
                    } while (members.containsKey(uid));
                }
                if (!members.containsKey(uid)) {
                    List<JsonObject> mine = new ArrayList<>();
                    for (Map.Entry<Integer, List<JsonObject>> e : members.entrySet()) {
                        e.getValue().add(event("joined", uid));
                        mine.add(event("joined", e.getKey()));
                    }
                    members.put(uid, mine);
                }
                JsonObject r = code(0);
                r.addProperty("uid", uid);
                return r;
            }
            case "leave":
                if (members != null && members.remove(uid) != null) {
                    for (List<JsonObject> events : members.values()) events.add(event("offline", uid));
                    if (members.isEmpty()) s.channels.remove(channel);
                }
                return code(0);
            case "poll": {
                List<JsonObject> events = members == null ? null : members.get(uid);
                if (events == null) return code(BAD_REQUEST);
                JsonArray list = new JsonArray();
                for (Iterator<JsonObject> it = events.iterator(); it.hasNext(); ) {
                    list.add(it.next());
                    it.remove();
                }
                JsonObject r = code(0);
                r.add("events", list);
                return r;
            }
            default:
                return code(BAD_REQUEST);
        }
    }

    private static JsonObject event(String type, int uid) {
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        e.addProperty("uid", uid);
        return e;
    }

    // ---- OSS and media ----

    /**
     * PUT of an object with a security token from getOssStsToken, path style as the OSS SDK sends
     * it for this endpoint: oss.service.example/<bucket>/<key>.
     */
    static MockResponse put(Store s, String host, String path, byte[] bytes, String token) {
        int slash = path.indexOf('/');
        if (!"oss.service.example".equals(host) || slash < 0 || slash == path.length() - 1) {
            return new MockResponse().setResponseCode(404);
        }
        String key = path.substring(slash + 1);
        Long expiry = token == null ? null : s.ossTokens.get(token);
        if (expiry == null || expiry < System.currentTimeMillis()) {
            // A rejected token gets a plain-text body here, unlike OSS, which answers errors with
            // an XML error document.
            return new MockResponse().setResponseCode(403).setBody("InvalidSecurityToken");
        }
        s.objects.put(key, bytes);
        // The ETag is the hex of Arrays.hashCode of the bytes, unlike OSS, whose ETag for a simple
        // upload is the MD5 of the content.
        return new MockResponse().setHeader("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + "\"");
    }

    /** GET of an uploaded object by key, on media.example or a bucket host. */
    static MockResponse get(Store s, String key) {
        byte[] bytes = s.objects.get(key);
        if (bytes == null) return new MockResponse().setResponseCode(404);
        return new MockResponse().setHeader("Content-Type", contentType(key)).setBody(new Buffer().write(bytes));
    }

    private static String contentType(String key) {
        String k = key.toLowerCase(java.util.Locale.ROOT);
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".webp")) return "image/webp";
        if (k.endsWith(".mp3")) return "audio/mpeg";
        if (k.endsWith(".amr")) return "audio/amr";
        if (k.endsWith(".wav")) return "audio/wav";
        if (k.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    static JsonObject code(int code) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        return r;
    }
}
