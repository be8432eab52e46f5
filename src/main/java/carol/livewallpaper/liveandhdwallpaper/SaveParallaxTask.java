/*
 * Renders every layer with its own saved saturation, hue and blur settings (the layerN fields, not
 * the seek bars) and saves each one as "MyBitmap_" + index + ".png" through
 * WallpaperFiles.saveBitmap. The path returned for the last layer is stored under "Path" in the
 * WALLPAPERS_PREFS preferences. One second later, WallpaperLaunchRunnable opens the live wallpaper
 * screen. The activity's progressDialog covers the whole save.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;

final class SaveParallaxTask extends AsyncTask<Void, Void, String>
{
  protected String doInBackground(Void... params)
  {
    String path = "";
    // Only indices 0 to 3 get effects. For any index beyond that, layerBitmap stays null and is
    // passed to saveBitmap as null.
    for (int i = 0; i < this.activity.layers.length; i++) {
      Bitmap layerBitmap = null;
      if (i == 0)
      {
        layerBitmap = this.activity.applyHueRotation(CustomizeParallaxWallActivity.applySaturation(this.activity.layers[0], this.activity.layer0Contrast / 256.0f), this.activity.layer0Hue);
        layerBitmap = CustomizeParallaxWallActivity.stackBlur(layerBitmap, 1.0F, this.activity.layer0Blur);
      }
      else if (i == 1)
      {
        layerBitmap = this.activity.applyHueRotation(CustomizeParallaxWallActivity.applySaturation(this.activity.layers[1], this.activity.layer1Contrast / 256.0f), this.activity.layer1Hue);
        layerBitmap = CustomizeParallaxWallActivity.stackBlur(layerBitmap, 1.0F, this.activity.layer1Blur);
      }
      else if (i == 2)
      {
        layerBitmap = this.activity.applyHueRotation(CustomizeParallaxWallActivity.applySaturation(this.activity.layers[2], this.activity.layer2Contrast / 256.0f), this.activity.layer2Hue);
        layerBitmap = CustomizeParallaxWallActivity.stackBlur(layerBitmap, 1.0F, this.activity.layer2Blur);
      }
      else if (i == 3)
      {
        layerBitmap = this.activity.applyHueRotation(CustomizeParallaxWallActivity.applySaturation(this.activity.layers[3], this.activity.layer3Contrast / 256.0f), this.activity.layer3Hue);
        layerBitmap = CustomizeParallaxWallActivity.stackBlur(layerBitmap, 1.0F, this.activity.layer3Blur);
      }
      // path is overwritten on each pass, so with four layers it ends up as the value returned for
      // MyBitmap_3.png.
      path = WallpaperFiles.saveBitmap(layerBitmap, this.activity, "MyBitmap_" + i + ".png");
    }
    return path;
  }

  protected void onPostExecute(String path)
  {
    if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
      this.activity.progressDialog.dismiss();
    }
    // An empty result, for example when layers is empty and the loop never runs, stores nothing,
    // but the launcher is still scheduled.
    if (!path.equalsIgnoreCase("")) {
      this.activity.getSharedPreferences("WALLPAPERS_PREFS", Context.MODE_PRIVATE).edit().putString("Path", path).apply();
    }
    // Asks for garbage collection after the full-size bitmaps have been processed.
    Runtime.getRuntime().gc();
    new Handler().postDelayed(new WallpaperLaunchRunnable(this), 1000L);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    this.activity.progressDialog = new ProgressDialog(this.activity);
    this.activity.progressDialog.setMessage("Preparing wallpaper...");
    this.activity.progressDialog.show();
  }

  final CustomizeParallaxWallActivity activity;

  SaveParallaxTask(CustomizeParallaxWallActivity activity)
  {
    this.activity = activity;
  }
}
