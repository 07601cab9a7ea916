/*
 * Runs one HTTP server on a free loopback port for the whole test JVM. It answers each path from
 * the shared replies map and counts hits per path. Tests change replies before a request and read
 * hits afterwards. Both maps are concurrent because the server thread uses them while the test
 * thread does too. Every call to start also restores the default two-app ad list. runUntil is how
 * tests let the main looper deliver the replies.
 */
package welratra.vidsplayerra.e;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import welratra.vidsplayerra.e.localAd.AdConfig;

/**
 * The ad server of the tests, on this machine: the "adserver" setting points the app's HTTP client
 * at it. A path without a reply answers 500 with a body that is no JSON.
 */
public class TestServer {
    public static final String ADS = "/localadservice/getalladsnew.php";
    public static final String CONFIG = "/adservice/get_config.php";
    /**
     * Keyed by the exact path, without the query; a missing key gives a 500.
     */
    public static final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Counts every request by path, whether or not a reply was set for it.
     */
    public static final Map<String, Integer> hits = new ConcurrentHashMap<>();
    /**
     * Base address set by the first start; null before that.
     */
    public static String url;
    private static HttpServer server;

    /** Starts the server once; call it before the application is created. */
    public static void start() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, which is read back below into url.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                hits.merge(path, 1, Integer::sum);
                String reply = replies.get(path);
                // Sent as UTF-8, and the length in the headers is the byte count, not the
                // character count.
                byte[] body = (reply == null ? "server error" : reply).getBytes(UTF_8);
                exchange.sendResponseHeaders(reply == null ? 500 : 200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
            // ShadowAsyncHttpClient reads this property on every request, so changing it redirects
            // all later requests.
            System.setProperty("adserver", url);
        }
        // Runs on every call, so calling start again resets the ad reply after a test has replaced
        // it.
        replies.put(ADS, adList(app(1), app(2)));
    }

    /**
     * Builds one ad-list entry. For example, app(2) gives App 2, com.example.app2, url +
     * /icon2.png and the ids inter2, banner2, native2 and appid2.
     */
    public static String app(int n) {
        return "{app_name:'App " + n + "', package_name:'com.example.app" + n + "', app_icon:'" + url
                + "/icon" + n + ".png', privacypolicy:'', moreapps:'', admob_inter:'inter" + n
                + "', admob_banner:'banner" + n + "', admob_native:'native" + n + "', admob_appid:'appid" + n + "'}";
    }

    public static String adList(String... entries) {
        return "{success:1, data:[" + String.join(",", entries) + "]}";
    }

    /** Waits for the ad list that MyApplication requests as it starts. */
    public static void awaitAdList() {
        // Cleared first so that an earlier load is not taken for the one awaited. If no load is
        // under way, the wait ends in a timeout.
        AdConfig.adsLoaded = false;
        runUntil(() -> AdConfig.adsLoaded);
    }

    /** Lets the app's main thread run, network replies included, until the condition holds. */
    public static void runUntil(BooleanSupplier condition) {
        // A 5 s real-time limit: the test fails with "timed out" rather than hanging.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs only tasks that are already due, without moving the fake clock. The 10 ms
            // sleep gives network threads time to post their replies.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
