/*
 * Stand-in server (test scope) for the app's backend, the IM relay, RTC channels and OSS media,
 * built on OkHttp's MockWebServer: 127.0.0.1:443 (TLS, key store from the system property
 * "standin.keystore", password "changeit") and 127.0.0.1:80 share one Dispatcher and one in-memory
 * Store. Routing is by path with the leading slashes collapsed, whatever the host. API replies are
 * HTTP 200 JSON envelopes, IM/RTC replies follow stubs' wire protocol.
 * The static methods below start it (once per JVM) and are the tests' own hooks: nothing in the
 * app reaches them (orders are only paid here).
 */
package com.welmetra.newpackage.standin;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.google.gson.JsonObject;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public final class StandInServer {

    private static final char[] PASSWORD = "changeit".toCharArray();
    private static Store store = new Store();
    private static MockWebServer tls, plain;
    /** Requests made to fail, by path (without leading slashes, e.g. "api/user/getFollowList"). */
    private static final Map<String, Failure> failing = new HashMap<>();
    /** Requests received, by path as in failing. */
    private static final Map<String, Integer> received = new HashMap<>();
    /** MockWebServer logs every request at INFO (the IM stand-in polls twice a second); held so the level sticks. */
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());

    private StandInServer() {
    }

    /** A user made by registerUser: its id, API token and IM token. */
    public static final class Account {
        public final String id, token, imToken;

        Account(String id, String token, String imToken) {
            this.id = id;
            this.token = token;
            this.imToken = imToken;
        }
    }

    /** Starts both listeners once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (tls != null) return;
        LOG.setLevel(Level.WARNING);
        String path = System.getProperty("standin.keystore");
        if (path == null) throw new IllegalStateException("system property standin.keystore (server.p12) is not set");
        // The JDK's own providers serve TLS: inside Robolectric, Conscrypt is the first provider
        // and cannot do the server side.
        KeyStore keyStore = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        Dispatcher dispatcher = new Router();
        InetAddress local = InetAddress.getByName("127.0.0.1");
        MockWebServer secure = new MockWebServer();
        secure.useHttps(context.getSocketFactory(), false);
        secure.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        secure.setDispatcher(dispatcher);
        secure.start(local, 443);
        MockWebServer open = new MockWebServer();
        open.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        open.setDispatcher(dispatcher);
        try {
            open.start(local, 80);
        } catch (Exception e) {
            secure.shutdown();
            throw e;
        }
        tls = secure;
        plain = open;
    }

    // ---- test hooks ----

    /** Forgets every user (but the system users "1" and "2"), message, order and upload. */
    public static void reset() {
        synchronized (StandInServer.class) {
            store = new Store();
        }
        synchronized (failing) {
            failing.clear();
            received.clear();
        }
    }

    /** How a request made to fail fails. */
    public enum Failure {
        /** A reply whose status is 0. */
        STATUS,
        /** The connection is dropped before a reply (a network error). */
        DISCONNECT,
        /** An HTML error page in place of JSON. */
        NOT_JSON
    }

    /**
     * Makes every later request to the path ("api/..." without leading slashes) fail that way,
     * until it is called with null.
     */
    public static void setFailing(String path, Failure failure) {
        synchronized (failing) {
            if (failure == null) failing.remove(path);
            else failing.put(path, failure);
        }
    }

    /** How many requests to the path ("api/..." without leading slashes) came since reset. */
    public static int requests(String path) {
        synchronized (failing) {
            return received.getOrDefault(path, 0);
        }
    }

    /**
     * Registers a user as /api/register does (no SMS code). With a nickname and birthday the
     * profile is completed too (region: the first city of the table) so that it shows in lists;
     * point is "longitude latitude" or null.
     */
    public static Account registerUser(String phone, String password, String sex, String nickname,
                                       String birthday, String point) {
        Store s = store();
        synchronized (s) {
            if (s.byPhone(phone) != null) throw new IllegalStateException("phone registered: " + phone);
            Store.User u = s.newUser(phone, password, sex);
            if (nickname != null) u.nickname = nickname;
            if (birthday != null) {
                u.birthday = birthday;
                u.provinceId = "11";
                u.cityId = "1101";
            }
            u.point = Api.parsePoint(point);
            return new Account(u.id, u.token, u.imToken);
        }
    }

    /** The SMS code last issued for the phone, or null. */
    public static String lastSmsCode(String phone) {
        Store s = store();
        synchronized (s) {
            return s.smsCodes.get(phone);
        }
    }

    public static String userIdByPhone(String phone) {
        Store s = store();
        synchronized (s) {
            Store.User u = s.byPhone(phone);
            return u == null ? null : u.id;
        }
    }

    /** The id of the user's newest order (paid or not), or null. */
    public static String lastOrderId(String userId) {
        Store s = store();
        synchronized (s) {
            String last = null;
            for (Store.Order o : s.orders.values()) {
                if (o.userId.equals(userId)) last = o.id;
            }
            return last;
        }
    }

    /** Confirms the payment of an unpaid order: VIP time, verification or coins take effect. */
    public static boolean markOrderPaid(String orderId) {
        Store s = store();
        synchronized (s) {
            return Api.pay(s, orderId);
        }
    }

    public static void setCoins(String userId, int coins) {
        Store s = store();
        synchronized (s) {
            s.users.get(userId).coin = coins;
        }
    }

    /** "1" = paid verification (the default), anything else = free. */
    public static void setAuthenticationSwitch(String value) {
        Store s = store();
        synchronized (s) {
            s.authenticationSwitch = value;
        }
    }

    /** The pay mode that api/payConfig reports: "1" (the default) = Alipay/WeChat, "2" = iapppay. */
    public static void setPayMode(String pay) {
        Store s = store();
        synchronized (s) {
            s.payMode = pay;
        }
    }

    /** The cankaimai_sex that api/config reports: "0" (the default) everyone may open a mic, "1" men, "2" women. */
    public static void setOpenMicSex(String sex) {
        Store s = store();
        synchronized (s) {
            s.openMicSex = sex;
        }
    }

    /** The android_version that api/config reports ("2.0.0" by default). */
    public static void setAndroidVersion(String version) {
        Store s = store();
        synchronized (s) {
            s.androidVersion = version;
        }
    }

    private static synchronized Store store() {
        return store;
    }

    // ---- routing ----

    private static final class Router extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            drain();
            String path = request.getPath();
            int q = path.indexOf('?');
            if (q >= 0) path = path.substring(0, q);
            while (path.startsWith("/")) path = path.substring(1);
            Failure failure;
            synchronized (failing) {
                failure = failing.get(path);
                received.merge(path, 1, Integer::sum);
            }
            if (failure == Failure.DISCONNECT) {
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
            }
            if (failure == Failure.NOT_JSON) {
                return new MockResponse().setResponseCode(502).setHeader("Content-Type", "text/html")
                        .setBody("<html><body>Bad Gateway</body></html>");
            }
            if (failure == Failure.STATUS) {
                return json(Api.fail("Failed"));
            }
            String method = request.getMethod();
            Store s = store();
            try {
                synchronized (s) {
                    if ("PUT".equals(method)) {
                        return Relay.put(s, host(request), decode(path), request.getBody().readByteArray(),
                                request.getHeader("x-oss-security-token"));
                    }
                    if ("GET".equals(method)) return Relay.get(s, decode(path));
                    Map<String, String> form = form(request.getBody().readUtf8());
                    if (path.startsWith("im/")) return json(Relay.im(s, path.substring(3), form));
                    if (path.startsWith("rtc/")) return json(Relay.rtc(s, path.substring(4), form));
                    if (path.startsWith("api/")) {
                        return json(Api.handle(s, path.substring(4), form, request.getHeader("Authorization")));
                    }
                }
                return new MockResponse().setResponseCode(404);
            } catch (Exception e) {
                e.printStackTrace();
                JsonObject error = Api.fail("Server error: " + e);
                error.addProperty("code", 500);
                return json(error);
            }
        }
    }

    /** MockWebServer keeps every request for takeRequest; nothing here reads them. */
    private static void drain() {
        for (MockWebServer server : new MockWebServer[]{tls, plain}) {
            try {
                while (server != null && server.takeRequest(0, TimeUnit.NANOSECONDS) != null) {
                    // dropped
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static String host(RecordedRequest request) {
        String host = request.getHeader("Host");
        if (host == null) return "";
        int colon = host.indexOf(':');
        return colon < 0 ? host : host.substring(0, colon);
    }

    private static MockResponse json(JsonObject body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (body == null || body.isEmpty()) return map;
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static String decode(String path) throws Exception {
        return URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
    }
}
