/*
 * Lists the entries of the wallpaper folder named by the "path" preference in a three-column grid.
 * On creation it first deletes each plain file directly inside that folder and keeps the
 * subfolders. It then loads the remaining names through loadWallpaperFiles, drops ".nomedia" and
 * hands them to DisplayGridAdapter. A result for request code 99 reloads the list the same way. An
 * exception anywhere in setup restarts the app through AppUtils.restartApp.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import carol.livewallpaper.liveandhdwallpaper.adapter.DisplayGridAdapter;
import carol.livewallpaper.liveandhdwallpaper.catalog.Category;
import carol.livewallpaper.liveandhdwallpaper.view.GridRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ParallaxWallActivity extends AppCompatActivity {
    private SharedPreferences prefs;
    /**
     * Built when the activity object is constructed, before onCreate runs, with this activity
     * passed in.
     */
    private View.OnClickListener giftListener = new OpenDownloadListener(this);
    private Category category;
    private DisplayGridAdapter adapter = null;
    int categoryIndex;

    /**
     * Returns null for a missing folder, an empty folder or any exception; a missing "path"
     * preference makes new File throw, and that lands in the catch. Otherwise it returns every
     * entry name, files and folders alike, in the order File.list gives, which is unspecified.
     */
    private ArrayList<String> loadWallpaperFiles() {
        try {
            String storageFolderPath = prefs.getString("path", null);
            File theParallaxDir = new File(storageFolderPath);
            if (!theParallaxDir.exists()) {
                return null;
            }
            String[] children = theParallaxDir.list();
            if (children == null || children.length <= 0) {
                return null;
            }
            ArrayList<String> items = new ArrayList<>();
            Collections.addAll(items, children);
            return items;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. When the reload returns null, the adapter keeps its previous
        // items, so an emptied folder does not clear the grid.
        if (requestCode == 99) {
            ArrayList<String> parallaxList = loadWallpaperFiles();
            if (parallaxList != null) {
                parallaxList.remove(".nomedia");
                this.adapter.setItems(parallaxList);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String storedParallaxPath;
        setContentView(R.layout.parallax_wall_image);
        this.prefs = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            this.categoryIndex = getIntent().getIntExtra("CAT_INDEX", 0);
            this.category = Category.getCategory(this.categoryIndex);
            if (this.category == null) {
                finish();
                return;
            }
            findViewById(R.id.ivbtn_gift).setOnClickListener(this.giftListener);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("3D Wallpaper");

            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setTextSize(22.0F);

            // Delete loose files in the wallpaper folder, keeping subfolders
            try {
                storedParallaxPath = prefs.getString("path", null);
                File dir = new File(storedParallaxPath);
                // If the folder is missing, list returns null and the loop throws; the empty catch
                // swallows that so grid setup still goes ahead. Failed deletes are ignored, so the
                // listing below holds the subfolders plus any file that could not be removed.
                String[] nowfiles = dir.list();
                for (int i = 0; i < nowfiles.length; i++) {

                    File directory = new File(dir, nowfiles[i]);
                    if (!directory.isDirectory())
                        new File(dir, nowfiles[i]).delete();


                }

            } catch (Exception e) {
            }

            GridRecyclerView recyclerView = findViewById(R.id.recyclerview);

            // Three columns, with 12dp between cells converted to pixels.
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
            recyclerView.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(12.0f)));
            this.adapter = new DisplayGridAdapter(this, this.prefs);
            recyclerView.setAdapter(this.adapter);
            ArrayList<String> paraList = loadWallpaperFiles();
            if (paraList != null) {
                paraList.remove(".nomedia");
                this.adapter.setItems(paraList);
            }
            // Layout animations are scheduled only on Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                recyclerView.scheduleLayoutAnimation();
            }
        } catch (Exception e2) {
            AppUtils.restartApp(getApplicationContext());
        }
    }
}
