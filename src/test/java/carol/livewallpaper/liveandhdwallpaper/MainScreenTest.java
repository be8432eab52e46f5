/*
 * Checks the main category screen: catalog loading from a local test server, where icons are
 * loaded from, the error dialogs when loading fails, the menu, the back-button dialog and taps on
 * categories. Most tests go through loadedMain, which starts WallPMainActivity and waits until the
 * loading animation is gone and the first three icon requests are complete. Cells and their Glide
 * requests are read through the RecyclerView's view holders, and started activities through the
 * shadow of main or of the application.
 */
package carol.livewallpaper.liveandhdwallpaper;

import static carol.livewallpaper.liveandhdwallpaper.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import carol.livewallpaper.liveandhdwallpaper.storage.DownloadTask;

import com.bumptech.glide.request.Request;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Set by startMain; every helper below reads the activity through it, so startMain must run
     * first in each test.
     */
    private WallPMainActivity main;

    private RecyclerView startMain(String url) throws Exception {
        // initApp runs before the activity is created so the server address and paths are in place
        // when it starts loading.
        initApp(url);
        main = Robolectric.setupActivity(WallPMainActivity.class);
        return main.findViewById(R.id.recyclerview);
    }

    private RecyclerView loadedMain() throws Exception {
        RecyclerView list = startMain(serverUrl());
        // Three steps in order: the loading animation goes GONE, 100 ms of virtual time runs
        // queued main-thread work, then all three first icon requests must report complete.
        waitFor(() -> main.findViewById(R.id.animation_view).getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(() -> IntStream.range(0, 3).allMatch(i -> icon(list, i).isComplete()));
        return list;
    }

    private static View cell(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition gives null for a cell that is not laid out, so only
        // positions 0 to 2 are used.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void click(AlertDialog dialog, int which) {
        // Idling after the click runs the dialog's button handler and anything it posts before the
        // test looks again.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Request icon(RecyclerView list, int i) {
        // The request Glide keeps on the image view's tag shows whether the icon has finished
        // loading.
        return (Request) cell(list, i).findViewById(R.id.imageView).getTag();
    }

    /** What Glide was asked to load into the view (its request rides on the view's tag). */
    static Object glideModel(View view) {
        // The private model field is read reflectively from the request on the tag.
        return ReflectionHelpers.getField(view.getTag(), "model");
    }

    private Intent next() {
        // Each call consumes one recorded start, so a test sees starts in order.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String dataPath() {
        return prefs().getString("mydatapath", null);
    }

    @Test
    public void loadsCatalogAndShowsIconsLocalFirstForFirstTwo() throws Exception {
        initApp(serverUrl());
        // Two icon files sit in the data folder before launch; the first cell uses the local
        // nature.png, but the third still loads parallax from the server, so a local copy does not
        // win for every position.
        Files.copy(Paths.get("src/main/assets/cat/nature.png"), Paths.get(dataPath(), "nature.png"));
        Files.copy(Paths.get("src/main/assets/cat/nature.png"), Paths.get(dataPath(), "parallax.png"));
        RecyclerView list = loadedMain();
        assertEquals(View.GONE, main.findViewById(R.id.animation_view).getVisibility());
        String[] icons = {dataPath() + "nature.png", serverUrl() + "PREMIUM/live.png", serverUrl() + "PREMIUM/parallax.png"};
        for (int i = 0; i < 3; i++) {
            assertEquals(icons[i], glideModel(cell(list, i).findViewById(R.id.imageView)));
        }
    }

    @Test
    public void failedLoadShowsErrorDialogRetryAgainAndExit() throws Exception {
        // Binding port 0 and closing the socket yields a port that is most likely free, so
        // connecting to it is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        startMain("http://127.0.0.1:" + closed.getLocalPort() + "/");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Positive retries the load, which fails again and shows a new dialog; negative on that
        // one finishes the screen.
        click(first, DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again.isShowing());
        assertFalse(main.isFinishing());
        click(again, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void catalogDownloadCutShortShowsErrorDialogWithoutPartialFile() throws Exception {
        startMain(droppingServerUrl());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // When the download is cut short, no partial file may remain at the location getDataFile
        // gives.
        assertFalse(DownloadTask.getDataFile(prefs()).exists());
    }

    private Dialog clickMenuChoice(String text) {
        main.findViewById(R.id.btn_menu).performClick();
        // The menu is the latest dialog; it is returned so the caller can check that choosing an
        // item dismissed it.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ArrayList<View> found = new ArrayList<>();
        menu.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return menu;
    }

    @Test
    public void menuOpensPrivacyPolicyOrStorePage() throws Exception {
        loadedMain();
        assertFalse(clickMenuChoice("Privacy Policy").isShowing());
        assertEquals(WallPPrivacyPolicyActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(clickMenuChoice("Rate Us").isShowing());
        // Rate Us opens the market details page for this package.
        assertEquals("market://details?id=" + main.getPackageName(), next().getDataString());
    }

    @Test
    public void backAsksRateExitOrCancel() throws Exception {
        loadedMain();
        // Back shows a three-button dialog: positive opens the store page, neutral only dismisses,
        // negative finishes; the store intent is read from the application's shadow rather than
        // main's.
        main.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent rate = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());
        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        click(ask, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        main.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void categoryTapOpensGalleryOrParallaxWithIndex() throws Exception {
        RecyclerView list = loadedMain();
        // The first two categories open the gallery and the third the parallax list, each with
        // CAT_INDEX equal to its position.
        Class<?>[] screens = {WallPGalleryActivity.class, WallPGalleryActivity.class, ParallaxWallActivity.class};
        for (int i = 0; i < 3; i++) {
            cell(list, i).performClick();
            Intent opened = next();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(i, opened.getIntExtra("CAT_INDEX", -1));
        }
    }
}
