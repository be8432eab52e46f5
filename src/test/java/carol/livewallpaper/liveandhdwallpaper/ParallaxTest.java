/*
 * Exercises the parallax wallpaper screens: the folder list, the download screen that fetches and
 * unpacks archives, zip extraction, the layer display, the customize editor with its filters, and
 * the settings screen. Folders are built on disk by wall from the bundled forest images, under the
 * folder held in the path preference, and list screens are started with CAT_INDEX 2. Slow steps
 * show a progress dialog, so tests wait for it to close before checking, and timed hand-offs are
 * reached by advancing the main looper with idleFor. NATIVE graphics mode gives real bitmap
 * pixels, so images can be compared and tested for colour.
 */
package carol.livewallpaper.liveandhdwallpaper;

import static carol.livewallpaper.liveandhdwallpaper.TestSupport.app;
import static carol.livewallpaper.liveandhdwallpaper.TestSupport.initApp;
import static carol.livewallpaper.liveandhdwallpaper.TestSupport.loadCatalog;
import static carol.livewallpaper.liveandhdwallpaper.TestSupport.prefs;
import static carol.livewallpaper.liveandhdwallpaper.TestSupport.serverUrl;
import static carol.livewallpaper.liveandhdwallpaper.TestSupport.waitFor;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import carol.livewallpaper.liveandhdwallpaper.catalog.ZipExtractor;
import carol.livewallpaper.liveandhdwallpaper.service.MyWallpaperService;
import carol.livewallpaper.liveandhdwallpaper.tutorial.ServerUrlKeys;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParallaxTest {
    private static String path() {
        // Read fresh on each call, so it reflects whatever path the current test's setup stored.
        return prefs().getString("path", null);
    }

    /** A wallpaper folder in "path" made from the bundled forest: bg.png, layer_1..layer_{layers-1}.png, thumb.jpg. */
    private static void wall(String name, int layers) throws Exception {
        Path src = Paths.get("src/main/assets/gfx/forest");
        Path dir = Files.createDirectories(Paths.get(path(), name));
        Files.copy(src.resolve("bg.png"), dir.resolve("bg.png"), REPLACE_EXISTING);
        Files.copy(src.resolve("thumb.jpg"), dir.resolve("thumb.jpg"), REPLACE_EXISTING);
        // Every extra layer is a copy of layer_1.png: layers 3 gives layer_1 and layer_2, layers 2
        // gives only layer_1. REPLACE_EXISTING lets the same folder be rebuilt within a test.
        for (int i = 1; i < layers; i++) {
            Files.copy(src.resolve("layer_1.png"), dir.resolve("layer_" + i + ".png"), REPLACE_EXISTING);
        }
    }

    private static <T extends Activity> T start(Class<T> type) {
        // CAT_INDEX 2 is the position that opens the parallax list on the main screen.
        return Robolectric.buildActivity(type, new Intent(app(), type).putExtra("CAT_INDEX", 2)).setup().get();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerview);
    }

    private static void clickCell(Activity a) {
        // Idling first lets the adapter lay out its children so child 0 exists before its grid
        // cell is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        list(a).getChildAt(0).findViewById(R.id.flGridCell).performClick();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertChooser(Intent intent, String type) {
        // Preview and set both open the live-wallpaper chooser aimed at MyWallpaperService, and
        // the kind is recorded under type in the activity preferences: display writes 1, customize
        // writes 0.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
        assertEquals(new ComponentName(app(), MyWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(type, app().getSharedPreferences("activity", 0).getString("type", null));
    }

    @Test
    public void listShowsFoldersOpensOneAndReloadsAfterTheDownloadScreen() throws Exception {
        loadCatalog();
        wall("forest", 2);
        File loose = new File(path(), "w1.zip");
        assertTrue(loose.createNewFile());
        ParallaxWallActivity a = start(ParallaxWallActivity.class);
        // Opening the list deletes a loose zip left in the graphics folder and lists only the one
        // folder.
        assertFalse(loose.exists());
        assertEquals(1, list(a).getAdapter().getItemCount());
        clickCell(a);
        assertEquals("forest", prefs().getString("wallPfolder", null));
        assertEquals(DisplayParallaxWallActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The gift button opens the download screen for a result with request code 99 and passes
        // CAT_INDEX 2 on.
        a.findViewById(R.id.ivbtn_gift).performClick();
        ShadowActivity.IntentForResult gift = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(99, gift.requestCode);
        assertEquals(DownloadParallaxWallActivity.class.getName(), gift.intent.getComponent().getClassName());
        assertEquals(2, gift.intent.getIntExtra("CAT_INDEX", -1));
        // A second folder is made before the result arrives; RESULT_OK makes the list reload and
        // show both.
        wall("w1", 3);
        shadowOf(a).receiveResult(gift.intent, Activity.RESULT_OK, null);
        assertEquals(2, list(a).getAdapter().getItemCount());
    }

    @Test
    public void downloadFetchesUnzipsRemovesTheZipAndLeaves() throws Exception {
        loadCatalog();
        DownloadParallaxWallActivity a = start(DownloadParallaxWallActivity.class);
        // The catalog offers one parallax wallpaper that is not yet on disk.
        assertEquals(1, list(a).getAdapter().getItemCount());
        clickCell(a);
        // The success toast marks the end: the four archive files must sit non-empty in path/w1
        // and the zip must be gone.
        waitFor(() -> "3D Wallpaper Download Successfully!".equals(ShadowToast.getTextOfLatestToast()));
        for (String name : new String[]{"bg.png", "layer_1.png", "layer_2.png", "thumb.jpg"}) {
            assertTrue(name, new File(path(), "w1/" + name).length() > 0);
        }
        assertFalse(new File(path(), "w1.zip").exists());
        assertFalse(a.isFinishing());
        // The screen leaves with RESULT_OK only after 1000 ms more of virtual time.
        idleFor(1000);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void downloadListLeavesOutWallpapersOnDiskAndSaysWhenOffline() throws Exception {
        loadCatalog();
        wall("w1", 3);
        // With w1 already on disk the download list is empty.
        assertEquals(0, list(start(DownloadParallaxWallActivity.class)).getAdapter().getItemCount());

        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // With no active network the screen shows the offline toast and never sets an adapter.
        shadowOf(cm).setActiveNetworkInfo(null);
        DownloadParallaxWallActivity a = start(DownloadParallaxWallActivity.class);
        assertEquals("Please Connect to Internet!", ShadowToast.getTextOfLatestToast());
        assertNull(list(a).getAdapter());
    }

    @Test
    public void zipWithAnEntryOutsideTheFolderIsRefused() throws Exception {
        loadCatalog();
        // A second content root in the cache folder holds the mywalls.json catalog and a w1.zip
        // whose only entry is named ../x.png, so unpacking it as named would write outside the
        // target folder.
        File root = new File(app().getCacheDir(), "evil");
        Files.createDirectories(root.toPath().resolve("PREMIUM"));
        Files.copy(Paths.get("stubs/server/content/mywalls.json"), root.toPath().resolve("mywalls.json"));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, "PREMIUM/w1.zip")))) {
            zip.putNextEntry(new ZipEntry("../x.png"));
            zip.write(new byte[]{1, 2, 3});
        }
        HttpServer evil = ContentServer.start(0, root);
        try {
            // Pointing the base URL at this server makes the download screen fetch the crafted
            // archive.
            prefs().edit().putString(ServerUrlKeys.base,
                    "http://127.0.0.1:" + evil.getAddress().getPort() + "/").commit();
            DownloadParallaxWallActivity a = start(DownloadParallaxWallActivity.class);
            clickCell(a);
            // Waits until the dialog has reached its extracting stage and closed; then no x.png
            // may exist beside the graphics folder, the zip is left in place and no success toast
            // appears.
            waitFor(() -> shadowOf(a.progressDialog).getMessage().toString().contains("Extracting")
                    && !a.progressDialog.isShowing());
            assertFalse(new File(new File(path()).getParentFile(), "x.png").exists());
            assertTrue(new File(path(), "w1.zip").exists());
            assertNotEquals("3D Wallpaper Download Successfully!", ShadowToast.getTextOfLatestToast());
            idleFor(1000);
        } finally {
            evil.stop(0);
        }
    }

    @Test
    public void extractionMakesTheFoldersThatTheArchiveDoesNotList() throws Exception {
        File dir = app().getCacheDir();
        File zip = new File(dir, "nested.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("w2/bg.png"));
            out.write(new byte[]{1, 2, 3});
        }
        // The archive lists only w2/bg.png, with no entry for the w2 folder, so extract must
        // create that folder itself; the destination is given with a trailing slash.
        new ZipExtractor(zip.getPath(), dir.getPath() + "/").extract();
        assertEquals(3, new File(dir, "w2/bg.png").length());
    }

    @Test
    public void displayStacksTheLayersAndOpensPreviewAndCustomize() throws Exception {
        initApp(serverUrl());
        wall("w1", 3);
        prefs().edit().putString("wallPfolder", "w1").commit();
        DisplayParallaxWallActivity a = Robolectric.setupActivity(DisplayParallaxWallActivity.class);
        // Background and both layers are shown with bitmaps 540 pixels wide, and layer 3 is hidden
        // because w1 has only two layers.
        for (int id : new int[]{R.id.iv_bg, R.id.iv_layer1, R.id.iv_layer2}) {
            ImageView view = a.findViewById(id);
            assertEquals(View.VISIBLE, view.getVisibility());
            assertEquals(540, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        }
        assertEquals(View.GONE, a.findViewById(R.id.iv_layer3).getVisibility());
        a.findViewById(R.id.ivbtn_preview).performClick();
        // Preview opens the chooser with type 1; customize then opens the editor.
        assertChooser(shadowOf(a).getNextStartedActivity(), "1");
        a.findViewById(R.id.ivbtn_customize).performClick();
        assertEquals(CustomizeParallaxWallActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static CustomizeParallaxWallActivity customize() throws Exception {
        initApp(serverUrl());
        wall("forest", 2);
        prefs().edit().putString("wallPfolder", "forest").commit();
        CustomizeParallaxWallActivity a = Robolectric.setupActivity(CustomizeParallaxWallActivity.class);
        // settle right after setup waits out whatever the editor shows its progress dialog for
        // while opening.
        settle(a);
        return a;
    }

    /** Waits for the editor's latest task (each shows its progress dialog until it is done). */
    private static void settle(CustomizeParallaxWallActivity a) throws Exception {
        // Only the latest dialog is watched, so every later click that starts a task needs its own
        // settle.
        waitFor(() -> !a.progressDialog.isShowing());
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap preview(CustomizeParallaxWallActivity a) {
        return ((BitmapDrawable) a.previewView.getDrawable()).getBitmap();
    }

    private static boolean grey(Bitmap b) {
        // Samples every ninth pixel in x and y; bits 16-23, 8-15 and 0-7 of the ARGB int are red,
        // green and blue. Any sampled pixel whose red-green or green-blue gap exceeds 4 makes the
        // image coloured, e.g. (200,120,120) returns false at once.
        for (int x = 0; x < b.getWidth(); x += 9) {
            for (int y = 0; y < b.getHeight(); y += 9) {
                int p = b.getPixel(x, y);
                if (Math.abs((p >> 16 & 255) - (p >> 8 & 255)) > 4 || Math.abs((p >> 8 & 255) - (p & 255)) > 4) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A finger put down and lifted at this fraction of the bar's width. */
    private static void slide(SeekBar bar, float fraction) {
        long t = SystemClock.uptimeMillis();
        // x is measured from the bar's left edge, and down and up use the same point, so the thumb
        // jumps there without a drag.
        float x = bar.getWidth() * fraction;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void setWallpaperRendersEveryLayerAndOpensTheChooser() throws Exception {
        CustomizeParallaxWallActivity a = customize();
        click(a, R.id.tv_setwallpaper);
        settle(a);
        File files = app().getFilesDir();
        // Setting stores filesDir under Path and renders one PNG per layer named MyBitmap_ plus
        // the layer index; forest has two layers, so there is no MyBitmap_2.
        assertEquals(files.getAbsolutePath(), prefs().getString("Path", null));
        for (int i = 0; i < 2; i++) {
            assertEquals(540, BitmapFactory.decodeFile(new File(files, "MyBitmap_" + i + ".png").getPath()).getWidth());
        }
        assertFalse(new File(files, "MyBitmap_2.png").exists());
        // The chooser opens only after 1000 ms of virtual time.
        assertNull(shadowOf(a).getNextStartedActivity());
        idleFor(1000);
        assertChooser(shadowOf(a).getNextStartedActivity(), "0");
    }

    private static int background(Activity a, int id) {
        // The resource a view's background was made from shows whether its pressed or unpressed
        // image is set.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void layerButtonsSelectOnlyLayersThatExist() throws Exception {
        CustomizeParallaxWallActivity a = customize();
        click(a, R.id.ivbtn_firstlayer);
        settle(a);
        assertEquals(R.drawable.ic_layerfirst_press, background(a, R.id.ivbtn_firstlayer));
        assertEquals(R.drawable.ic_layerbg_unpress, background(a, R.id.ivbtn_bglayer));
        // Choosing the first layer sets selectedLayer to 1; the second layer does not exist in
        // forest, so its button only toasts and leaves both the selection and the images
        // unchanged.
        assertEquals(1, a.selectedLayer);
        click(a, R.id.ivbtn_secondlayer);
        assertEquals("No Layer available", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_layersecond_unpress, background(a, R.id.ivbtn_secondlayer));
        assertEquals(R.drawable.ic_layerfirst_press, background(a, R.id.ivbtn_firstlayer));
        assertEquals(1, a.selectedLayer);
    }

    @Test
    public void panelsOpenOverTheBackgroundAndBackClosesThemBeforeLeaving() throws Exception {
        CustomizeParallaxWallActivity a = customize();
        View dim = a.findViewById(R.id.rl_popup_bg);
        // For each panel, its button shows the dim overlay and the panel, and back hides both
        // without leaving.
        for (int[] panel : new int[][]{{R.id.ivbtn_filter_effect, R.id.ll_effect}, {R.id.ivbtn_filter_blur, R.id.ll_blur}}) {
            click(a, panel[0]);
            assertEquals(View.VISIBLE, dim.getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(panel[1]).getVisibility());
            a.onBackPressed();
            assertEquals(View.GONE, dim.getVisibility());
            assertEquals(View.GONE, a.findViewById(panel[1]).getVisibility());
            assertFalse(a.isFinishing());
        }
        click(a, R.id.ivbtn_filter_blur);
        // Tapping the dim overlay also closes an open panel; back with nothing open then finishes
        // the editor.
        click(a, R.id.rl_popup_bg);
        assertEquals(View.GONE, a.findViewById(R.id.ll_blur).getVisibility());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void seekBarsRerenderThePreviewAndLowContrastKeepsColour() throws Exception {
        CustomizeParallaxWallActivity a = customize();
        click(a, R.id.ivbtn_filter_effect);
        Bitmap original = preview(a);
        // Moving hue to half changes the preview; contrast at 0.3 gives progress below 256, which
        // is stored as layer0Contrast and must leave the preview coloured rather than grey.
        slide(a.hueSeek, 0.5f);
        Bitmap hued = preview(a);
        assertFalse(hued.sameAs(original));
        slide(a.contrastSeek, 0.3f);
        assertTrue(a.contrastSeek.getProgress() < 256);
        assertEquals(a.contrastSeek.getProgress(), a.layer0Contrast);
        assertFalse(preview(a).sameAs(hued));
        assertFalse(grey(preview(a)));
        a.onBackPressed();
        click(a, R.id.ivbtn_firstlayer);
        settle(a);
        // Switching to layer 1 shows its own contrast, still 256, so contrast is kept per layer.
        assertEquals(256, a.contrastSeek.getProgress());
        click(a, R.id.ivbtn_filter_blur);
        Bitmap sharp = preview(a);
        slide(a.blurSeek, 0.5f);
        // Blur is applied as a task, so settle is needed before the preview is compared.
        settle(a);
        assertEquals(a.blurSeek.getProgress(), a.layer1Blur);
        assertFalse(preview(a).sameAs(sharp));

        click(a, R.id.tv_setwallpaper);
        settle(a);
        // Saved layers carry the edits: layer 0 is still coloured and differs from bg.png, and
        // layer 1 differs from layer_1.png.
        Bitmap saved0 = BitmapFactory.decodeFile(new File(app().getFilesDir(), "MyBitmap_0.png").getPath());
        Bitmap saved1 = BitmapFactory.decodeFile(new File(app().getFilesDir(), "MyBitmap_1.png").getPath());
        assertFalse(grey(saved0));
        assertFalse(saved0.sameAs(BitmapFactory.decodeFile(path() + "/forest/bg.png")));
        assertFalse(saved1.sameAs(BitmapFactory.decodeFile(path() + "/forest/layer_1.png")));
        // Runs the pending 1000 ms of timed work so the chooser start happens within this test.
        idleFor(1000);
    }

    private static int resId(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /** Clicks each choice of one setting in turn: its index is stored and only its image shows pressed. */
    private static void choose(Activity a, String key, int[] ids, int[] pressed, int[] unpressed) {
        SharedPreferences settings = a.getSharedPreferences("Settings", 0);
        for (int c = 0; c < ids.length; c++) {
            click(a, ids[c]);
            // The stored index is the button's position, e.g. low 0, medium 1, high 2.
            assertEquals(c, settings.getInt(key, -1));
            for (int k = 0; k < ids.length; k++) {
                assertEquals(k == c ? pressed[k] : unpressed[k], resId(((ImageButton) a.findViewById(ids[k])).getDrawable()));
            }
        }
    }

    private static void toggle(Activity a, int id, String key, int value, int drawable) {
        click(a, id);
        assertEquals(value, a.getSharedPreferences("Settings", 0).getInt(key, -1));
        // Index 2 of getCompoundDrawables is the right-hand drawable; each click flips the value
        // between 1 with the check image and 0 with the uncheck image.
        assertEquals(drawable, resId(((TextView) a.findViewById(id)).getCompoundDrawables()[2]));
    }

    @Test
    public void settingsStoreEachChoiceAndShowIt() {
        // The settings screen is started without initApp, since it only reads and writes the
        // Settings preferences checked here.
        SettingParallaxWallActivity a = Robolectric.setupActivity(SettingParallaxWallActivity.class);
        int[] pressed = {R.drawable.settings_low_press, R.drawable.settings_medium_press, R.drawable.settings_high_press};
        int[] unpressed = {R.drawable.settings_low_unpress, R.drawable.settings_medium_unpress, R.drawable.settings_high_unpress};
        choose(a, "rollUp", new int[]{R.id.ivbtn_roll_low, R.id.ivbtn_roll_medium, R.id.ivbtn_roll_high}, pressed, unpressed);
        choose(a, "rollSide", new int[]{R.id.ivbtn_row_low, R.id.ivbtn_row_medium, R.id.ivbtn_row_high}, pressed, unpressed);
        choose(a, "layerSpeed", new int[]{R.id.ivbtn_near, R.id.ivbtn_far},
                new int[]{R.drawable.settings_near_press, R.drawable.settings_far_press},
                new int[]{R.drawable.settings_near_unpress, R.drawable.settings_far_unpress});
        toggle(a, R.id.tv_inverup, "invertUp", 1, R.drawable.inver_check);
        toggle(a, R.id.tv_inverup, "invertUp", 0, R.drawable.inver_uncheck);
        toggle(a, R.id.tv_inverside, "invertSide", 1, R.drawable.inver_check);
        toggle(a, R.id.tv_inverside, "invertSide", 0, R.drawable.inver_uncheck);
    }
}
