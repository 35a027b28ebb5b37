/*
 * Stand-in server (test scope): the in-memory state of the stand-in backend and its fixed tables
 * (regions, selectConfig options, packages, help). Every access runs under the lock of the one
 * Store instance (StandInServer's Router.dispatch and its test hooks).
 */
package com.welmetra.newpackage.standin;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonObject;

final class Store {

    /** Profile keys that hold selectConfig codes ("0" = unset). */
    static final String[] OPTION_KEYS = {"interesting_sex", "annual_income", "assets", "body_type", "child",
            "drink", "education", "hair_color", "height", "lifestyle", "marriage", "race", "smoke"};
    /** Free-text profile keys. */
    static final String[] TEXT_KEYS = {"career", "signature", "introduction", "dating_goals", "identification"};
    static final String[] SETTING_KEYS = {"status_show_landing_place", "status_show_register_time",
            "status_show_active_time", "status_visible_in_search", "status_show_view_record",
            "status_show_follow_ta", "notice_messaged", "notice_followed", "notice_viewed"};
    static final String COUNTRY_ID = "7";
    static final int PAGE = 10;

    static final class User {
        String id, phone, password, token, imToken, sex;
        String nickname, avatar = "", birthday, provinceId, cityId;
        final Map<String, String> profile = new HashMap<>();
        final Map<String, String> settings = new LinkedHashMap<>();
        String[] publicPhotos, privatePhotos;
        String authentication = "0";
        long vipEnd, createdAt, lastSeen;
        double[] point;
        int coin, earned;
        String myp = "", mypRealname = "";
        String voiceStatus = "0";
        Listing listing;
        /** users this one blacklisted (IM) */
        final Set<String> blacklist = new HashSet<>();
        /** IM: message ids this user deleted; per other user, the id up to which the conversation was removed */
        final Set<Integer> deletedMessages = new HashSet<>();
        final Map<String, Integer> clearedUpTo = new HashMap<>();

        boolean isVip() {
            return vipEnd > System.currentTimeMillis();
        }

        boolean complete() {
            return birthday != null;
        }

        String option(String key) {
            String v = profile.get(key);
            return v == null ? "0" : v;
        }
    }

    static final class Listing {
        String id, description, voice, voiceSecond, hideSex;
        int coin;
        long createdAt, refreshAt;
    }

    static final class ChatRecord {
        long id, time;
        String from, to, text;
        JsonObject extra;
    }

    static final class ImMessage {
        int id;
        long sent;
        String from, to, type, objectName, content, extra, name, data;
        /** the session that received it; null while undelivered */
        String deliveredTo;
    }

    static final class Session {
        String id, userId;
        boolean kicked;
    }

    static final class Order {
        String id, userId, packageId, payType, promoter;
        Pack pack;
        boolean paid;
        long createdAt, paidAt;
        int seq;
    }

    static final class Pack {
        final String id, kind, name, price;
        final int days, coins;

        Pack(String id, String kind, String name, String price, int days, int coins) {
            this.id = id;
            this.kind = kind;
            this.name = name;
            this.price = price;
            this.days = days;
            this.coins = coins;
        }
    }

    static final class Call {
        String callId, master, guest;
        int coin, deplete, minutes;
        boolean finished;
        long createdAt, updatedAt;
    }

    static final class Place {
        final String id, name, pinyin, pid, level;

        Place(String id, String name, String pid, String level) {
            this.id = id;
            this.name = name;
            this.pinyin = name.toLowerCase(Locale.ROOT).replace(" ", "");
            this.pid = pid;
            this.level = level;
        }
    }

    // ---- fixed tables ----

    static final Map<String, Place> PLACES = new LinkedHashMap<>();
    static final Map<String, List<String[]>> OPTIONS = new LinkedHashMap<>();
    static final Map<String, Pack> PACKS = new LinkedHashMap<>();
    static final String VERIFY_PACK = "4";
    static final String[][] HELP = {
            {"How do I get verified?", "Open a chat or a call and follow the verification steps; the fee is shown before you pay."},
            {"What are coins for?", "Voice calls are charged per minute in coins at the price the host sets."},
            {"How do I withdraw?", "Coins earned from calls can be withdrawn to an Alipay account from the wallet."},
            {"How do I block someone?", "Open the chat with that member and choose block in the menu."},
    };

