/*
 * Shows a parallax wallpaper's background and up to three layers in stacked image views, decoded
 * from PNGs in the folder named by the "path" and "wallPfolder" preferences. The layer count is
 * the folder's entry count minus one, as in CustomizeParallaxWallActivity, and it picks how many
 * views are shown and filled. The preview and customize buttons are then given listeners built
 * around this activity.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public class DisplayParallaxWallActivity extends android.support.v7.app.AppCompatActivity {
    private SharedPreferences prefs;
    private String wallFolder;
    private ImageView backgroundView;
    private ImageView layer1View;
    private ImageView layer2View;
    private ImageView layer3View;
    /**
     * Both listeners are built when the field is initialised and hold a reference to this
     * activity.
     */
    private View.OnClickListener previewListener = new SetLiveWallpaperClickListener(this);
    private View.OnClickListener customizeListener = new OpenCustomizeClickListener(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.displayparallax_wall_image);
        prefs = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE);
        // Any exception during setup, such as a folder that File.list cannot read, ends in
        // AppUtils.restartApp.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText("Wallpaper");
            toolbarTitle.setTextSize(22.0f);
            backgroundView = findViewById(R.id.iv_bg);
            layer1View = findViewById(R.id.iv_layer1);
            layer2View = findViewById(R.id.iv_layer2);
            layer3View = findViewById(R.id.iv_layer3);
            wallFolder = prefs.getString("wallPfolder", "");
            // For example, a folder listing 3 entries gives a count of 2: bg.png plus layer_1.png.
            int layerCount = new File(prefs.getString("path", null) + "/" + wallFolder).list().length - 1;
            // Counts other than 2, 3 or 4 leave every image view empty and only wire the buttons.
            if (layerCount == 2) {
                // Only the views for layers that exist are shown.
                layer1View.setVisibility(View.VISIBLE);
                Bitmap bgBit = BitmapFactory.decodeFile(prefs.getString("path", null) + "/" + wallFolder + "/bg.png");
                backgroundView.setImageBitmap(bgBit);
                Bitmap layerOneBit = BitmapFactory.decodeFile(prefs.getString("path", null) + "/" + wallFolder + "/layer_1.png");
                layer1View.setImageBitmap(layerOneBit);
            } else if (layerCount == 3) {
                layer1View.setVisibility(View.VISIBLE);
                layer2View.setVisibility(View.VISIBLE);
                Bitmap bgBit = BitmapFactory.decodeFile(prefs.getString("path", null) + "/" + wallFolder + "/bg.png");
                backgroundView.setImageBitmap(bgBit);
                Bitmap layerOneBit = BitmapFactory.decodeFile(prefs.getString("path", null) + "/" + wallFolder + "/layer_1.png");
                layer1View.setImageBitmap(layerOneBit);
                Bitmap layerTwoBit = BitmapFactory.decodeFile(prefs.getString("path", null) + "/" + wallFolder + "/layer_2.png");
                layer2View.setImageBitmap(layerTwoBit);
            } else if (layerCount == 4) {
                layer1View.setVisibility(View.VISIBLE);
                layer2View.setVisibility(View.VISIBLE);
                layer3View.setVisibility(View.VISIBLE);
                Bitmap bgBit = BitmapFactory.decodeFile(prefs.getString("path", null) + "/" + wallFolder + "/bg.png");
                backgroundView.setImageBitmap(bgBit);
                Bitmap layerOneBit = BitmapFactory.decodeFile(prefs.getString("path", null) + "/" + wallFolder + "/layer_1.png");
                layer1View.setImageBitmap(layerOneBit);
                Bitmap layerTwoBit = BitmapFactory.decodeFile(prefs.getString("path", null) + "/" + wallFolder + "/layer_2.png");
                layer2View.setImageBitmap(layerTwoBit);
                Bitmap layerThreeBit = BitmapFactory.decodeFile(prefs.getString("path", null) + "/" + wallFolder + "/layer_3.png");
                layer3View.setImageBitmap(layerThreeBit);
            }
            // The buttons are wired after the images, so an exception during decoding skips the
            // wiring and goes straight to the restart.
            findViewById(R.id.ivbtn_preview).setOnClickListener(previewListener);
            findViewById(R.id.ivbtn_customize).setOnClickListener(customizeListener);
        } catch (Exception e) {
            AppUtils.restartApp(getApplicationContext());
        }
    }
}
