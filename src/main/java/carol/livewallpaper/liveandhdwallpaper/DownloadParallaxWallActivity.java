/*
 * Shows, in a three-column grid, the items of one catalog category that Category.getMissingItems
 * reports for the stored preferences, and loads a banner and an interstitial ad, but only when
 * AppUtils reports an internet connection; otherwise it shows a toast and leaves the grid empty.
 * startDownload resolves the target folder from the "path" preference, creates it if needed,
 * records the destination file path and then starts a DownloadWallpaperTask for the given URL.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import carol.livewallpaper.liveandhdwallpaper.adapter.DownloadGridAdapter;
import carol.livewallpaper.liveandhdwallpaper.catalog.AdManager;
import carol.livewallpaper.liveandhdwallpaper.catalog.Category;
import carol.livewallpaper.liveandhdwallpaper.catalog.MediaItem;
import carol.livewallpaper.liveandhdwallpaper.view.GridRecyclerView;

import java.io.File;
import java.util.ArrayList;

public class DownloadParallaxWallActivity extends AppCompatActivity {
    private DownloadGridAdapter adapter = null;
    AdManager adManager;
    ProgressDialog progressDialog = null;
    String path = "";
    String filePath = "";
    private Category category;
    private int categoryIndex;
    private SharedPreferences prefs;

    /**
     * The folder is the "path" preference plus a trailing slash, so filePath is that folder joined
     * with the wallpaper name: "/x/walls" and "a.jpg" give "/x/walls/a.jpg". Both fields are set
     * before the task is created.
     */
    public final void startDownload(String url, String wallpaper, int index) {
        this.path = prefs.getString("path", null) + "/";
        File file = new File(path);
        // mkdirs also creates any missing parent folders; its boolean result is not checked.
        if (!file.exists()) {
            file.mkdirs();
        }
        filePath = path + wallpaper;

        new DownloadWallpaperTask(this, url).execute();

    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK on back, so a caller sees success even when nothing was
        // downloaded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloadparallax_wall_image);
        // This is the same preference file that ParallaxWallActivity uses, and both read the
        // "path" key from it.
        prefs = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A missing extra falls back to category 0. If getCategory returns null, the activity
        // closes before any toolbar, ad or grid setup.
        categoryIndex = getIntent().getIntExtra("CAT_INDEX", 0);
        this.category = Category.getCategory(categoryIndex);
        if (category == null) {
            finish();
            return;
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Downloads");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setTextSize(22.0F);
        // Without a connection neither the ads nor the adapter are created, so adapter stays null.
        if (AppUtils.checkInternetConnection()) {
            adManager = new AdManager();
            AdManager.loadBanner(findViewById(R.id.adView));
            adManager.loadInterstitial(getApplicationContext());
            GridRecyclerView recyclerView = findViewById(R.id.recyclerview);

            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
            recyclerView.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(12.0f)));
            this.adapter = new DownloadGridAdapter(this, prefs, category);
            recyclerView.setAdapter(adapter);
            ArrayList<MediaItem> missingMediaItems = this.category.getMissingItems(prefs);
            missingMediaItems.remove(".nomedia");
            adapter.setItems(missingMediaItems);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                recyclerView.scheduleLayoutAnimation();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please Connect to Internet!", Toast.LENGTH_LONG).show();
        }
    }
}