    static {
        place(COUNTRY_ID, "China", "0", "1");
        String[][] provinces = {
                {"11", "Beijing", "Dongcheng", "Xicheng", "Chaoyang", "Haidian"},
                {"31", "Shanghai", "Huangpu", "Xuhui", "Pudong"},
                {"44", "Guangdong", "Guangzhou", "Shenzhen", "Zhuhai", "Foshan"},
                {"33", "Zhejiang", "Hangzhou", "Ningbo", "Wenzhou"},
                {"51", "Sichuan", "Chengdu", "Mianyang", "Leshan"},
        };
        for (String[] p : provinces) {
            place(p[0], p[1], COUNTRY_ID, "2");
            for (int i = 2; i < p.length; i++) {
                place(p[0] + "0" + (i - 1), p[i], p[0], "3");
            }
        }
        options("interesting_sex", "Men", "Women", "Both");
        options("annual_income", "Under 50k", "50k-100k", "100k-200k", "200k-500k", "Over 500k");
        options("assets", "Modest", "Comfortable", "Wealthy", "Very wealthy");
        options("body_type", "Slim", "Average", "Athletic", "Curvy", "Full");
        options("child", "No children", "Children at home", "Children not at home");
        options("drink", "Never", "Socially", "Often");
        options("education", "High school", "College", "Bachelor", "Master", "Doctorate");
        options("hair_color", "Black", "Brown", "Blonde", "Red", "Grey", "Other");
        options("lifestyle", "Homebody", "Outdoors", "Traveller", "Night owl", "Early riser");
        options("marriage", "Single", "Divorced", "Widowed");
        options("race", "Asian", "White", "Black", "Latino", "Mixed", "Other");
        options("smoke", "Never", "Occasionally", "Often");
        List<String[]> heights = new ArrayList<>();
        for (int n = 1; n <= 77; n++) {
            heights.add(new String[]{String.valueOf(136 + n), String.valueOf(n)});
        }
        OPTIONS.put("height", heights);
        pack(new Pack("1", "vip", "1 month", "98.00", 30, 0));
        pack(new Pack("2", "vip", "3 months", "228.00", 90, 0));
        pack(new Pack("3", "vip", "12 months", "588.00", 365, 0));
        pack(new Pack(VERIFY_PACK, "verify", "Verification", "30.00", 0, 0));
        pack(new Pack("5", "coin", "60 coins", "6.00", 0, 60));
        pack(new Pack("6", "coin", "300 coins", "30.00", 0, 300));
        pack(new Pack("7", "coin", "1000 coins", "98.00", 0, 1000));
    }

    private static void place(String id, String name, String pid, String level) {
        PLACES.put(id, new Place(id, name, pid, level));
    }

