/*
 * Stand-in server (test scope): the app's API under /api/. Replies are
 * {"status","message","data"}: single objects plain, SyncHttp lists wrapped as {"data":[...]},
 * the Retrofit lists (RETROFIT_LISTS) bare; status 2 only for an unknown token on api/user/*.
 */
package com.welmetra.newpackage.standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Every reply goes through ok, done or fail, so status, message and data are always present.
 */
final class Api {

    private static final Set<String> RETROFIT_LISTS = new HashSet<>(Arrays.asList(
            "user/voice/rechargeRecordIndex", "user/voice/voiceRecordIndex", "user/getCoinPackage"));
    private static final String[] FILTER_OPTIONS = {"body_type", "race", "hair_color", "smoke", "drink",
            "marriage", "child", "education"};
    private static final long ONLINE_MS = 5 * 60 * 1000L;

    private Api() {
    }

    /**
     * Paths without the "user/" prefix are answered without a token. Every other path needs the
     * token of a real user.
     */
    static JsonObject handle(Store s, String path, Map<String, String> f, String token) {
        switch (path) {
            case "selectConfig":
                return ok("", selectConfig());
            case "config":
                return ok("", config(s));
            case "payConfig":
                return ok("", payConfig(s));
            case "getSmsCode":
                return smsCode(s, f);
            case "register":
                return register(s, f);
            case "login":
                return login(s, f);
            case "checkCode": {
                // Checking a code leaves it stored. Only the calls that act on it (reset,
                // register, phone change) remove it.
                if (s.byPhone(f.get("phone")) == null) return fail("This phone number is not registered");
                return codeMatches(s, f) ? done("Code verified") : fail("Wrong verification code");
            }
            case "resetPassword": {
                Store.User u = s.byPhone(f.get("phone"));
                if (u == null) return fail("This phone number is not registered");
                if (!codeMatches(s, f)) return fail("Wrong verification code");
                if (blank(f.get("password"))) return fail("Please enter a password");
                u.password = f.get("password");
                // Removing the code means it cannot reset the password a second time.
                s.smsCodes.remove(u.phone);
                return done("Password reset");
            }
            case "getOssStsToken":
                return ok("", ossToken(s));
            case "getAuthenticationSwitch": {
                JsonObject o = new JsonObject();
                o.addProperty("authentication_switch", s.authenticationSwitch);
                return ok("", o);
            }
            case "getAuthenticationNumber": {
                int verified = 0;
                for (Store.User u : s.users.values()) {
                    // Ids 1 and 2 never count, so the first verified member is number 100001. With
                    // three verified, the reply is "100004".
                    if (real(u) && "1".equals(u.authentication)) verified++;
                }
                JsonObject o = new JsonObject();
                o.addProperty("price", Store.PACKS.get(Store.VERIFY_PACK).price);
                o.addProperty("number", String.valueOf(100001 + verified));
                return ok("", o);
            }
            case "helpQaIndex": {
                JsonArray list = new JsonArray();
                for (String[] qa : Store.HELP) {
                    JsonObject o = new JsonObject();
                    o.addProperty("question", qa[0]);
                    o.addProperty("answer", qa[1]);
                    list.add(o);
                }
                return ok("", wrap(list));
            }
            case "getRegion":
                return region(f);
            default:
                break;
        }
        // Unknown public paths fail here, before the token is looked up.
        if (!path.startsWith("user/")) return fail("Unknown request: " + path);
        Store.User me = s.byToken(token);
        if (me == null || !real(me)) {
            JsonObject r = envelope(2, "Your login has expired, please log in again");
            // The empty data keeps the shape the caller parses: a bare array for RETROFIT_LISTS,
            // and {"data":[]} for everything else.
            r.add("data", RETROFIT_LISTS.contains(path) ? new JsonArray() : wrap(new JsonArray()));
            return r;
        }
        // Every authenticated call refreshes lastSeen. online() and the onlineIndex order depend
        // on it.
        me.lastSeen = System.currentTimeMillis();
        // Strips the five-character "user/" prefix.
        return handleUser(s, me, path.substring(5), f);
    }

