/*
 * Drives the launch path under Robolectric: the splash screen, the intro slides, the copy-data
 * screen and the hand-off to the main screen. Each test seeds SharedPreferences keys and files
 * under the data and graphics folders, builds an activity, then advances the main looper's virtual
 * clock with idleFor to reach timed transitions. Where control went is read from the activity
 * shadow's next started intent. The helpers at the bottom click through the slides, find the NEXT
 * button by its text, and compare copied files with the bundled assets.
 */
package carol.livewallpaper.liveandhdwallpaper;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import carol.livewallpaper.liveandhdwallpaper.tutorial.AppIntroActivity;
import carol.livewallpaper.liveandhdwallpaper.tutorial.CopyDataActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void firstRunSetsPathsAndOpensIntroAfterThreeSeconds() {
        TestSupport.sign();
        WallPSplashActivity splash = Robolectric.buildActivity(WallPSplashActivity.class).setup().get();
        SharedPreferences prefs = TestSupport.prefs();
        // First launch must store AppUtils.dataPath under mydatapath, and all three path keys must
        // name folders that now exist on disk.
        assertEquals(AppUtils.dataPath, prefs.getString("mydatapath", null));
        for (String key : new String[]{"storepath", "mydatapath", "path"}) {
            assertTrue(key, new File(prefs.getString(key, "")).isDirectory());
        }
        // The catalog base address stored under mydata must equal the fixed value the test
        // expects.
        assertEquals("http://localhost:8080/", prefs.getString("mydata", null));
        // The intro opens exactly at the three-second mark: 2900 ms of virtual time starts
        // nothing, and the next 100 ms (3000 in total) starts AppIntroActivity and finishes the
        // splash.
        idleFor(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(100);
        assertEquals(AppIntroActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void interruptedDownloadIsCleanedBeforeMainScreenOpens() throws Exception {
        SharedPreferences prefs = TestSupport.prefs();
        // initPaths runs before the splash exists so the path keys are set and the test can plant
        // leftovers where the splash will look.
        AppUtils.initPaths(TestSupport.app(), Environment.getExternalStorageState(), prefs);
        String data = prefs.getString("mydatapath", null), gfx = prefs.getString("path", null);
        // isStart is set as for an interrupted download, and isfirst true sends this launch to the
        // main screen rather than the intro. thumbname and images name the two data-folder files
        // the cleanup must delete.
        prefs.edit().putBoolean("isStart", true).putBoolean("isfirst", true)
                .putString("thumbname", "t.jpg").putString("images", "i.jpg").commit();
        // Leftovers are the two named data files plus a loose zip in the graphics folder; the
        // forest folder stands for an installed wallpaper and must survive the cleanup.
        File[] leftovers = {touch(new File(data + "t.jpg")), touch(new File(data + "i.jpg")), touch(new File(gfx, "w1.zip"))};
        File folder = new File(gfx, "forest");
        folder.mkdirs();
        TestSupport.sign();
        WallPSplashActivity splash = Robolectric.buildActivity(WallPSplashActivity.class).setup().get();
        // The latest dialog is the cleanup's wait dialog, and files are checked only once it stops
        // showing.
        Dialog wait = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !wait.isShowing());
        for (File file : leftovers) {
            assertFalse(file.getName(), file.exists());
        }
        assertTrue(folder.isDirectory());
        // Even after cleanup, the main screen still opens only after 3000 ms of virtual time.
        idleFor(3000);
        assertEquals(WallPMainActivity.class.getName(), started(splash));
    }

    @Test
    public void introNeedsBothStoragePermissionsThenOpensCopyScreen() {
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        // With no permission granted, Next only shows a toast; the grant button then asks for
        // write and read storage together, in that order.
        next(intro).performClick();
        assertEquals("Grant permission to move further", ShadowToast.getTextOfLatestToast());
        intro.findViewById(R.id.btn_grant_permission).performClick();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                shadowOf(intro).getLastRequestedPermission().requestedPermissions);
        // Write alone is not enough: a second Next click gives a second toast instead of moving
        // on.
        shadowOf(TestSupport.app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        next(intro).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        shadowOf(TestSupport.app()).grantPermissions(READ_EXTERNAL_STORAGE);
        // Nothing sets isfirst here and the data folder is empty, so finishing the intro opens the
        // copy screen.
        assertEquals(CopyDataActivity.class.getName(), finish(intro));
    }

    @Test
    public void introOpensMainOnlyWhenDataFolderHasFiles() throws Exception {
        shadowOf(TestSupport.app()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        // isfirst alone does not send the intro to the main screen: with an empty data folder the
        // copy screen still opens.
        TestSupport.prefs().edit().putBoolean("isfirst", true).commit();
        assertEquals(CopyDataActivity.class.getName(), finish(Robolectric.buildActivity(AppIntroActivity.class).setup().get()));
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        // The file appears after this intro is set up but before DONE is clicked, so the
        // data-folder check happens at DONE, not when the activity is created.
        touch(new File(AppUtils.dataPath, "nature.png"));
        assertEquals(WallPMainActivity.class.getName(), finish(intro));
    }

    @Test
    @Config(shadows = DeviceAssetList.class)
    public void copyPutsBundledDataInPlaceThenOpensMain() throws Exception {
        SharedPreferences prefs = TestSupport.prefs();
        AppUtils.initPaths(TestSupport.app(), Environment.getExternalStorageState(), prefs);
        CopyDataActivity copy = Robolectric.buildActivity(CopyDataActivity.class).setup().get();
        String forest = prefs.getString("path", null) + "/forest";
        // Copying is done when isfirst turns true and every bundled file matches byte for byte:
        // cat files land in the data folder, gfx/forest files in path/forest.
        TestSupport.waitFor(() -> prefs.getBoolean("isfirst", false)
                && copied(AppUtils.dataPath, "cat/nature.png") && copied(AppUtils.dataPath, "cat/live.png")
                && copied(forest, "gfx/forest/bg.png") && copied(forest, "gfx/forest/layer_1.png")
                && copied(forest, "gfx/forest/thumb.jpg"));
        // The main screen must not open yet; it comes only after 2000 ms more of virtual time.
        assertNull(shadowOf(copy).getNextStartedActivity());
        idleFor(2000);
        assertEquals(WallPMainActivity.class.getName(), started(copy));
        assertTrue(copy.isFinishing());
    }

    /** Clicks Next through every slide and returns the screen that finishing the intro opened. */
    private static String finish(AppIntroActivity intro) {
        // Three Next clicks reach the last slide, whose button then reads DONE; idling the looper
        // after each click lets the page change take effect.
        Button next = next(intro);
        for (int slide = 0; slide < 3; slide++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("DONE", next.getText().toString());
        next.performClick();
        assertTrue(intro.isFinishing());
        return started(intro);
    }

    private static Button next(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // The button is found by its visible text, so get(0) throws if no view shows NEXT.
        activity.getWindow().getDecorView().findViewsWithText(found, "NEXT", View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls see later
        // starts; if nothing started it returns null and this line throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static File touch(File file) throws IOException {
        // createNewFile's result is ignored, so a file that already exists is also accepted.
        file.createNewFile();
        return file;
    }

    /** The host lists nested asset files ("forest/bg.png") where a device lists the folder ("forest"). */
    @Implements(AssetManager.class)
    public static class DeviceAssetList extends ShadowArscAssetManager14 {
        @Implementation
        protected static String[] nativeList(long ptr, String path) throws IOException {
            // Each name is cut at its first slash and duplicates dropped, e.g. forest/bg.png and
            // forest/thumb.jpg both become forest.
            return Arrays.stream(ShadowArscAssetManager10.nativeList(ptr, path)).map(name -> name.split("/")[0])
                    .distinct().toArray(String[]::new);
        }
    }

    private static boolean copied(String dir, String asset) {
        // The asset is compared with the file of the same base name in dir, e.g. gfx/forest/bg.png
        // against dir/bg.png; a missing file reports false so the waiting condition stays false
        // instead of throwing.
        try (InputStream in = TestSupport.app().getAssets().open(asset)) {
            File file = new File(dir, asset.substring(asset.lastIndexOf('/') + 1));
            return Arrays.equals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return false;
        }
    }
}
