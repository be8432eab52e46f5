/*
 * Shows one catalog category as a two-column grid and carries out the actions its adapter triggers
 * by section and position. Every action looks the MediaItem up again through Category.getCategory,
 * so the indexes must still match the loaded catalog. A download keeps its state in three places:
 * the stored names in WALLPAPERS_PREFS, the running flag and the ImageDownloadTask, which Back
 * uses to cancel and clean up. The live wallpaper choice and its speed reach the video wallpaper
 * only through the GIF_ID and GIF_SPEED preferences.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import carol.livewallpaper.liveandhdwallpaper.catalog.AdManager;
import carol.livewallpaper.liveandhdwallpaper.catalog.Category;
import carol.livewallpaper.liveandhdwallpaper.catalog.MediaItem;
import carol.livewallpaper.liveandhdwallpaper.service.WallPGIFWallpaperService;
import carol.livewallpaper.liveandhdwallpaper.storage.ImageDownloadTask;
import carol.livewallpaper.liveandhdwallpaper.storage.ImageSaveTask;

/**
 * The items of one category ("CAT_INDEX"). Locked items download on request; unlocked ones can be
 * previewed, set as wallpaper, sped up or slowed down (live), saved or shared (still).
 */
public class WallPGalleryActivity extends AppCompatActivity {
    /**
     * Set only after the category check passes and never cleared here, so it holds the last
     * gallery that opened successfully.
     */
    static WallPGalleryActivity activityInstance;
    int groupIndex;
    int itemIndex;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    WallpaperGalleryAdapter adapter;
    AdManager adHelper;
    /**
     * Set when a download starts and cleared here by Back, which reads it to choose between
     * cleanup and leaving.
     */
    boolean running;
    View progressLayout;
    ProgressBar circleProgress;
    private ImageDownloadTask downloadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        groupIndex = getIntent().getIntExtra("CAT_INDEX", 0);
        Category category = Category.getCategory(groupIndex);
        // An unknown index ends the screen before prefs, views or activityInstance are set up.
        if (category == null) {
            finish();
            return;
        }
        activityInstance = this;
        prefs = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE);
        editor = prefs.edit();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(category.getTitle());
        progressLayout = findViewById(R.id.progress_layout);
        progressLayout.setOnTouchListener(new ConsumeTouchListener(this));
        circleProgress = findViewById(R.id.circle_progress);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new WallpaperGalleryAdapter(category, this, prefs);
        recyclerView.setAdapter(adapter);
        adHelper = new AdManager();
        AdManager.loadBanner(findViewById(R.id.adView));
        adHelper.loadInterstitial(getApplicationContext());
    }

    private MediaItem item(int section, int position) {
        return Category.getCategory(section).getItem(position);
    }

    /**
     * Downloads a locked item and its thumbnail into the data folder. The names are stored first,
     * so that an interrupted download can be cleaned up.
     */
    public final void startThumbnailTask(int section, int position) {
        groupIndex = section;
        itemIndex = position;
        String name = item(section, position).getPath();
        // For example, s1.jpg is stored with the thumbnail name s1l.jpg.
        String thumbName = AppUtils.sanitizeFileName(WallpaperGalleryAdapter.thumbnailKey(name));
        editor.putBoolean("isStart", true);
        editor.putString("thumbname", thumbName);
        editor.putString("images", name);
        // commit writes synchronously, so the names are on disk before the task starts and can
        // still be found if the process stops mid-download.
        editor.commit();
        running = true;
        // The progress circle restarts at 0 for each download, and the overlay stays up until it
        // is hidden again, by Back or when the download ends.
        circleProgress.setProgress(0);
        progressLayout.setVisibility(View.VISIBLE);
        downloadTask = new ImageDownloadTask(this, new WallpaperDownloadListener(this), prefs);
        // The thumbnail name is passed before the image name; downloadTask is kept so that Back
        // can cancel it.
        downloadTask.execute(Arrays.asList(thumbName, name));
    }

    /**
     * A still item becomes the system wallpaper; a live item is stored for the video wallpaper,
     * whose chooser then opens.
     */
    public final void setAsWallpaper(int section, int position) {
        MediaItem mediaItem = item(section, position);
        if (mediaItem.isAnimated()) {
            // Committed before the chooser opens, so the video wallpaper finds the path through
            // WallpaperFiles.getChosenVideoPath.
            editor.putString("GIF_ID", mediaItem.getPath()).commit();
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, WallPGIFWallpaperService.class));
            startActivity(intent);
            return;
        }
        try {
            WallpaperManager.getInstance(this).setBitmap(BitmapFactory.decodeFile(mediaItem.getPath()));
            Toast.makeText(this, "Wallpaper Set Successfully!", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Wallpaper could not be set!", Toast.LENGTH_LONG).show();
        }
    }

    public final void speedUp() {
        changeSpeed(0.25f);
    }

    public final void slowDown() {
        changeSpeed(-0.25f);
    }

    /**
     * The stored speed of the video wallpaper stays between 0.25 and 3.
     */
    private void changeSpeed(float step) {
        // Example: from the default 1, one speedUp gives 1.25; from 2.9 it gives 3.15, clamped to
        // 3; slowDown from 0.4 gives 0.15, raised to 0.25.
        float speed = Math.max(0.25f, Math.min(3f, prefs.getFloat("GIF_SPEED", 1f) + step));
        editor.putFloat("GIF_SPEED", speed).commit();
        Toast.makeText(this, "Speed " + speed + "x", Toast.LENGTH_SHORT).show();
    }

    /**
     * Copies the item into the "storepath" folder.
     */
    public final void saveWallpaper(int section, int position) {
        String path = item(section, position).getPath();
        // The folder and the file name are joined with no separator, so storepath is expected to
        // end with one.
        String saved = prefs.getString("storepath", null) + new File(path).getName();
        new ImageSaveTask(this, new VideoWallpaperHandler(this, saved), prefs).execute(path);
    }

    public final void shareWallpaper(int section, int position) {
        // The file is shared as a URI from AppUtils.getFileUri, and the read grant flag lets the
        // receiving app open it.
        Uri uri = AppUtils.getFileUri(this, getPackageName(), new File(item(section, position).getPath()));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share Wallpaper"));
    }

    /**
     * Makes a saved file known to the media store.
     */
    final void addToMediaStore(File file) {
        // No MIME types and no completion callback are given; the scan runs asynchronously.
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
    }

    @Override
    public void onBackPressed() {
        if (running) {
            running = false;
            // Cancelling may interrupt the running task; DeleteFilesTask then removes the partly
            // downloaded image and thumbnail, leaving the item locked.
            downloadTask.cancel(true);
            progressLayout.setVisibility(View.GONE);
            new DeleteFilesTask(this).execute();
            return;
        }
        super.onBackPressed();
    }
}
