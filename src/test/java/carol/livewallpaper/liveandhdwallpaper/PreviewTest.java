/*
 * Opens the still and live preview screens on the first item of a catalog section, with the
 * catalog downloaded from the local content server. Each test checks where the item is loaded from
 * and when the loading screen hides. Live previews play through VideoWallpaperHandler.mediaPlayer,
 * a static field that outlives activities. The tests fire the fake surface's callbacks themselves
 * to start playback, then read that field and drive the player's listeners and the main looper by
 * hand.
 */
package carol.livewallpaper.liveandhdwallpaper;

import static carol.livewallpaper.liveandhdwallpaper.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.IOException;

import carol.livewallpaper.liveandhdwallpaper.tutorial.ServerUrlKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    @Before
    public void noSharedPlayer() {
        // The static player would otherwise carry over from an earlier test and be mistaken for
        // this test's player.
        VideoWallpaperHandler.mediaPlayer = null;
        // Every data source reports a 3000 ms duration and no preparation delay, so preparing
        // needs no real media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    private static <T extends Activity> T start(Class<T> screen, int section) {
        // SECTION picks the catalog section (0 for stills, 1 for live in these tests) and POSITION
        // picks the item within it.
        Intent intent = new Intent(app(), screen).putExtra("SECTION", section).putExtra("POSITION", 0);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View loading(Activity screen) {
        return screen.findViewById(R.id.loading_screen);
    }

    @Test
    public void stillPreviewLoadsLockedItemFromPremiumThenShowsIt() throws Exception {
        loadCatalog();
        WallPPreviewImageActivity screen = start(WallPPreviewImageActivity.class, 0);
        // The first item is locked, so its image is requested from the premium base: the server
        // URL followed by "PREMIUM/s1.jpg".
        assertEquals(serverUrl() + "PREMIUM/s1.jpg", MainScreenTest.glideModel(screen.findViewById(R.id.imageView)));
        waitFor(() -> loading(screen).getVisibility() == View.GONE);
        assertTrue(screen.getSupportActionBar().isShowing());
    }

    @Test
    public void stillPreviewOfMissingFileSaysSo() throws Exception {
        loadCatalog();
        // Pointing the premium base at a folder the server lacks makes the image request fail.
        prefs().edit().putString(ServerUrlKeys.premium, serverUrl() + "missing/").commit();
        WallPPreviewImageActivity screen = start(WallPPreviewImageActivity.class, 0);
        waitFor(() -> "Sorry Wallpaper not Load!".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the loading screen stays up; only the toast reports it.
        assertEquals(View.VISIBLE, loading(screen).getVisibility());
    }

    private static ShadowSurfaceView.FakeSurfaceHolder surface(Activity screen) {
        return shadowOf((SurfaceView) screen.findViewById(R.id.video_view)).getFakeSurfaceHolder();
    }

    private static MediaPlayer playLive(Activity screen) {
        // Calls surfaceCreated on every callback the activity registered, as a real surface would
        // when it appears; this is what creates and starts the player.
        surface(screen).getCallbacks().forEach(callback -> callback.surfaceCreated(surface(screen)));
        // Null when the screen created no player.
        return VideoWallpaperHandler.mediaPlayer;
    }

    @Test
    public void livePreviewPlaysLockedItemFromPremiumWithProgress() throws Exception {
        loadCatalog();
        WallPPreviewGifActivity screen = start(WallPPreviewGifActivity.class, 1);
        MediaPlayer player = playLive(screen);
        assertEquals(DataSource.toDataSource(serverUrl() + "PREMIUM/l1.mp4"), shadowOf(player).getDataSource());
        // The buffering listener sits in MediaPlayer's private field, so it is read by reflection
        // and called with 40 percent.
        MediaPlayer.OnBufferingUpdateListener buffering = ReflectionHelpers.getField(player, "mOnBufferingUpdateListener");
        buffering.onBufferingUpdate(player, 40);
        ProgressBar bar = screen.findViewById(R.id.progressBar);
        // A maximum of 100 lets the buffering percentage go straight into the bar: 40 percent
        // gives progress 40.
        assertEquals(100, bar.getMax());
        assertEquals(40, bar.getProgress());
        assertEquals(View.VISIBLE, loading(screen).getVisibility());
        // With no preparation delay, idling completes preparation, and that hides the loading
        // screen and starts playback.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading(screen).getVisibility());
        assertTrue(screen.getSupportActionBar().isShowing());
        assertTrue(player.isPlaying());
    }

    @Test
    public void livePreviewOfUnreadableVideoKeepsLoadingWithoutAPlayer() throws Exception {
        loadCatalog();
        // setDataSource on this URL now throws IOException, so the screen never gets a prepared
        // player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(serverUrl() + "PREMIUM/l1.mp4"), new IOException("unreadable"));
        WallPPreviewGifActivity screen = start(WallPPreviewGifActivity.class, 1);
        assertNull(playLive(screen));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, loading(screen).getVisibility());
    }

    @Test
    public void livePreviewPlaysDownloadedItemFromLocalFile() throws Exception {
        initApp(serverUrl());
        // initApp has just set "mydatapath"; an empty l1.mp4 there is enough for the item to count
        // as downloaded.
        File local = new File(prefs().getString("mydatapath", null), "l1.mp4");
        assertTrue(local.createNewFile());
        // loadCatalog runs initApp again; the path it stores is the same one the file was created
        // under.
        loadCatalog();
        MediaPlayer player = playLive(start(WallPPreviewGifActivity.class, 1));
        assertEquals(DataSource.toDataSource(local.getPath()), shadowOf(player).getDataSource());
    }

    @Test
    public void livePreviewOpenedAgainPlaysAgain() throws Exception {
        loadCatalog();
        WallPPreviewGifActivity first = start(WallPPreviewGifActivity.class, 1);
        playLive(first);
        shadowOf(Looper.getMainLooper()).idle();
        // Tearing down the first surface and activity leaves the static handler state behind; the
        // second screen must still create a fresh player and reach playback.
        surface(first).getCallbacks().forEach(callback -> callback.surfaceDestroyed(surface(first)));
        first.finish();
        WallPPreviewGifActivity again = start(WallPPreviewGifActivity.class, 1);
        MediaPlayer player = playLive(again);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loading(again).getVisibility());
        assertTrue(player.isPlaying());
    }
}
