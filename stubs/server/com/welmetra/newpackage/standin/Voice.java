/*
 * Stand-in server (test scope): api/user/voice/* — open-mic listings, calls charged per minute in
 * coins from the caller (master) to the host (guest), and the wallet (balance, recharge and call
 * records, withdrawals of call earnings).
 */
package com.welmetra.newpackage.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Voice {

    /** coins per unit of money: the balance and withdrawals are shown as money */
    private static final int COINS_PER_YUAN = 10;
    private static final int MIN_WITHDRAW_COINS = 10;

    private Voice() {
    }

    static JsonObject handle(Store s, Store.User me, String op, Map<String, String> f) {
        long now = System.currentTimeMillis();
        switch (op) {
            case "index":
                return index(s, me, f);
            case "store": {
                int coin = Api.toInt(f.get("coin"), 0);
                String hideSex = f.get("hide_sex");
                if (Api.blank(f.get("description"))) return Api.fail("Please enter a description");
                if (Api.blank(f.get("voice"))) return Api.fail("Please record your voice");
                if (coin < 1 || coin > 999) return Api.fail("The price must be 1 to 999 coins");
                if (!"0".equals(hideSex) && !me.sex.equals(hideSex)) return Api.fail("Invalid hide_sex");
                Store.Listing l = me.listing == null ? new Store.Listing() : me.listing;
                if (l.id == null) {
                    l.id = String.valueOf(s.nextListing++);
                    l.createdAt = now;
                }
                l.description = f.get("description");
                l.voice = f.get("voice");
                l.voiceSecond = String.valueOf(Math.max(0, Api.toInt(f.get("voice_second"), 0)));
                l.hideSex = hideSex;
                l.coin = coin;
                l.refreshAt = now;
                me.listing = l;
                me.voiceStatus = "0";
                return Api.done("Your open mic is published");
            }
            case "getUserVoiceInfo": {
                Store.User u = s.users.get(f.get("user_id"));
                if (u == null || u.listing == null) return Api.fail("No open mic");
                return Api.ok("", info(u));
            }
            case "setUserVoiceStatus": {
                Store.User u = s.users.get(f.get("user_id"));
                String status = f.get("status");
                if (u == null || !Api.real(u)) return Api.fail("No such user");
                if (!"0".equals(status) && !"1".equals(status)) return Api.fail("Invalid status");
                // The status of the call between the two: the caller marks both busy while ringing,
                // and either side frees both when it ends unanswered (the callee names the caller).
                u.voiceStatus = status;
                me.voiceStatus = status;
                return Api.done("");
            }
            case "accept": {
                String callId = f.get("call_id");
                Store.User master = s.users.get(f.get("master_user_id"));
                if (Api.blank(callId) || master == null || master == me || !Api.real(master)) return Api.fail("Invalid call");
                Store.Call c = s.calls.get(callId);
                if (c != null) return c.guest.equals(me.id) && !c.finished ? Api.done("") : Api.fail("Invalid call");
                c = new Store.Call();
                c.callId = callId;
                c.master = master.id;
                c.guest = me.id;
                c.coin = me.listing == null ? 0 : me.listing.coin;
                c.createdAt = c.updatedAt = now;
                s.calls.put(callId, c);
                master.voiceStatus = "1";
                me.voiceStatus = "1";
                return Api.done("Call accepted");
            }
            case "submitVoiceRecord": {
                Store.Call c = s.calls.get(f.get("call_id"));
                if (c == null || c.finished || !c.guest.equals(me.id)) return Api.fail("No such call");
                Store.User master = s.users.get(c.master);
                if (master.coin < c.coin) return Api.fail("The caller has run out of coins");
                master.coin -= c.coin;
                me.coin += c.coin;
                me.earned += c.coin;
                c.deplete += c.coin;
                c.minutes++;
                c.updatedAt = now;
                return Api.done("Charged " + c.coin + " coins");
            }
            case "finishVoice": {
                Store.Call c = s.calls.get(f.get("call_id"));
                if (c == null || !(c.guest.equals(me.id) || c.master.equals(me.id))) return Api.fail("No such call");
                if (!c.finished) {
                    c.finished = true;
                    c.updatedAt = now;
                    s.users.get(c.master).voiceStatus = "0";
                    s.users.get(c.guest).voiceStatus = "0";
                }
                return Api.done("Call ended");
            }
            case "voiceRecordIndex":
                return records(s, me, f.get("page"));
            case "myWallet": {
                JsonObject o = new JsonObject();
                o.addProperty("coin", me.coin);
                o.addProperty("balance", money(me.coin));
                o.addProperty("can_withdrawal", money(withdrawable(me)));
                o.addProperty("myp", me.myp);
                o.addProperty("myp_realname", me.mypRealname);
                return Api.ok("", o);
            }
            case "rechargeRecordIndex": {
                List<Store.Order> paid = new ArrayList<>();
                for (Store.Order o : s.orders.values()) {
                    if (o.paid && o.userId.equals(me.id)) paid.add(0, o);
                }
                JsonArray list = new JsonArray();
                for (Store.Order o : Api.page(paid, f.get("page"))) list.add(Api.rechargeRecord(o));
                return Api.ok("", list);
            }
            case "withdraw": {
                String account = f.get("myp"), name = f.get("realname");
                if (Api.blank(account) || Api.blank(name)) return Api.fail("Please enter the Alipay account and name");
                int amount = withdrawable(me);
                if (amount < MIN_WITHDRAW_COINS) {
                    return Api.fail("At least " + money(MIN_WITHDRAW_COINS) + " can be withdrawn; available: " + money(amount));
                }
                me.coin -= amount;
                me.earned -= amount;
                me.myp = account.trim();
                me.mypRealname = name.trim();
                s.withdrawals.add(new String[]{me.id, me.myp, me.mypRealname, money(amount), Store.dateTime(now)});
                return Api.done("Withdrawal of " + money(amount) + " submitted");
            }
            default:
                return Api.fail("Unknown request: user/voice/" + op);
        }
    }

    /** The listing as VoiceInfoBean; status is the owner's call status ("0" free). */
    static JsonObject info(Store.User u) {
        Store.Listing l = u.listing;
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("coin", String.valueOf(l.coin));
        o.addProperty("description", l.description);
        o.addProperty("voice", l.voice);
        o.addProperty("status", u.voiceStatus);
        o.addProperty("voice_second", l.voiceSecond);
        o.addProperty("user_id", u.id);
        o.addProperty("created_at", Store.dateTime(l.createdAt));
        o.addProperty("updated_at", Store.dateTime(l.refreshAt));
        o.addProperty("refresh_at", Store.dateTime(l.refreshAt));
        o.addProperty("hide_sex", l.hideSex);
        return o;
    }

    private static JsonObject index(Store s, Store.User me, Map<String, String> f) {
        double[] point = Api.parsePoint(f.get("point"));
        if (point != null) me.point = point;
        final double[] from = me.point;
        String sex = f.get("sex"), sort = f.get("sort");
        List<Store.User> hosts = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            if (u.listing == null || u == me || !u.complete() || s.blocked(me, u)) continue;
            if (("1".equals(sex) || "2".equals(sex)) && !sex.equals(u.sex)) continue;
            hosts.add(u);
        }
        Comparator<Store.User> order;
        if ("active".equals(sort)) {
            order = (a, b) -> Long.compare(b.lastSeen, a.lastSeen);
        } else if ("nearme".equals(sort)) {
            order = (a, b) -> Double.compare(Api.distance(from, a), Api.distance(from, b));
        } else {
            order = (a, b) -> Long.compare(b.listing.refreshAt, a.listing.refreshAt);
        }
        Collections.sort(hosts, order);
        JsonArray list = new JsonArray();
        for (Store.User u : Api.page(hosts, f.get("page"))) {
            JsonObject o = info(u);
            o.addProperty("nickname", u.nickname);
            o.addProperty("avatar", u.avatar);
            o.addProperty("sex", u.sex);
            o.addProperty("age", Api.age(u));
            o.addProperty("career", Api.orEmpty(u.profile.get("career")));
            o.addProperty("active_at", String.valueOf(u.lastSeen / 1000));
            o.addProperty("is_online", Api.online(u) ? "1" : "0");
            o.add("region", Api.region(u));
            list.add(o);
        }
        return Api.ok("", Api.wrap(list));
    }

    private static JsonObject records(Store s, Store.User me, String page) {
        List<Store.Call> mine = new ArrayList<>();
        for (Store.Call c : s.calls.values()) {
            if (c.master.equals(me.id) || c.guest.equals(me.id)) mine.add(0, c);
        }
        JsonArray list = new JsonArray();
        for (Store.Call c : Api.page(mine, page)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", c.callId);
            o.addProperty("master_user_id", c.master);
            o.addProperty("guest_user_id", c.guest);
            o.addProperty("coin", String.valueOf(c.coin));
            o.addProperty("deplete_coin", String.valueOf(c.deplete));
            o.addProperty("status", c.finished ? "1" : "0");
            o.addProperty("call_id", c.callId);
            o.addProperty("created_at", Store.dateTime(c.createdAt));
            o.addProperty("updated_at", Store.dateTime(c.updatedAt));
            o.addProperty("refresh_at", Store.dateTime(c.updatedAt));
            o.add("master", party(s.users.get(c.master)));
            o.add("guest", party(s.users.get(c.guest)));
            list.add(o);
        }
        return Api.ok("", list);
    }

    private static JsonObject party(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        return o;
    }

    /** Call earnings not yet withdrawn, as far as the coins are still there. */
    private static int withdrawable(Store.User u) {
        return Math.max(0, Math.min(u.earned, u.coin));
    }

    private static String money(int coins) {
        return String.format(Locale.ROOT, "%.2f", coins / (double) COINS_PER_YUAN);
    }
}