    private static JsonObject handleUser(Store s, Store.User me, String op, Map<String, String> f) {
        switch (op) {
            case "myUserInfo":
                return ok("", user(s, me, me));
            case "viewUser":
                return viewUser(s, me, f.get("user_id"));
            case "updateUserInfoField":
            case "updateUserInfo": {
                String error = updateProfile(me, f);
                return error == null ? done("Saved") : fail(error);
            }
            case "settings": {
                // All keys are checked before any is stored, so one bad value leaves every setting
                // unchanged. Each key must be sent as "0" or "1".
                for (String k : Store.SETTING_KEYS) {
                    if (!"0".equals(f.get(k)) && !"1".equals(f.get(k))) return fail("Invalid setting " + k);
                }
                for (String k : Store.SETTING_KEYS) me.settings.put(k, f.get(k));
                return done("Settings saved");
            }
            case "changePassword":
                if (!me.password.equals(f.get("password"))) return fail("The old password is wrong");
                if (blank(f.get("new_password"))) return fail("Please enter a new password");
                me.password = f.get("new_password");
                return done("Password changed");
            case "modifyPhone": {
                String phone = f.get("phone");
                if (!me.password.equals(f.get("password"))) return fail("Wrong password");
                if (!codeMatches(s, f)) return fail("Wrong verification code");
                // A user may submit their own current number.
                Store.User owner = s.byPhone(phone);
                if (owner != null && owner != me) return fail("This phone number is already registered");
                me.phone = phone;
                s.smsCodes.remove(phone);
                return done("Phone number changed");
            }
            case "submitPoint":
                // A missing or invalid point becomes null and clears the stored point.
                me.point = parsePoint(f.get("point"));
                return done("");
            case "nearMeIndex":
            case "onlineIndex":
            case "newlyJoinedIndex":
            case "getRecommendVip":
            case "cardIndex":
                return search(s, me, op, f);
            case "follow":
                return follow(s, me, f.get("to_user_id"));
            case "cancelFollow": {
                Map<String, Long> mine = s.follows.get(me.id);
                if (mine != null) mine.remove(f.get("to_user_id"));
                return done("Unfollowed");
            }
            case "meFollowUserIndex":
            case "followMeUserIndex":
            case "viewMeUserIndex":
                return favourites(s, me, op, f);
            case "report": {
                if (!s.users.containsKey(f.get("user_id"))) return fail("No such user");
                s.reports.add(new String[]{me.id, f.get("user_id"), f.get("type"), f.get("description")});
                return done("Thank you, the report was received");
            }
            case "storeFeedBack":
                if (blank(f.get("content"))) return fail("Please describe the problem");
                s.feedback.add(new String[]{me.id, orEmpty(f.get("title")), f.get("content")});
                return done("Thank you for your feedback");
            case "getVipPackage": {
                JsonArray list = new JsonArray();
                for (Store.Pack p : Store.PACKS.values()) {
                    if (!"vip".equals(p.kind)) continue;
                    JsonObject o = pack(p);
                    o.addProperty("duration", String.valueOf(p.days));
                    // Average price per day with two decimals. For example, price 30 over 30 days
                    // gives "1.00".
                    o.addProperty("day_average", String.format(Locale.ROOT, "%.2f", Double.parseDouble(p.price) / p.days));
                    o.addProperty("apple_pay_id", "");
                    list.add(o);
                }
                return ok("", wrap(list));
            }
            case "getCoinPackage": {
                JsonArray list = new JsonArray();
                for (Store.Pack p : Store.PACKS.values()) {
                    if (!"coin".equals(p.kind)) continue;
                    JsonObject o = pack(p);
                    o.addProperty("coin", p.coins);
                    list.add(o);
                }
                // Bare list, because getCoinPackage is one of RETROFIT_LISTS.
                return ok("", list);
            }
            case "createBuyVipOrder":
                return order(s, me, f);
            case "setAuthenticationSuccess":
                // With the switch at "1", verification comes only from paying for the verify
                // package (order, then pay).
                if ("1".equals(s.authenticationSwitch)) return fail("Verification requires payment");
                me.authentication = "1";
                return done("Verified");
            case "message/chatRecordIndex":
                return records(s, me, f.get("user_id"), f.get("chatRecordId"));
            case "message/getSysMessages":
                return records(s, me, "2", f.get("chatRecordId"));
            case "message/getUserLimitInfo":
                return limitInfo(s, me, f.get("user_id"));
            default:
                // Strips "voice/" (six characters) before handing over to Voice.
                return op.startsWith("voice/") ? Voice.handle(s, me, op.substring(6), f) : fail("Unknown request: user/" + op);
        }
    }

    // ---- accounts ----

    private static JsonObject smsCode(Store s, Map<String, String> f) {
        String phone = f.get("phone");
        // Optional leading plus sign, then 5 to 15 digits.
        if (phone == null || !phone.matches("\\+?[0-9]{5,15}")) return fail("Please enter a valid phone number");
        // Zero-padded to six digits; for example, 4217 becomes "004217".
        String code = String.format(Locale.ROOT, "%06d", Store.random(1000000));
        s.smsCodes.put(phone, code);
        // The code is returned in the reply message. Nothing else delivers it.
        return done("Your verification code is " + code);
    }

    private static boolean codeMatches(Store s, Map<String, String> f) {
        // The code is looked up by the phone sent in the form. It is null if no code was requested
        // for that number.
        String code = s.smsCodes.get(f.get("phone"));
        return code != null && code.equals(f.get("code"));
    }

