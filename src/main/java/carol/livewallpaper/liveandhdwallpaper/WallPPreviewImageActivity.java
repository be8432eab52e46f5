/*
 * Shows one wallpaper full screen. onCreate reads SECTION and POSITION from the intent, looks up
 * the item and picks which file to load. It hands that file to Glide with
 * ImagePreviewLoadListener, which reveals the screen once the image arrives. An unknown section
 * finishes the activity immediately.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import carol.livewallpaper.liveandhdwallpaper.catalog.AdManager;
import carol.livewallpaper.liveandhdwallpaper.catalog.Category;

import java.io.File;

public class WallPPreviewImageActivity extends android.support.v7.app.AppCompatActivity {

    private Category section;
    private int position;
    private ImageView previewImage;
    private String sourcePath;
    private String thumbnailPath;
    /**
     * Package-visible so ImagePreviewLoadListener can hide it.
     */
    View loadingScreen;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        this.loadingScreen = findViewById(R.id.loading_screen);
        prefs = getSharedPreferences("WALLPAPERS_PREFS", Context.MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Stays hidden until the listener shows it after the image loads.
        getSupportActionBar().hide();
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText("Background Preview");
        title.setTextSize(22.0f);
        Intent intent = getIntent();
        // Missing extras default to 0 for both section and position.
        this.section = Category.getCategory(intent.getIntExtra("SECTION", 0));
        if (this.section == null) {
            finish();
            return;
        }
        // The banner loads only after the section check, so an invalid start loads no ad.
        AdManager.loadBanner(findViewById(R.id.adView));
        this.position = intent.getIntExtra("POSITION", 0);
        this.sourcePath = this.section.getItem(this.position).getPath();
        this.previewImage = findViewById(R.id.imageView);
        // Enabled items always use the premium path; others use the source path if that file
        // exists and otherwise fall back to the premium path, e.g. a deleted local file still
        // previews.
        if (this.section.getItem(this.position).isEnabled()) {
            this.thumbnailPath = AppUtils.getPremiumPath(this.sourcePath, prefs);
        } else {
            this.thumbnailPath = this.sourcePath;
            if (!new File(this.thumbnailPath).exists()) {
                this.thumbnailPath = AppUtils.getPremiumPath(this.sourcePath, prefs);
            }
        }
        RequestBuilder<Drawable> request = Glide.with(this).load(this.thumbnailPath);
        // DiskCacheStrategy.ALL caches both the original data and the decoded result on disk.
        request.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).listener(new ImagePreviewLoadListener(this)).into(this.previewImage);
    }
}
