/*
 * Runs WallPGIFWallpaperService's engine on a stored video and speed and inspects the player it
 * exposes through WallpaperDownloadListener.player. The test checks the content URI source,
 * looping, muting and playback speed. Hiding clears the player, and showing again builds one that
 * reads the stored speed anew. SpeedShadow is installed through @Config so playback parameters can
 * round-trip.
 */
package carol.livewallpaper.liveandhdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import carol.livewallpaper.liveandhdwallpaper.service.WallPGIFWallpaperService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoWallpaperTest.SpeedShadow.class)
public class VideoWallpaperTest {
    /** The host's MediaPlayer has no playback parameters (native code); this keeps the last ones set. */
    @Implements(MediaPlayer.class)
    public static class SpeedShadow extends ShadowMediaPlayer {
        /**
         * Speed 1 until the engine sets another.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams p) {
            params = p;
        }
    }

    @Test
    public void playsStoredVideoAtStoredSpeedWhileVisible() throws Exception {
        GalleryTest.clearFileProviderCache();
        File video = new File(TestSupport.app().getFilesDir(), "l1.mp4");
        // Copied into the files directory, where the expected content URI's "files" segment
        // points.
        Files.copy(new File("stubs/server/content/PREMIUM/l1.mp4").toPath(), video.toPath());
        // GIF_ID holds the video's path and GIF_SPEED its playback rate.
        TestSupport.prefs().edit().putString("GIF_ID", video.getPath()).putFloat("GIF_SPEED", 1.5f).commit();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (p, m, a) -> null);
        WallpaperService.Engine engine = Robolectric.setupService(WallPGIFWallpaperService.class).onCreateEngine();
        engine.onCreate(holder);
        // The surface exists before the engine becomes visible.
        engine.onSurfaceCreated(holder);

        MediaPlayer player = show(engine);
        Uri uri = Uri.parse("content://carol.livewallpaper.liveandhdwallpaper.fileprovider/files/l1.mp4");
        // The engine hands the player a file provider content URI, not the raw path.
        assertEquals(DataSource.toDataSource(TestSupport.app(), uri), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // Both volumes are 0, so the wallpaper plays muted.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertEquals(0f, shadowOf(player).getRightVolume(), 0f);
        assertEquals(1.5f, player.getPlaybackParams().getSpeed(), 0f);

        engine.onVisibilityChanged(false);
        assertNull(WallpaperDownloadListener.player);
        // Changed while hidden; showing again must pick up 2.
        TestSupport.prefs().edit().putFloat("GIF_SPEED", 2f).commit();
        assertEquals(2f, show(engine).getPlaybackParams().getSpeed(), 0f);

        engine.onSurfaceDestroyed(holder);
        engine.onDestroy();
        assertNull(WallpaperDownloadListener.player);
    }

    private static MediaPlayer show(WallpaperService.Engine engine) {
        engine.onVisibilityChanged(true);
        // One second of looper time lets posted preparation and start run before the player is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return WallpaperDownloadListener.player;
    }
}