    private static JsonObject register(Store s, Map<String, String> f) {
        String phone = f.get("phone"), password = f.get("password"), sex = f.get("sex");
        if (blank(phone)) return fail("Please enter a valid phone number");
        // The duplicate-phone check comes before the code check, so a taken number fails even with
        // a valid code.
        if (s.byPhone(phone) != null) return fail("This phone number is already registered");
        if (!codeMatches(s, f)) return fail("Wrong verification code");
        if (blank(password)) return fail("Please enter a password");
        if (!password.equals(f.get("c_password"))) return fail("The passwords do not match");
        if (!"1".equals(sex) && !"2".equals(sex)) return fail("Please choose your sex");
        Store.User u = s.newUser(phone, password, sex);
        if (Store.validOption("interesting_sex", f.get("interesting_sex"))) u.profile.put("interesting_sex", f.get("interesting_sex"));
        if (!blank(f.get("identification"))) u.profile.put("identification", f.get("identification"));
        // Consumes the code so it cannot register or reset again.
        s.smsCodes.remove(phone);
        s.systemNotice("2", u.id, "Welcome! Complete your profile so that other members can find you.", null);
        return ok("Registration successful", account(s, u));
    }

    private static JsonObject login(Store s, Map<String, String> f) {
        Store.User u = s.byPhone(f.get("phone"));
        if (u == null) return fail("This phone number is not registered");
        if (!u.password.equals(f.get("password"))) return fail("Wrong password");
        u.lastSeen = System.currentTimeMillis();
        return ok("Login successful", account(s, u));
    }

    private static JsonObject account(Store s, Store.User u) {
        JsonObject o = new JsonObject();
        o.add("user", user(s, u, u));
        o.addProperty("token", u.token);
        o.addProperty("rongcloud_token", u.imToken);
        o.add("promoter_user_id", JsonNull.INSTANCE);
        return o;
    }

    static boolean real(Store.User u) {
        // Ids 1 and 2 are never real. They cannot use user/ paths, be followed or found in search,
        // and viewing them records no view. getSysMessages reads the chat with id 2.
        return !"1".equals(u.id) && !"2".equals(u.id);
    }

    /** Applies the present profile fields after checking all of them; returns an error or null. */
    private static String updateProfile(Store.User u, Map<String, String> f) {
        // Every present field is validated before anything is written, so a failing request
        // changes nothing.
        String birthday = f.get("birthday"), province = f.get("province_id"), city = f.get("city_id");
        if (f.containsKey("nickname") && blank(f.get("nickname"))) return "Please enter a nickname";
        if (birthday != null && parseDate(birthday) == null) return "Invalid birthday";
        if (f.containsKey("country_id") && !Store.COUNTRY_ID.equals(f.get("country_id"))) return "Unknown country";
        // Province and city go together. The province must be level "2" and the city's parent. A
        // city without a province fails.
        if (province != null || city != null) {
            Store.Place p = Store.PLACES.get(province), c = Store.PLACES.get(city);
            if (p == null || c == null || !"2".equals(p.level) || !p.id.equals(c.pid)) return "Unknown region";
        }
        for (String k : Store.OPTION_KEYS) {
            if (f.containsKey(k) && !Store.validOption(k, f.get(k))) return "Invalid value for " + k;
        }
        // Angle brackets are swapped for parentheses because follow notices wrap the nickname in
        // <...>.
        if (f.containsKey("nickname")) u.nickname = f.get("nickname").trim().replace('<', '(').replace('>', ')');
        if (f.containsKey("avatar")) u.avatar = f.get("avatar");
        if (birthday != null) u.birthday = birthday;
        // A province always brings its city, so the two cannot disagree.
        if (province != null) {
            u.provinceId = province;
            u.cityId = city;
        }
        for (String k : Store.OPTION_KEYS) {
            if (f.containsKey(k)) u.profile.put(k, f.get(k));
        }
        for (String k : Store.TEXT_KEYS) {
            if (f.containsKey(k)) u.profile.put(k, f.get(k));
        }
        if (f.containsKey("public_photos")) u.publicPhotos = photos(f.get("public_photos"));
        if (f.containsKey("private_photos")) u.privatePhotos = photos(f.get("private_photos"));
        return null;
    }

    private static String[] photos(String joined) {
        List<String> list = new ArrayList<>();
        // "a.jpg, ,b.jpg" gives [a.jpg, b.jpg]. An empty string gives an empty array, not null.
        for (String p : joined.split(",")) {
            if (!p.trim().isEmpty()) list.add(p.trim());
        }
        return list.toArray(new String[0]);
    }

    // ---- user views ----

