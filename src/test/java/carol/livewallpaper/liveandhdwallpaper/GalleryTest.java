/*
 * Exercises WallPGalleryActivity against a stub content server and a real data folder. Each test
 * starts a fresh app and copies two items into the data folder, so only s1.jpg stays remote. It
 * then loads the catalog and opens a category. Grid cells are reached through the RecyclerView
 * after a short looper idle, and clicks go through the real buttons. Download tests watch the
 * progress overlay, the stored names in WALLPAPERS_PREFS, the files on disk and the latest toast;
 * failure tests point ServerUrlKeys.base at servers that refuse, cut or hold a response.
 */
package carol.livewallpaper.liveandhdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import carol.livewallpaper.liveandhdwallpaper.service.WallPGIFWallpaperService;
import carol.livewallpaper.liveandhdwallpaper.tutorial.ServerUrlKeys;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Files the stub server serves; the tests also read them as the expected bytes of a download.
     */
    private static final File CONTENT = new File("stubs/server/content/PREMIUM");
    private String data;

    static void clearFileProviderCache() throws Exception {
        // FileProvider keeps its parsed path configuration in this static map across tests;
        // clearing it makes each test's app build fresh paths for its own folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Nature (0): s1.jpg locked, s2.jpg on disk; Live (1): l1.mp4 on disk. */
    @Before
    public void setUp() throws Exception {
        // Cleared before the app starts, so a file URI built in this test uses this test's
        // folders.
        clearFileProviderCache();
        TestSupport.initApp(TestSupport.serverUrl());
        // Other tests join this path with a file name by plain concatenation, so it ends with a
        // separator.
        data = TestSupport.prefs().getString("mydatapath", null);
        // s2.jpg and l1.mp4 appear already downloaded, while s1.jpg exists only on the server, so
        // Nature item 0 shows as locked.
        for (String name : new String[]{"s2.jpg", "l1.mp4"}) {
            Files.copy(new File(CONTENT, name).toPath(), new File(data, name).toPath());
        }
        // The catalog is loaded only after the copies are in place.
        TestSupport.loadCatalog();
    }

    private static WallPGalleryActivity open(int category) {
        Intent intent = new Intent(TestSupport.app(), WallPGalleryActivity.class).putExtra("CAT_INDEX", category);
        return Robolectric.buildActivity(WallPGalleryActivity.class, intent).setup().get();
    }

    private static View cell(WallPGalleryActivity a, int position, int id) {
        // The idle lets RecyclerView lay out and bind its cells; before that,
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = a.findViewById(R.id.recyclerview);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static void assertShown(WallPGalleryActivity a, int position, boolean shown, int... ids) {
        for (int id : ids) {
            // Hidden means GONE; an INVISIBLE view fails the check.
            assertEquals(shown ? View.VISIBLE : View.GONE, cell(a, position, id).getVisibility());
        }
    }

    private static void assertLocked(WallPGalleryActivity a, int position, boolean locked) {
        assertShown(a, position, locked, R.id.lock, R.id.locked_view);
        assertShown(a, position, !locked, R.id.unlock);
    }

    private static byte[] bytes(File file) throws Exception {
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void listsItemsLockedOrWithTheirCategorysActions() {
        WallPGalleryActivity nature = open(0);
        // Nature holds two items: the locked s1.jpg and the present s2.jpg.
        assertEquals(2, ((RecyclerView) nature.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertLocked(nature, 0, true);
        assertLocked(nature, 1, false);
        assertShown(nature, 1, true, R.id.saveButton, R.id.shareButton);
        // Still items offer save and share but not speed, while live items are the reverse.
        assertShown(nature, 1, false, R.id.fastButton, R.id.slowButton);

        WallPGalleryActivity live = open(1);
        assertLocked(live, 0, false);
        assertShown(live, 0, true, R.id.fastButton, R.id.slowButton);
        assertShown(live, 0, false, R.id.saveButton, R.id.shareButton);
    }

    @Test
    public void downloadFetchesItemAndThumbnailAndUnlocksIt() throws Exception {
        WallPGalleryActivity a = open(0);
        // The click runs startThumbnailTask, whose stored names are checked before the task
        // finishes.
        cell(a, 0, R.id.downloadButton).performClick();
        View progress = a.findViewById(R.id.progress_layout);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertTrue(TestSupport.prefs().getBoolean("isStart", false));
        // s1.jpg maps to the thumbnail name s1l.jpg.
        assertEquals("s1l.jpg", TestSupport.prefs().getString("thumbname", null));
        assertEquals("s1.jpg", TestSupport.prefs().getString("images", null));

        // The overlay going away marks the end of the download.
        TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
        assertArrayEquals(bytes(new File(CONTENT, "s1.jpg")), bytes(new File(data, "s1.jpg")));
        assertArrayEquals(bytes(new File(CONTENT, "s1l.jpg")), bytes(new File(data, "s1l.jpg")));
        assertLocked(a, 0, false);
        assertEquals("Wallpaper Download Successfully!", ShadowToast.getTextOfLatestToast());
        assertFalse(TestSupport.prefs().getBoolean("isStart", true));
        // After a success the names are reset to empty strings, not removed.
        assertEquals("", TestSupport.prefs().getString("thumbname", null));
        assertEquals("", TestSupport.prefs().getString("images", null));
    }

    @Test
    public void backDuringDownloadDeletesPartialFiles() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back from getAddress.
        HttpServer holding = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ExecutorService threads = Executors.newCachedThreadPool();
        holding.setExecutor(threads);
        holding.createContext("/", exchange -> {
            byte[] body = served(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // Only the image response is cut in half; the thumbnail and any other path are
                // served whole.
                int part = exchange.getRequestURI().getPath().endsWith("/s1.jpg") ? body.length / 2 : body.length;
                out.write(body, 0, part);
                out.flush();
                // The rest is held until the latch opens or 10 seconds pass; after a timeout the
                // response ends short of its declared length.
                if (part < body.length && release.await(10, TimeUnit.SECONDS)) {
                    out.write(body, part, body.length - part);
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        holding.start();
        try {
            // Download URLs now come from the holding server.
            TestSupport.prefs().edit().putString(ServerUrlKeys.base,
                    "http://127.0.0.1:" + holding.getAddress().getPort() + "/").commit();
            WallPGalleryActivity a = open(0);
            cell(a, 0, R.id.downloadButton).performClick();
            File image = new File(data, "s1.jpg");
            File thumb = new File(data, "s1l.jpg");
            // Image bytes arriving means the thumbnail, requested first, is already written.
            TestSupport.waitFor(() -> image.length() > 0);
            assertTrue(thumb.exists());

            List<Runnable> deletion = new ArrayList<>();
            // Background parts of AsyncTasks started from here go into the list instead of
            // running, so the deletion can be placed after the download's end.
            ShadowPausedAsyncTask.overrideExecutor(deletion::add);
            a.onBackPressed();
            assertEquals(View.GONE, a.findViewById(R.id.progress_layout).getVisibility());
            // Back leaves a dialog on screen while the cleanup is pending.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Lets the held half of s1.jpg through, so the cancelled download can finish.
            release.countDown();
            // DeleteFilesTask's background part is held until the download's end, which clears the stored names,
            // has run on the main looper: the order a phone mostly sees.
            TestSupport.waitFor(() -> !TestSupport.prefs().getBoolean("isStart", true));
            deletion.forEach(Runnable::run);
            // The dialog closing marks the end of the cleanup.
            TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(image.exists());
            assertFalse(thumb.exists());
            assertLocked(a, 0, true);
            assertNotEquals("Wallpaper Download Successfully!", ShadowToast.getTextOfLatestToast());
        } finally {
            // Opening the latch again keeps the handler thread from waiting out its 10 seconds
            // before the server stops.
            release.countDown();
            holding.stop(0);
            threads.shutdownNow();
        }
    }

    @Test
    public void offlineOrCutShortDownloadLeavesItemLockedWithoutFilesOrSuccess() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket leaves a port with no listener, so connections to
        // it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The same checks run for a refused connection and for a server whose response is cut
        // short.
        for (String server : new String[]{"http://127.0.0.1:" + closedPort + "/", TestSupport.droppingServerUrl()}) {
            // The base URL is set before each open, so each pass downloads from its own server.
            TestSupport.prefs().edit().putString(ServerUrlKeys.base, server).commit();
            WallPGalleryActivity a = open(0);
            cell(a, 0, R.id.downloadButton).performClick();
            View progress = a.findViewById(R.id.progress_layout);
            TestSupport.waitFor(() -> progress.getVisibility() == View.GONE);
            assertLocked(a, 0, true);
            // The server URL is the assertion message, naming which failure left a file behind.
            assertFalse(server, new File(data, "s1.jpg").exists());
            assertFalse(server, new File(data, "s1l.jpg").exists());
            assertNotEquals("Wallpaper Download Successfully!", ShadowToast.getTextOfLatestToast());
        }
    }

    private static byte[] served(String path) throws IOException {
        // Any request path is answered with the CONTENT file of the same last name, so the folder
        // parts of the URL are ignored.
        return Files.readAllBytes(new File(CONTENT, new File(path).getName()).toPath());
    }

    @Test
    public void setAsWallpaperSetsStillOrOpensVideoWallpaperChooser() {
        WallPGalleryActivity nature = open(0);
        cell(nature, 1, R.id.setButton).performClick();
        // The shadow WallpaperManager records the bitmap set for the system flag; only its size is
        // compared with the decoded file.
        Bitmap set = shadowOf(WallpaperManager.getInstance(nature)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Bitmap source = BitmapFactory.decodeFile(data + "s2.jpg");
        assertEquals(source.getWidth(), set.getWidth());
        assertEquals(source.getHeight(), set.getHeight());
        assertEquals("Wallpaper Set Successfully!", ShadowToast.getTextOfLatestToast());

        WallPGalleryActivity live = open(1);
        cell(live, 0, R.id.setButton).performClick();
        // A live item stores its full local path, not just its name.
        assertEquals(data + "l1.mp4", TestSupport.prefs().getString("GIF_ID", null));
        Intent chooser = shadowOf(live).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(live, WallPGIFWallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void fasterAndSlowerChangeStoredSpeedWithinBounds() {
        WallPGalleryActivity a = open(1);
        View faster = cell(a, 0, R.id.fastButton);
        View slower = cell(a, 0, R.id.slowButton);
        faster.performClick();
        // From the default 1, one step up gives 1.25.
        assertEquals(1.25f, TestSupport.prefs().getFloat("GIF_SPEED", 0), 0f);
        assertEquals("Speed 1.25x", ShadowToast.getTextOfLatestToast());
        slower.performClick();
        slower.performClick();
        // Two steps down from 1.25 give 0.75.
        assertEquals(0.75f, TestSupport.prefs().getFloat("GIF_SPEED", 0), 0f);

        TestSupport.prefs().edit().putFloat("GIF_SPEED", 2.9f).commit();
        faster.performClick();
        // 2.9 plus 0.25 is 3.15, clamped to the upper bound 3.
        assertEquals(3f, TestSupport.prefs().getFloat("GIF_SPEED", 0), 0f);
        TestSupport.prefs().edit().putFloat("GIF_SPEED", 0.4f).commit();
        slower.performClick();
        // 0.4 minus 0.25 is 0.15, raised to the lower bound 0.25.
        assertEquals(0.25f, TestSupport.prefs().getFloat("GIF_SPEED", 0), 0f);
    }

    @Test
    public void saveCopiesItemIntoStorePath() throws Exception {
        WallPGalleryActivity a = open(0);
        cell(a, 1, R.id.saveButton).performClick();
        // The save runs in the background, so the test waits for its success toast.
        TestSupport.waitFor(() -> "Wallpaper Saved Successfully!".equals(ShadowToast.getTextOfLatestToast()));
        // Unlike the gallery's string join, File(parent, child) works with or without a trailing
        // separator.
        File saved = new File(TestSupport.prefs().getString("storepath", null), "s2.jpg");
        assertArrayEquals(bytes(new File(data, "s2.jpg")), bytes(saved));
    }

    @Test
    public void shareSendsItemAsContentUri() throws Exception {
        WallPGalleryActivity a = open(0);
        cell(a, 1, R.id.shareButton).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority is the package name followed by .fileprovider.
        assertEquals("carol.livewallpaper.liveandhdwallpaper.fileprovider", uri.getAuthority());
        // Reading through the content resolver checks that the provider maps the URI back to the
        // very same file.
        try (java.io.InputStream in = a.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(bytes(new File(data, "s2.jpg")), in.readAllBytes());
        }
    }

    @Test
    public void previewOpensImageOrVideoPreview() {
        WallPGalleryActivity nature = open(0);
        cell(nature, 1, R.id.previewButton).performClick();
        // A still item opens the image preview and a live one the video preview, each told its
        // section and position.
        assertPreview(shadowOf(nature).getNextStartedActivity(), WallPPreviewImageActivity.class, 0, 1);
        WallPGalleryActivity live = open(1);
        cell(live, 0, R.id.previewButton).performClick();
        assertPreview(shadowOf(live).getNextStartedActivity(), WallPPreviewGifActivity.class, 1, 0);
    }

    private static void assertPreview(Intent intent, Class<?> screen, int section, int position) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(section, intent.getIntExtra("SECTION", -1));
        assertEquals(position, intent.getIntExtra("POSITION", -1));
    }
}
