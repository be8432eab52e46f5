/*
 * Lets the user tune the colours of each layer of a parallax wallpaper whose PNG files sit in a
 * folder named by shared preferences. onCreate decodes bg.png and layer_N.png into layers, wires
 * the layer, panel and save buttons and three seek bars, then calls syncSeekBarsAndRender. That
 * method loads the selected layer's stored values into the seek bars and starts ProcessImageTask.
 * applyCurrentAdjustments writes the hue and contrast bars back into that layer's fields and
 * renders saturation, then hue rotation, into the preview. popupState records which panel is open,
 * so onBackPressed closes it before the activity finishes.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class CustomizeParallaxWallActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {
    /**
     * Subfolder under the "path" preference that holds this wallpaper's PNG files.
     */
    private String wallFolder;
    /**
     * Index 0 is bg.png and index i is layer_i.png; its length decides which layer buttons
     * respond.
     */
    Bitmap[] layers;
    /**
     * Per-layer seek values, one set per index 0..3; hue 0 makes applyHueRotation return its
     * input, and contrast 256 gives a saturation factor of 256 / 256 = 1.0, so the defaults leave
     * colours unchanged.
     */
    int layer0Blur = 0;
    int layer0Hue = 0;
    int layer0Contrast = 256;
    int layer1Blur = 0;
    int layer1Hue = 0;
    int layer1Contrast = 256;
    int layer2Blur = 0;
    int layer2Hue = 0;
    int layer2Contrast = 256;
    int layer3Blur = 0;
    int layer3Hue = 0;
    int layer3Contrast = 256;
    /**
     * Latest result of applyCurrentAdjustments, also set on the preview.
     */
    Bitmap processedBitmap;
    /**
     * Chooses which of the four field sets the seek bars read and write; valid values are 0..3.
     */
    int selectedLayer = 0;
    /**
     * -1 means no panel is open, 0 the blur panel and 1 the effect panel.
     */
    private int popupState = -1;
    private SharedPreferences prefs;
    ProgressDialog progressDialog = null;
    ImageView previewView;
    SeekBar blurSeek;
    SeekBar hueSeek;
    SeekBar contrastSeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customizeparallax_wall_image);
        // The keys "path" and "wallPfolder" are read the same way by DisplayParallaxWallActivity.
        prefs = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE);
        // Any exception during setup, including a folder that File.list cannot read (it returns
        // null, so .length throws), ends in AppUtils.restartApp.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText("Customize");
            toolbarTitle.setTextSize(22.0f);
            previewView = findViewById(R.id.imageview);
            findViewById(R.id.ivbtn_bglayer).setOnClickListener(this);
            findViewById(R.id.ivbtn_firstlayer).setOnClickListener(this);
            findViewById(R.id.ivbtn_secondlayer).setOnClickListener(this);
            findViewById(R.id.ivbtn_thirdlayer).setOnClickListener(this);
            findViewById(R.id.ivbtn_filter_effect).setOnClickListener(this);
            findViewById(R.id.ivbtn_filter_blur).setOnClickListener(this);
            findViewById(R.id.ivbtn_filter_setting).setOnClickListener(this);
            findViewById(R.id.rl_popup_bg).setOnClickListener(this);
            findViewById(R.id.tv_setwallpaper).setOnClickListener(this);
            wallFolder = prefs.getString("wallPfolder", "");
            File directory = new File(prefs.getString("path", null) + "/" + wallFolder);
            // The array is one shorter than the folder's entry count; for example, a listing of 4
            // entries gives 3 layers: bg.png, layer_1.png and layer_2.png.
            layers = new Bitmap[(directory.list().length - 1)];
            for (int i = 0; i < layers.length; i++) {
                // Index 0 is named differently from the others; BitmapFactory.decodeFile returns
                // null for a file it cannot decode, so a slot may hold null.
                if (i == 0) {
                    layers[i] = BitmapFactory.decodeFile(directory.getAbsolutePath() + "/bg.png");
                } else {
                    layers[i] = BitmapFactory.decodeFile(directory.getAbsolutePath() + "/layer_" + i + ".png");
                }
            }
            // The preview starts on the background, which matches selectedLayer's initial value of
            // 0.
            previewView.setImageBitmap(layers[0]);
            this.hueSeek = findViewById(R.id.seek_hue);
            // Hue and contrast share one listener type; blur gets its own.
            this.hueSeek.setOnSeekBarChangeListener(new ParallaxSeekListener(this));
            this.contrastSeek = findViewById(R.id.seek_contrast);
            this.contrastSeek.setOnSeekBarChangeListener(new ParallaxSeekListener(this));
            this.blurSeek = findViewById(R.id.seek_blur);
            this.blurSeek.setOnSeekBarChangeListener(new BlurSeekListener(this));
            // The first sync renders layer 0 with its default values.
            syncSeekBarsAndRender();
        } catch (Exception e) {
            AppUtils.restartApp(getApplicationContext());
        }
    }

    /**
     * Switching layers restores that layer's saved settings in the seek bars before rendering; a
     * selectedLayer outside 0..3 leaves the bars as they are and only starts the task.
     */
    private void syncSeekBarsAndRender() {
        if (selectedLayer == 0) {
            blurSeek.setProgress(layer0Blur);
            hueSeek.setProgress(layer0Hue);
            contrastSeek.setProgress(layer0Contrast);
        } else if (selectedLayer == 1) {
            blurSeek.setProgress(layer1Blur);
            hueSeek.setProgress(layer1Hue);
            contrastSeek.setProgress(layer1Contrast);
        } else if (selectedLayer == 2) {
            blurSeek.setProgress(layer2Blur);
            hueSeek.setProgress(layer2Hue);
            contrastSeek.setProgress(layer2Contrast);
        } else if (selectedLayer == 3) {
            blurSeek.setProgress(layer3Blur);
            hueSeek.setProgress(layer3Hue);
            contrastSeek.setProgress(layer3Contrast);
        }
        new ProcessImageTask(this).execute();
    }

    /**
     * Puts all four layer buttons in the unpressed state; onClick then marks only the chosen
     * button as pressed.
     */
    private void resetLayerButtons() {
        findViewById(R.id.ivbtn_bglayer).setBackgroundResource(R.drawable.ic_layerbg_unpress);
        findViewById(R.id.ivbtn_firstlayer).setBackgroundResource(R.drawable.ic_layerfirst_unpress);
        findViewById(R.id.ivbtn_secondlayer).setBackgroundResource(R.drawable.ic_layersecond_unpress);
        findViewById(R.id.ivbtn_thirdlayer).setBackgroundResource(R.drawable.ic_layerthird_unpress);
    }

    // Rotates the hue by the given angle in degrees, clamped to [-180, 180].
    public final Bitmap applyHueRotation(Bitmap bitmap, float value) {
        ColorMatrix colorMatrix = new ColorMatrix();
        // The unclamped angle is used only for the zero test below; the clamped one feeds the
        // matrix.
        float consval = (value / 180.0f) * (float) Math.PI;
        // Degrees become radians after clamping, so 270 is treated as 180 and gives π.
        float hueRad = Math.min(180.0f, Math.max(-180.0f, value)) / 180.0f * (float) Math.PI;
        float cosVal = (float) Math.cos(hueRad);
        float sinVal = (float) Math.sin(hueRad);
        // A zero angle returns the same bitmap object rather than a new one.
        if (consval == 0.0f) {
            return bitmap;
        }
        // 4x5 colour matrix, rows R, G, B, A; at angle 0 (cos 1, sin 0) row R becomes 0.213 +
        // 0.787 = 1, 0.715 − 0.715 = 0, 0.072 − 0.072 = 0, which is the identity; the last row
        // passes alpha through unchanged.
        float[] newMatrix = new float[]{(0.213f + (0.787f * cosVal)) + (-0.213f * sinVal), (0.715f + (-0.715f * cosVal)) + (-0.715f * sinVal), (0.072f + (-0.072f * cosVal)) + (0.928f * sinVal), 0.0f, 0.0f, (0.213f + (-0.213f * cosVal)) + (0.143f * sinVal), (0.715f + (0.28500003f * cosVal)) + (0.14f * sinVal), (0.072f + (-0.072f * cosVal)) + (-0.283f * sinVal), 0.0f, 0.0f, (0.213f + (-0.213f * cosVal)) + (-0.787f * sinVal), (0.715f + (-0.715f * cosVal)) + (0.715f * sinVal), (0.072f + (0.928f * cosVal)) + (0.072f * sinVal), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
        // Post-concatenating onto a fresh identity matrix leaves colorMatrix equal to newMatrix.
        colorMatrix.postConcat(new ColorMatrix(newMatrix));
        // Output is a new ARGB_8888 bitmap of the same size, filled by drawing the source through
        // the filter.
        Bitmap ret = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        Paint pt = new Paint();
        pt.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, pt);
        return ret;
    }

    /**
     * ColorMatrix.setSaturation gives greyscale at 0 and unchanged colours at 1; a new bitmap is
     * allocated every time, even at 1.0.
     */
    static Bitmap applySaturation(Bitmap src, float saturation) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        c.drawBitmap(src, 0.0f, 0.0f, paint);
        return result;
    }

    /**
     * Only hue and contrast are read here; blur is not applied. Saturation runs before hue, and
     * the result is set on previewView, so this must run on the UI thread.
     */
    final void applyCurrentAdjustments() {
        if (selectedLayer == 0) {
            layer0Hue = hueSeek.getProgress();
            layer0Contrast = contrastSeek.getProgress();
            // Example: contrast 128 gives saturation 128 / 256 = 0.5, half the colour; at hue 0
            // the next call returns this saturated copy unchanged.
            processedBitmap = applySaturation(layers[0], layer0Contrast / 256.0f);
            processedBitmap = applyHueRotation(processedBitmap, layer0Hue);
            previewView.setImageBitmap(processedBitmap);
        } else if (selectedLayer == 1) {
            layer1Hue = hueSeek.getProgress();
            layer1Contrast = contrastSeek.getProgress();
            processedBitmap = applySaturation(layers[1], layer1Contrast / 256.0f);
            processedBitmap = applyHueRotation(processedBitmap, layer1Hue);
            previewView.setImageBitmap(processedBitmap);
        } else if (selectedLayer == 2) {
            layer2Hue = hueSeek.getProgress();
            layer2Contrast = contrastSeek.getProgress();
            processedBitmap = applySaturation(layers[2], layer2Contrast / 256.0f);
            processedBitmap = applyHueRotation(processedBitmap, layer2Hue);
            previewView.setImageBitmap(processedBitmap);
        } else if (selectedLayer == 3) {
            layer3Hue = hueSeek.getProgress();
            layer3Contrast = contrastSeek.getProgress();
            processedBitmap = applySaturation(layers[3], layer3Contrast / 256.0f);
            processedBitmap = applyHueRotation(processedBitmap, layer3Hue);
            previewView.setImageBitmap(processedBitmap);
        }
    }

    // Stack blur: a horizontal then a vertical pass with a sliding weighted window; alpha is kept.
    public static Bitmap stackBlur(Bitmap img, float scale, int radius) {
        // Radius 0 returns the input object itself, not a copy.
        if (radius == 0) {
            return img;
        }
        int w = Math.round(img.getWidth());
        int h = Math.round(img.getHeight());
        // The scaled size equals the original size; the copy exists because only a mutable bitmap
        // accepts setPixels at the end.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(img, w, h, false);
        Bitmap sentBitmap = scaledBitmap.copy(scaledBitmap.getConfig(), true);
        // A negative radius returns null, after the copy has already been made.
        if (radius <= 0) {
            return null;
        }
        int w2 = sentBitmap.getWidth();
        int h2 = sentBitmap.getHeight();
        int wh = w2 * h2;
        int[] pix = new int[wh];
        sentBitmap.getPixels(pix, 0, w2, 0, 0, w2, h2);
        int wm = w2 - 1;
        int hm = h2 - 1;
        // Window width 2r + 1; radius 2 gives div 5.
        int div = (radius + radius) + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int[] vmin = new int[Math.max(w2, h2)];
        // halfDiv is r + 1, and divsum = (r + 1)² equals the sum of the triangular weights; radius
        // 2 gives weights 1,2,3,2,1, which sum to 9 = 3².
        int halfDiv = (div + 1) >> 1;
        int divsum = halfDiv * halfDiv;
        // The largest weighted sum of a channel is 255 × divsum, so divsum × 256 entries cover
        // every index used below.
        int dvSize = divsum * 256;
        // lookup table for dividing a weighted sum by the total weight
        int[] dv = new int[dvSize];
        for (int i = 0; i < dvSize; i++) {
            dv[i] = i / divsum;
        }
        // Ring buffer holding the RGB of the div pixels currently in the window.
        int[][] stack = new int[div][3];
        // Peak weight, given to the centre pixel.
        int r2pls1 = radius + 1;
        int yi = 0;
        int yw = 0;
        // Horizontal pass: blurs each row from pix into the separate r, g and b arrays.
        for (int y = 0; y < h2; y++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            // Seeds the window; indices left of the row start are clamped to 0, so the first pixel
            // is repeated. The in-sums hold pixels right of the centre and the out-sums hold the
            // centre and left side.
            for (int i = -radius; i <= radius; i++) {
                int p = pix[yi + Math.min(wm, Math.max(i, 0))];
                int[] sir = stack[i + radius];
                sir[0] = (p >> 16) & 0xff;
                sir[1] = (p >> 8) & 0xff;
                sir[2] = p & 0xff;
                int rbs = r2pls1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackpointer = radius;
            for (int x = 0; x < w2; x++) {
                // Each weighted sum becomes the average via the lookup table.
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                // Subtracting the out-sum lowers every left-side weight by one; the oldest entry
                // then leaves the out-sum, and its slot is reused for the incoming pixel.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[(stackpointer - radius + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                // The right-edge index depends only on x, so it is computed on the first row and
                // reused; it is clamped to wm, so the last pixel repeats.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int p = pix[yw + vmin[x]];
                sir[0] = (p >> 16) & 0xff;
                sir[1] = (p >> 8) & 0xff;
                sir[2] = p & 0xff;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                // After the pointer advances, the new centre pixel moves from the in-sums to the
                // out-sums.
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi++;
            }
            yw += w2;
        }
        // Vertical pass over columns: reads the row-blurred channels and writes the final colours
        // back into pix.
        for (int x = 0; x < w2; x++) {
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            // yp starts above the image; Math.max(0, yp) clamps the window to the top row.
            int yp = (-radius) * w2;
            for (int i = -radius; i <= radius; i++) {
                int yi4 = Math.max(0, yp) + x;
                int[] sir = stack[i + radius];
                sir[0] = r[yi4];
                sir[1] = g[yi4];
                sir[2] = b[yi4];
                int rbs = r2pls1 - Math.abs(i);
                rsum += r[yi4] * rbs;
                gsum += g[yi4] * rbs;
                bsum += b[yi4] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // yp stops advancing once i reaches hm, so on short images the window repeats the
                // last row.
                if (i < hm) {
                    yp += w2;
                }
            }
            int stackpointer = radius;
            int index = x;
            for (int y2 = 0; y2 < h2; y2++) {
                // Only RGB is replaced; the original alpha byte of pix is kept.
                pix[index] = (pix[index] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir = stack[(stackpointer - radius + div) % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (x == 0) {
                    // vmin is reused here to hold row offsets (row × w2), computed in the first
                    // column and shared by the others.
                    vmin[y2] = Math.min(y2 + r2pls1, hm) * w2;
                }
                int yi5 = vmin[y2] + x;
                sir[0] = r[yi5];
                sir[1] = g[yi5];
                sir[2] = b[yi5];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir = stack[stackpointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                index += w2;
            }
        }
        // Writes the result into the mutable copy; the input bitmap is left unchanged.
        sentBitmap.setPixels(pix, 0, w2, 0, 0, w2, h2);
        return sentBitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the dim background behaves like the back key, closing the open panel.
            case R.id.rl_popup_bg:
                onBackPressed();
                return;
            case R.id.tv_setwallpaper:
                new SaveParallaxTask(this).execute();
                return;
            case R.id.ivbtn_bglayer:
                // Each layer button works only if that index exists in layers. Otherwise it shows
                // a short toast.
                if (layers.length > 0) {
                    resetLayerButtons();
                    findViewById(R.id.ivbtn_bglayer).setBackgroundResource(R.drawable.ic_layerbg_press);
                    previewView.setImageBitmap(layers[0]);
                    selectedLayer = 0;
                    syncSeekBarsAndRender();
                    return;
                }
                Toast.makeText(this, "No Layer available", Toast.LENGTH_SHORT).show();
                return;
            case R.id.ivbtn_firstlayer:
                // Index 1 exists only when layers has at least 2 entries; the later buttons need 3
                // and 4.
                if (layers.length >= 2) {
                    resetLayerButtons();
                    findViewById(R.id.ivbtn_firstlayer).setBackgroundResource(R.drawable.ic_layerfirst_press);
                    previewView.setImageBitmap(layers[1]);
                    selectedLayer = 1;
                    syncSeekBarsAndRender();
                    return;
                }
                Toast.makeText(this, "No Layer available", Toast.LENGTH_SHORT).show();
                return;
            case R.id.ivbtn_secondlayer:
                if (layers.length >= 3) {
                    resetLayerButtons();
                    findViewById(R.id.ivbtn_secondlayer).setBackgroundResource(R.drawable.ic_layersecond_press);
                    previewView.setImageBitmap(layers[2]);
                    selectedLayer = 2;
                    syncSeekBarsAndRender();
                    return;
                }
                Toast.makeText(this, "No Layer available", Toast.LENGTH_SHORT).show();
                return;
            case R.id.ivbtn_thirdlayer:
                if (layers.length >= 4) {
                    resetLayerButtons();
                    findViewById(R.id.ivbtn_thirdlayer).setBackgroundResource(R.drawable.ic_layerthird_press);
                    previewView.setImageBitmap(layers[3]);
                    selectedLayer = 3;
                    syncSeekBarsAndRender();
                    return;
                }
                Toast.makeText(this, "No Layer available", Toast.LENGTH_SHORT).show();
                return;
            case R.id.ivbtn_filter_effect:
                popupState = 1;
                // popupState must match the panel shown, or back will not hide it.
                findViewById(R.id.rl_popup_bg).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_effect).setVisibility(View.VISIBLE);
                return;
            // popupState 0 tells onBackPressed to hide ll_blur.
            case R.id.ivbtn_filter_blur:
                popupState = 0;
                findViewById(R.id.rl_popup_bg).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_blur).setVisibility(View.VISIBLE);
                return;
            case R.id.ivbtn_filter_setting:
                // The settings screen opens on top; this activity stays in the back stack.
                startActivity(new Intent(this, SettingParallaxWallActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        if (popupState == 0) {
            popupState = -1;
            findViewById(R.id.rl_popup_bg).setVisibility(View.GONE);
            findViewById(R.id.ll_blur).setVisibility(View.GONE);
        } else if (popupState == 1) {
            popupState = -1;
            findViewById(R.id.rl_popup_bg).setVisibility(View.GONE);
            findViewById(R.id.ll_effect).setVisibility(View.GONE);
        } else {
            finish();
        }
    }
}