    /** The full user record (myUserInfo, login, viewUser); the phone only for the owner; voiceInfo the open mic or null. */
    static JsonObject user(Store s, Store.User u, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("nickname", u.nickname);
        // Phone and point are shown only when users view their own record.
        o.addProperty("phone", u == viewer ? u.phone : null);
        o.addProperty("avatar", u.avatar);
        o.addProperty("sex", u.sex);
        o.addProperty("birthday", u.birthday);
        o.add("region", region(u));
        // country_id is set only when a region is set, the same rule region(u) uses.
        o.addProperty("country_id", u.cityId == null ? null : Store.COUNTRY_ID);
        o.addProperty("province_id", u.provinceId);
        o.addProperty("city_id", u.cityId);
        vip(o, u);
        // Seconds since the epoch, while lastSeen is in milliseconds.
        o.addProperty("active_at", String.valueOf(u.lastSeen / 1000));
        for (String k : Store.OPTION_KEYS) o.addProperty(k, u.option(k));
        for (String k : Store.TEXT_KEYS) o.addProperty(k, orEmpty(u.profile.get(k)));
        o.add("public_photos", strings(u.publicPhotos));
        o.add("private_photos", strings(u.privatePhotos));
        o.add("settings", settings(u));
        o.addProperty("status", "1");
        o.addProperty("authentication", u.authentication);
        o.addProperty("created_at", Store.dateTime(u.createdAt));
        o.addProperty("updated_at", Store.dateTime(u.lastSeen));
        o.addProperty("is_real_user", "1");
        o.addProperty("point", u == viewer && u.point != null ? u.point[0] + " " + u.point[1] : null);
        o.add("voiceInfo", u.listing == null ? JsonNull.INSTANCE : Voice.info(u));
        return o;
    }

    private static JsonObject viewUser(Store s, Store.User me, String id) {
        Store.User u = s.users.get(id);
        if (u == null) return fail("No such user");
        if (u != me && real(u)) {
            LinkedHashMap<String, Long> viewers = s.views.get(u.id);
            // Removing before putting moves a repeat viewer to the end of the insertion order with
            // the new time.
            if (viewers == null) s.views.put(u.id, viewers = new LinkedHashMap<>());
            viewers.remove(me.id);
            viewers.put(me.id, System.currentTimeMillis());
        }
        JsonObject o = user(s, u, me);
        o.addProperty("is_follow", s.follows(me.id, u.id) ? "1" : "0");
        return ok("", o);
    }

    private static void vip(JsonObject o, Store.User u) {
        o.addProperty("is_vip", u.isVip() ? "1" : "0");
        // vipEnd 0 means no membership was ever bought, and that is sent as "".
        o.addProperty("vip_end_time", u.vipEnd == 0 ? "" : String.valueOf(u.vipEnd / 1000));
    }

    static JsonElement region(Store.User u) {
        if (u.cityId == null) return JsonNull.INSTANCE;
        JsonObject r = new JsonObject();
        r.add("country", location(Store.PLACES.get(Store.COUNTRY_ID)));
        r.add("province", location(Store.PLACES.get(u.provinceId)));
        r.add("city", location(Store.PLACES.get(u.cityId)));
        return r;
    }

    private static JsonObject location(Store.Place p) {
        JsonObject o = area(p);
        o.addProperty("code", p.id);
        o.addProperty("name_pinyin", p.pinyin);
        o.addProperty("pid", p.pid);
        o.addProperty("hide", "0");
        o.addProperty("level", p.level);
        return o;
    }

    private static JsonObject area(Store.Place p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("name", p.name);
        o.addProperty("name_en", p.name);
        String path = p.id;
        // Walks up the parents until a pid is not in PLACES, building the id path from the root
        // down, e.g. "1,12,1201".
        for (Store.Place up = Store.PLACES.get(p.pid); up != null; up = Store.PLACES.get(up.pid)) path = up.id + "," + path;
        o.addProperty("path", path);
        return o;
    }

    private static JsonObject region(Map<String, String> f) {
        JsonArray list = new JsonArray();
        for (Store.Place p : Store.PLACES.values()) {
            // Both level and pid must be sent. A missing one matches nothing, so the list is
            // empty.
            if (p.level.equals(f.get("level")) && p.pid.equals(f.get("pid"))) list.add(area(p));
        }
        return ok("", wrap(list));
    }

