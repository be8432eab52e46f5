/*
 * Static helpers shared by the test classes, built on Robolectric's application and its
 * "WALLPAPERS_PREFS" prefs. The two local HTTP servers start lazily on OS-chosen loopback ports;
 * synchronized creation gives one server each per JVM, reused by every later caller. initApp and
 * loadCatalog prepare the app's paths and catalog, and waitFor bridges the app's background
 * threads and the main looper. waitFor idles the looper between short sleeps, so callbacks those
 * threads post get to run.
 */
package carol.livewallpaper.liveandhdwallpaper;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import carol.livewallpaper.liveandhdwallpaper.catalog.Category;
import carol.livewallpaper.liveandhdwallpaper.tutorial.ServerUrlKeys;
import stubserver.ContentServer;

/** What the tests share: the content server stand-in, the app's paths and prefs, and waiting for background work. */
final class TestSupport {
    private static HttpServer server;
    private static ServerSocket dropping;

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("WALLPAPERS_PREFS", 0);
    }

    /** The content server stand-in on a free local port, serving stubs/server/content; returns its base URL. */
    static synchronized String serverUrl() throws Exception {
        if (server == null) {
            // Port 0 lets the OS pick a free port, so the URL is built from the address actually
            // bound.
            server = ContentServer.start(0, new File("stubs/server/content"));
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * A server whose connection drops halfway through each file of stubs/server/content (the catalog for any .json
     * path): it sends the first half in a chunk of a chunked reply, then closes. Returns its base URL.
     */
    static synchronized String droppingServerUrl() throws Exception {
        if (dropping == null) {
            // Bound to loopback only, with a backlog of 50 pending connections.
            dropping = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(() -> {
                while (true) {
                    // try-with-resources closes each connection after its half reply; a failing
                    // request is ignored, so the loop keeps accepting.
                    try (Socket socket = dropping.accept()) {
                        BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                        // The request line reads "METHOD path VERSION", so the second token is the
                        // path, with its leading slash.
                        String path = request.readLine().split(" ")[1];
                        // Reads the remaining headers up to the blank line before replying.
                        while (!request.readLine().isEmpty()) {
                        }
                        // Java's File resolves a child starting with "/" under the parent, so
                        // "/PREMIUM/l1.mp4" maps into stubs/server/content.
                        byte[] body = Files.readAllBytes(new File("stubs/server/content",
                                path.endsWith(".json") ? "mywalls.json" : path).toPath());
                        OutputStream out = socket.getOutputStream();
                        // The chunk size is in hex: a 1000 byte file announces "1f4" and sends 500
                        // bytes. No terminating zero-size chunk follows before the socket closes,
                        // so the client sees a truncated body.
                        out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                                + Integer.toHexString(body.length / 2) + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                        out.write(body, 0, body.length / 2);
                        out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
                        out.flush();
                    } catch (Exception ignored) {
                    }
                }
            });
            // As a daemon, the accept loop does not keep the JVM alive after the tests end.
            accept.setDaemon(true);
            accept.start();
        }
        return "http://127.0.0.1:" + dropping.getLocalPort() + "/";
    }

    /** Sets the paths as the splash does, points the catalog setting at baseUrl and lets the app go online. */
    static void initApp(String baseUrl) {
        AppUtils.initPaths(app(), Environment.getExternalStorageState(), prefs());
        prefs().edit().putString(ServerUrlKeys.base, baseUrl).commit();
        // Granting INTERNET lets the app's permission checks pass for network work.
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET);
    }

    /** Downloads the catalog from the content server stand-in, as the main screen does. */
    static void loadCatalog() throws Exception {
        initApp(serverUrl());
        // A one-element array lets the lambda set the flag.
        boolean[] loaded = {false};
        Category.load(app(), new AlertDialog.Builder(app()), () -> loaded[0] = true, prefs());
        waitFor(() -> loaded[0]);
    }

    /** An installed app is signed; the host installs it unsigned, so give it a signing certificate. */
    static void sign() {
        // Gives the package one signature, so code that reads its signatures finds one.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
    }

    /** Runs the main looper and lets background threads work until the condition holds, for at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms sleep bound the wait at about 10 s.
        for (int i = 0; i < 500; i++) {
            // The looper is idled before each check, so results that background threads posted to
            // the main thread are delivered first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }
}
