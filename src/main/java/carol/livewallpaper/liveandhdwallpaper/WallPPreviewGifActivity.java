/*
 * Picks a video path in onCreate and plays it only once the SurfaceView's surface exists, through
 * the static VideoWallpaperHandler player. When the surface goes away, that shared player is
 * released and cleared. Nothing plays if the surface never appears, and each new surface starts a
 * fresh playVideo call.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import carol.livewallpaper.liveandhdwallpaper.catalog.AdManager;
import carol.livewallpaper.liveandhdwallpaper.catalog.Category;
import carol.livewallpaper.liveandhdwallpaper.catalog.MediaItem;

/**
 * Plays one live item, picked by the "SECTION" and "POSITION" extras: its local file once
 * downloaded, else its video on the content server.
 */
public class WallPPreviewGifActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    View loadingScreen;
    ProgressBar progressBar;
    AdManager adHelper;
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_gif);
        // A missing SECTION extra falls back to category 0; an unknown index closes the screen
        // before any view is touched.
        Category section = Category.getCategory(getIntent().getIntExtra("SECTION", 0));
        if (section == null) {
            finish();
            return;
        }
        loadingScreen = findViewById(R.id.loading_screen);
        progressBar = findViewById(R.id.progressBar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar title is still set, though the action bar is hidden.
        getSupportActionBar().hide();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Live Preview");
        SharedPreferences prefs = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE);
        MediaItem item = section.getItem(getIntent().getIntExtra("POSITION", 0));
        // The item path is first taken as a local file path.
        videoPath = item.getPath();
        // The server path from AppUtils.getVideoPath is used when the item is enabled or its local
        // file is missing; otherwise the local file plays.
        if (item.isEnabled() || !new File(videoPath).exists()) {
            videoPath = AppUtils.getVideoPath(item.getPath(), prefs);
        }
        adHelper = new AdManager();
        AdManager.loadBanner(findViewById(R.id.adView));
        adHelper.loadInterstitial(getApplicationContext());
        ((SurfaceView) findViewById(R.id.video_view)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // videoPath was fixed in onCreate, so the same source plays on every recreated surface.
        VideoWallpaperHandler.playVideo(videoPath, holder.getSurface(), new GifPlayerCallback(this));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player drew on this surface: let it go, so the next surface gets a player of its own.
        if (VideoWallpaperHandler.mediaPlayer != null) {
            VideoWallpaperHandler.mediaPlayer.release();
            VideoWallpaperHandler.mediaPlayer = null;
        }
    }
}