    private static JsonObject settings(Store.User u) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : u.settings.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    static String age(Store.User u) {
        Date birth = parseDate(u.birthday);
        // An empty or invalid birthday gives "", which matches() treats as age -1.
        if (birth == null) return "";
        Calendar now = Calendar.getInstance(), b = Calendar.getInstance();
        b.setTime(birth);
        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        // Subtracts one while this year's birthday has not yet come. For example, born on day 300
        // and asked on day 200 twelve years later gives 11.
        if (now.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR)) age--;
        return String.valueOf(Math.max(age, 0));
    }

    static boolean online(Store.User u) {
        // Online means seen within the last five minutes.
        return System.currentTimeMillis() - u.lastSeen < ONLINE_MS;
    }

    // ---- discovery ----

    private static JsonObject search(Store s, final Store.User me, String op, Map<String, String> f) {
        // A valid point sent with the search also becomes the user's stored point.
        double[] point = parsePoint(f.get("point"));
        if (point != null) me.point = point;
        final double[] from = me.point;
        List<Store.User> found = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            // Skips self, ids 1 and 2, incomplete profiles, users hidden from search, and blocked
            // pairs.
            if (u == me || !real(u) || !u.complete() || "0".equals(u.settings.get("status_visible_in_search"))
                    || s.blocked(me, u)) {
                continue;
            }
            if ("onlineIndex".equals(op) && !online(u)) continue;
            if ("getRecommendVip".equals(op) && !u.isVip()) continue;
            if (matches(u, f, from)) found.add(u);
        }
        Comparator<Store.User> order;
        if ("onlineIndex".equals(op)) {
            order = (a, b) -> Long.compare(b.lastSeen, a.lastSeen);
        } else if ("newlyJoinedIndex".equals(op)) {
            order = (a, b) -> Long.compare(b.createdAt, a.createdAt);
        } else {
            // Nearest first. Users without a point have infinite distance and sort last.
            order = (a, b) -> Double.compare(distance(from, a), distance(from, b));
        }
        Collections.sort(found, order);
        // getRecommendVip always returns only the first page and ignores "page".
        List<Store.User> shown = "getRecommendVip".equals(op)
                ? found.subList(0, Math.min(Store.PAGE, found.size())) : page(found, f.get("page"));
        JsonArray list = new JsonArray();
        for (Store.User u : shown) {
            list.add("cardIndex".equals(op) ? card(u) : searchItem(u, from));
        }
        return ok("", wrap(list));
    }

    private static boolean matches(Store.User u, Map<String, String> f, double[] from) {
        String sex = f.get("sex");
        // Only "1" and "2" filter by sex; any other value means either.
        if (("1".equals(sex) || "2".equals(sex)) && !sex.equals(u.sex)) return false;
        int[] age = range(f.get("age"));
        if (age != null) {
            int a = toInt(age(u), -1);
            if (a < age[0] || a > age[1]) return false;
        }
        int[] height = range(f.get("height"));
        // The full range 1_77 means no height filter. Any narrower range drops users with no
        // height.
        if (height != null && (height[0] > 1 || height[1] < 77)) {
            int h = toInt(u.option("height"), 0);
            if (h == 0 || h < height[0] || h > height[1]) return false;
        }
        if (!blank(f.get("distance"))) {
            // A non-numeric distance means no limit. Users without a point are still dropped,
            // since infinity exceeds any limit.
            double max = toLong(f.get("distance"), Long.MAX_VALUE);
            if (distance(from, u) > max) return false;
        }
        for (String k : FILTER_OPTIONS) {
            String v = f.get(k);
            // "0" or blank means any value for that option.
            if (!blank(v) && !"0".equals(v) && !v.equals(u.option(k))) return false;
        }
        return true;
    }

    private static int[] range(String value) {
        if (blank(value)) return null;
        String[] parts = value.split("_");
        if (parts.length != 2) return null;
        int lo = toInt(parts[0], -1), hi = toInt(parts[1], -1);
        // "18_30" and "30_18" both give [18, 30]. Malformed or negative input gives null, which
        // means no filter.
        return lo < 0 || hi < 0 ? null : new int[]{Math.min(lo, hi), Math.max(lo, hi)};
    }

    /** Metres between the point and the user's last known point; infinite when either is unknown. */
    static double distance(double[] from, Store.User u) {
        if (from == null || u.point == null) return Double.POSITIVE_INFINITY;
        // Points are stored longitude first, latitude second.
        double lat1 = Math.toRadians(from[1]), lat2 = Math.toRadians(u.point[1]);
        double dLat = lat2 - lat1, dLon = Math.toRadians(u.point[0] - from[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Haversine on a 6371 km sphere. The min(1, …) keeps rounding from pushing asin out of its
        // domain.
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static JsonObject listed(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("signature", orEmpty(u.profile.get("signature")));
        vip(o, u);
        o.addProperty("authentication", u.authentication);
        o.addProperty("is_online", online(u) ? "1" : "0");
        o.addProperty("is_real_user", "1");
        o.addProperty("is_recommend_vip", u.isVip() ? "1" : "0");
        o.add("region", region(u));
        o.add("settings", settings(u));
        o.addProperty("active_at", String.valueOf(u.lastSeen / 1000));
        return o;
    }

    private static JsonObject searchItem(Store.User u, double[] from) {
        JsonObject o = listed(u);
        o.addProperty("age", age(u));
        double d = distance(from, u);
        // Whole metres, or "" when either point is unknown.
        o.addProperty("distance", Double.isInfinite(d) ? "" : String.valueOf(Math.round(d)));
        o.addProperty("height", u.option("height"));
        return o;
    }

    private static JsonObject card(Store.User u) {
        JsonObject o = listed(u);
        o.addProperty("birthday", u.birthday);
        int photos = (u.publicPhotos == null ? 0 : u.publicPhotos.length)
                + (u.privatePhotos == null ? 0 : u.privatePhotos.length);
        o.addProperty("photo_num", String.valueOf(photos));
        o.add("public_photos", strings(u.publicPhotos));
        o.add("private_photos", strings(u.privatePhotos));
        return o;
    }

    // ---- follows and views ----

    private static JsonObject follow(Store s, Store.User me, String id) {
        Store.User to = s.users.get(id);
        if (to == null || !real(to)) return fail("No such user");
        if (to == me) return fail("You cannot follow yourself");
        LinkedHashMap<String, Long> mine = s.follows.get(me.id);
        if (mine == null) s.follows.put(me.id, mine = new LinkedHashMap<>());
        // A repeat follow succeeds without a second notice or a new timestamp.
        if (mine.containsKey(to.id)) return done("Already followed");
        mine.put(to.id, System.currentTimeMillis());
        JsonObject extra = new JsonObject();
        extra.addProperty("type", "follow");
        extra.addProperty("user_id", me.id);
        s.systemNotice("1", to.id, "<" + me.nickname + "> followed you", extra);
        return done("Followed");
    }

    private static JsonObject favourites(Store s, Store.User me, String op, Map<String, String> f) {
        final Map<String, Long> when = new LinkedHashMap<>();
        if ("meFollowUserIndex".equals(op)) {
            Map<String, Long> mine = s.follows.get(me.id);
            if (mine != null) when.putAll(mine);
        } else if ("followMeUserIndex".equals(op)) {
            for (Map.Entry<String, LinkedHashMap<String, Long>> e : s.follows.entrySet()) {
                Long t = e.getValue().get(me.id);
                if (t != null) when.put(e.getKey(), t);
            }
        } else {
            Map<String, Long> viewers = s.views.get(me.id);
            if (viewers != null) when.putAll(viewers);
        }
        List<String> ids = new ArrayList<>(when.keySet());
        // Newest first by follow or view time, then paged.
        Collections.sort(ids, (a, b) -> Long.compare(when.get(b), when.get(a)));
        JsonArray list = new JsonArray();
        for (String id : page(ids, f.get("page"))) {
            Store.User u = s.users.get(id);
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            o.addProperty("nickname", u.nickname);
            o.addProperty("avatar", u.avatar);
            o.addProperty("age", age(u));
            vip(o, u);
            o.addProperty("status", "1");
            o.addProperty("is_real_user", "1");
            o.addProperty("me_follow", s.follows(me.id, u.id) ? "1" : "0");
            o.add("region", region(u));
            list.add(o);
        }
        return ok("", wrap(list));
    }

    // ---- chat records ----

    /** The newest page of records with the peer older than the cursor, oldest first. */
    private static JsonObject records(Store s, Store.User me, String peer, String cursor) {
        if (peer == null || !s.users.containsKey(peer)) return fail("No such user");
        // The cursor is a record id and is exclusive. An unparsable cursor means no limit.
        long before = blank(cursor) ? Long.MAX_VALUE : toLong(cursor, Long.MAX_VALUE);
        List<Store.ChatRecord> chat = new ArrayList<>();
        for (Store.ChatRecord r : s.records) {
            boolean between = (r.from.equals(me.id) && r.to.equals(peer)) || (r.from.equals(peer) && r.to.equals(me.id));
            if (between && r.id < before) chat.add(r);
        }
        JsonArray list = new JsonArray();
        // Keeps the last PAGE matches in store order. For example, 45 matches and a page of 20
        // keep indexes 25 to 44.
        for (Store.ChatRecord r : chat.subList(Math.max(0, chat.size() - Store.PAGE), chat.size())) {
            Store.User from = s.users.get(r.from);
            JsonObject sender = new JsonObject();
            sender.addProperty("id", from.id);
            sender.addProperty("name", from.nickname);
            sender.addProperty("portrait", from.avatar);
            JsonObject content = new JsonObject();
            content.addProperty("content", r.text);
            content.add("extra", r.extra == null ? JsonNull.INSTANCE : r.extra);
            content.add("user", sender);
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(r.id));
            o.addProperty("from_user_id", r.from);
            o.addProperty("to_user_id", r.to);
            o.addProperty("objectName", "RC:TxtMsg");
            o.addProperty("source", "im");
            o.addProperty("msg_timestamp", String.valueOf(r.time));
            o.addProperty("msgUID", "M" + r.id);
            o.add("content", content);
            o.addProperty("channelType", "PERSON");
            o.addProperty("sensitiveType", "0");
            o.addProperty("receiveTotal", 0);
            list.add(o);
        }
        return ok("", wrap(list));
    }

    private static JsonObject limitInfo(Store s, Store.User me, String peer) {
        if (peer == null || !s.users.containsKey(peer)) return fail("No such user");
        long last = 0, lastSent = 0;
        int received = 0, sent = 0;
        for (Store.ChatRecord r : s.records) {
            if (r.from.equals(me.id) && r.to.equals(peer)) {
                sent++;
                last = lastSent = r.id;
            } else if (r.from.equals(peer) && r.to.equals(me.id)) {
                received++;
                last = r.id;
            }
        }
        JsonObject o = new JsonObject();
        // 0 means no record in that direction and is sent as "".
        o.addProperty("chatRecordId", last == 0 ? "" : String.valueOf(last));
        o.addProperty("sendChatRecordId", lastSent == 0 ? "" : String.valueOf(lastSent));
        o.addProperty("receiveTotal", received);
        o.addProperty("sendTotal", sent);
        return ok("", o);
    }

    // ---- orders ----

    private static JsonObject pack(Store.Pack p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("name", p.name);
        o.addProperty("price", p.price);
        return o;
    }

    private static JsonObject order(Store s, Store.User me, Map<String, String> f) {
        String payType = f.get("pay_type");
        Store.Pack pack = Store.PACKS.get(f.get("vip_package_id"));
        if (pack == null) return fail("No such package");
        // Only pay types 1, 2 and 4 exist, and each gets its own payload below.
        if (!"1".equals(payType) && !"2".equals(payType) && !"4".equals(payType)) return fail("Unsupported payment type");
        if ("verify".equals(pack.kind) && "1".equals(me.authentication)) return fail("You are already verified");
        Store.Order o = new Store.Order();
        o.seq = s.nextOrder++;
        // For example, seq 42 gives "SO00000042".
        o.id = String.format(Locale.ROOT, "SO%08d", o.seq);
        o.userId = me.id;
        o.pack = pack;
        o.packageId = pack.id;
        o.payType = payType;
        o.promoter = f.get("promoter_user_id");
        o.createdAt = System.currentTimeMillis();
        // The order stays unpaid until pay() is called with its id.
        s.orders.put(o.id, o);
        JsonObject info = new JsonObject();
        String sign = Store.hex(16);
        if ("1".equals(payType)) {
            info.addProperty("mypInfo", "out_trade_no=" + o.id + "&subject=" + pack.name.replace(' ', '+')
                    + "&total_amount=" + pack.price + "&sign=" + sign);
        } else if ("2".equals(payType)) {
            JsonObject wx = new JsonObject();
            // Uses the same app id that config sends to the client.
            wx.addProperty("appid", config(s).get("wx_appid").getAsString());
            wx.addProperty("partnerid", "1000000001");
            wx.addProperty("prepayid", o.id);
            wx.addProperty("noncestr", Store.hex(8));
            wx.addProperty("sign", sign);
            wx.addProperty("timestamp", String.valueOf(o.createdAt / 1000));
            info.add("mhtpInfo", wx);
        } else {
            JsonObject iapp = new JsonObject();
            iapp.addProperty("transid", o.id);
            info.add("iappPayInfo", iapp);
        }
        return ok("Order created", info);
    }

    /** Payment confirmation (test hook only): grants the package once. */
    static boolean pay(Store s, String orderId) {
        Store.Order o = s.orders.get(orderId);
        // A second confirmation of the same order returns false and grants nothing.
        if (o == null || o.paid) return false;
        Store.User u = s.users.get(o.userId);
        long now = System.currentTimeMillis();
        o.paid = true;
        o.paidAt = now;
        if ("vip".equals(o.pack.kind)) {
            // An active membership is extended rather than restarted. With 10 days left, a 30-day
            // pack ends 40 days from now.
            u.vipEnd = Math.max(now, u.vipEnd) + o.pack.days * 86400000L;
            s.systemNotice("2", u.id, "Your membership is active until " + Store.dateTime(u.vipEnd) + ".", null);
        } else if ("verify".equals(o.pack.kind)) {
            u.authentication = "1";
        } else {
            u.coin += o.pack.coins;
        }
        return true;
    }

    static JsonObject rechargeRecord(Store.Order o) {
        JsonObject r = new JsonObject();
        r.addProperty("id", o.seq);
        // userId, payType and packageId must be numeric, or parseInt throws.
        r.addProperty("user_id", Integer.parseInt(o.userId));
        r.addProperty("description", "coin".equals(o.pack.kind) ? "Recharge " + o.pack.name
                : "vip".equals(o.pack.kind) ? "Membership " + o.pack.name : o.pack.name);
        r.addProperty("order_no", o.id);
        r.addProperty("price", o.pack.price);
        r.addProperty("pay_type", Integer.parseInt(o.payType));
        r.addProperty("type", "vip".equals(o.pack.kind) ? 1 : "coin".equals(o.pack.kind) ? 2 : 3);
        r.addProperty("pay_status", 1);
        r.addProperty("payment_no", "P" + o.id);
        r.addProperty("vip_package_id", Integer.parseInt(o.packageId));
        r.addProperty("vip_duration", o.pack.days);
        r.addProperty("coin", o.pack.coins);
        r.addProperty("promoter_user_id", o.promoter);
        r.addProperty("created_at", o.createdAt / 1000);
        // An unpaid order has paidAt 0, so updated_at is 0.
        r.addProperty("updated_at", o.paidAt / 1000);
        return r;
    }

    // ---- fixed replies ----

    private static JsonObject selectConfig() {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, List<String[]>> e : Store.OPTIONS.entrySet()) {
            JsonArray list = new JsonArray();
            for (String[] v : e.getValue()) {
                JsonObject item = new JsonObject();
                item.addProperty("text", v[0]);
                item.addProperty("value", v[1]);
                list.add(item);
            }
            o.add(e.getKey(), list);
        }
        return o;
    }

    private static JsonObject config(Store s) {
        JsonObject o = new JsonObject();
        o.addProperty("android_version", s.androidVersion);
        o.addProperty("version", "2.0.0");
        o.addProperty("wx_appid", "wx5tandin0000001");
        o.addProperty("cankaimai_sex", s.openMicSex);
        o.add("autoSendMessageInfo", JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject payConfig(Store s) {
        JsonObject o = new JsonObject();
        o.addProperty("pay", s.payMode);
        o.addProperty("mhtp_show", "1");
        o.addProperty("mhtp_show_android", "1");
        o.addProperty("myp_show_android", "1");
        return o;
    }

    private static JsonObject ossToken(Store s) {
        // The token is kept with its expiry, one hour from now. Expiration repeats it as UTC
        // ISO-8601.
        long expiry = System.currentTimeMillis() + 3600 * 1000L;
        String token = Store.hex(24);
        s.ossTokens.put(token, expiry);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject credentials = new JsonObject();
        credentials.addProperty("AccessKeyId", "STS." + Store.hex(8));
        credentials.addProperty("AccessKeySecret", Store.hex(16));
        credentials.addProperty("SecurityToken", token);
        credentials.addProperty("Expiration", iso.format(new Date(expiry)));
        JsonObject role = new JsonObject();
        role.addProperty("Arn", "acs:ram::standin:role/app-upload/" + token.substring(0, 8));
        role.addProperty("AssumedRoleId", Store.hex(8));
        JsonObject o = new JsonObject();
        o.addProperty("RequestId", Store.hex(16));
        o.add("AssumedRoleUser", role);
        o.add("Credentials", credentials);
        return o;
    }

    // ---- helpers ----

    static JsonObject envelope(int status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        // A null message is sent as "".
        r.addProperty("message", message == null ? "" : message);
        return r;
    }

    static JsonObject ok(String message, JsonElement data) {
        JsonObject r = envelope(1, message);
        r.add("data", data);
        return r;
    }

    /** A pure action's success: data is an empty wrapped list. */
    static JsonObject done(String message) {
        return ok(message, wrap(new JsonArray()));
    }

    static JsonObject fail(String message) {
        JsonObject r = envelope(0, message);
        // Failures carry {"data":[]} like done(), so callers can read data the same way.
        r.add("data", wrap(new JsonArray()));
        return r;
    }

    static JsonObject wrap(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("data", list);
        return o;
    }

    static <T> List<T> page(List<T> all, String page) {
        // Pages start at 1, and missing or invalid values mean page 1. For example, page 3 with a
        // page size of 20 starts at index 40. Past the end, the result is empty.
        int p = Math.max(1, toInt(page, 1));
        int from = Math.min(all.size(), (p - 1) * Store.PAGE);
        return all.subList(from, Math.min(all.size(), from + Store.PAGE));
    }

    private static JsonElement strings(String[] values) {
        // Null stays JSON null rather than an empty array.
        if (values == null) return JsonNull.INSTANCE;
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    /** "longitude latitude" (space or comma) or null. */
    static double[] parsePoint(String point) {
        if (blank(point)) return null;
        // For example, "116.4,39.9" gives [116.4, 39.9]. Out-of-range values and NaN fail the
        // bound check and give null.
        String[] parts = point.trim().split("[\\s,]+");
        if (parts.length != 2) return null;
        try {
            double lon = Double.parseDouble(parts[0]), lat = Double.parseDouble(parts[1]);
            return Math.abs(lon) <= 180 && Math.abs(lat) <= 90 ? new double[]{lon, lat} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** yyyy-MM-dd not in the future, else null. */
    static Date parseDate(String value) {
        if (value == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        // Strict parsing plus the round-trip compare rejects unpadded fields and impossible days.
        // The default time zone is used.
        format.setLenient(false);
        try {
            Date d = format.parse(value);
            return d.after(new Date()) || !format.format(d).equals(value) ? null : d;
        } catch (ParseException e) {
            return null;
        }
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    static String orEmpty(String v) {
        return v == null ? "" : v;
    }

    static int toInt(String v, int fallback) {
        try {
            // Also catches null input (NullPointerException) and returns the fallback.
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static long toLong(String v, long fallback) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