    private static void options(String key, String... labels) {
        List<String[]> list = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            list.add(new String[]{labels[i], String.valueOf(i + 1)});
        }
        OPTIONS.put(key, list);
    }

    private static void pack(Pack p) {
        PACKS.put(p.id, p);
    }

    static boolean validOption(String key, String value) {
        if ("0".equals(value)) return true;
        for (String[] o : OPTIONS.get(key)) {
            if (o[1].equals(value)) return true;
        }
        return false;
    }

    // ---- state ----

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** follower id -> (followed id -> time) */
    final Map<String, LinkedHashMap<String, Long>> follows = new HashMap<>();
    /** viewed id -> (viewer id -> time of the last view), oldest first */
    final Map<String, LinkedHashMap<String, Long>> views = new HashMap<>();
    final List<ChatRecord> records = new ArrayList<>();
    final List<ImMessage> messages = new ArrayList<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** channel -> (uid -> pending events) */
    final Map<String, LinkedHashMap<Integer, List<JsonObject>>> channels = new HashMap<>();
    final Map<String, byte[]> objects = new HashMap<>();
    /** OSS security token -> expiry (ms) */
    final Map<String, Long> ossTokens = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Call> calls = new LinkedHashMap<>();
    final List<String[]> withdrawals = new ArrayList<>();
    final List<String[]> feedback = new ArrayList<>();
    final List<String[]> reports = new ArrayList<>();
    String authenticationSwitch = "1";
    /** api/payConfig pay: "2" = iapppay at once, else the Alipay/WeChat chooser. */
    String payMode = "1";
    /** api/config android_version: "1.0.0" sends registration straight to the phone step. */
    String androidVersion = "2.0.0";
    /** api/config cankaimai_sex: who may open a mic, "0" everyone, "1" men, else women. */
    String openMicSex = "0";
    int nextUser = 10001, nextMessage = 1, nextOrder = 1, nextListing = 1, nextRtcUid = 1001;
    long nextRecord = 1;

    private static final SecureRandom RANDOM = new SecureRandom();

    Store() {
        system("1", "System notice");
        system("2", "Official team");
    }

    private void system(String id, String name) {
        User u = new User();
        u.id = id;
        u.nickname = name;
        u.sex = "2";
        u.birthday = "2018-01-01";
        u.authentication = "1";
        u.createdAt = u.lastSeen = System.currentTimeMillis();
        fillSettings(u);
        users.put(id, u);
    }

    static void fillSettings(User u) {
        for (String k : SETTING_KEYS) u.settings.put(k, "1");
    }

    /** A real user (never "1"/"2"); the profile starts unset ("user_<id>", no avatar, birthday or region). */
    User newUser(String phone, String password, String sex) {
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.phone = phone;
        u.password = password;
        u.sex = sex;
        u.nickname = "user_" + u.id;
        u.token = hex(16);
        u.imToken = hex(16);
        u.createdAt = u.lastSeen = System.currentTimeMillis();
        for (String k : OPTION_KEYS) u.profile.put(k, "0");
        for (String k : TEXT_KEYS) u.profile.put(k, "");
        fillSettings(u);
        users.put(u.id, u);
        return u;
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) return u;
        }
        return null;
    }

    User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) {
            if (token.equals(u.token)) return u;
        }
        return null;
    }

    User byImToken(String token) {
        for (User u : users.values()) {
            if (token != null && token.equals(u.imToken)) return u;
        }
        return null;
    }

    boolean follows(String from, String to) {
        LinkedHashMap<String, Long> m = follows.get(from);
        return m != null && m.containsKey(to);
    }

    /** Either side blacklisted the other. */
    boolean blocked(User a, User b) {
        return a.blacklist.contains(b.id) || b.blacklist.contains(a.id);
    }

    /** Stores a chat record; from "1"/"2" with extra, from users as relayed text. */
    void record(String from, String to, String text, JsonObject extra, long time) {
        ChatRecord r = new ChatRecord();
        r.id = nextRecord++;
        r.from = from;
        r.to = to;
        r.text = text;
        r.extra = extra;
        r.time = time;
        records.add(r);
    }

    ImMessage message(String from, String to, String type, String objectName) {
        ImMessage m = new ImMessage();
        m.id = nextMessage++;
        m.sent = System.currentTimeMillis();
        m.from = from;
        m.to = to;
        m.type = type;
        m.objectName = objectName;
        messages.add(m);
        return m;
    }

    /** A notice from system user "1" or "2": a chat record and a live IM text message. */
    void systemNotice(String from, String to, String text, JsonObject extra) {
        ImMessage m = message(from, to, "SYSTEM", "RC:TxtMsg");
        m.content = text;
        m.extra = extra == null ? "" : extra.toString();
        record(from, to, text, extra, m.sent);
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static int random(int bound) {
        return RANDOM.nextInt(bound);
    }

    static String dateTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms));
    }
}
