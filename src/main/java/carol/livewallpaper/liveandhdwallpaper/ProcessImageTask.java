/*
 * Builds the edited preview of the currently selected layer on a background thread and shows it in
 * previewView. The result is also stored in activity.processedBitmap, where BlurImageTask reads it
 * for later blur changes. The activity's progressDialog is shown before the work and dismissed
 * after it.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

final class ProcessImageTask extends AsyncTask<Void, Void, Bitmap>
{
  private CustomizeParallaxWallActivity activity;

  ProcessImageTask(CustomizeParallaxWallActivity activity)
  {
    this.activity = activity;
  }

  protected Bitmap doInBackground(Void... params)
  {
    Bitmap layerBitmap = null;
    // A selectedLayer outside 0–3 leaves layerBitmap null.
    if (this.activity.selectedLayer == 0) {
      layerBitmap = this.activity.layers[0];
    } else if (this.activity.selectedLayer == 1) {
      layerBitmap = this.activity.layers[1];
    } else if (this.activity.selectedLayer == 2) {
      layerBitmap = this.activity.layers[2];
    } else if (this.activity.selectedLayer == 3) {
      layerBitmap = this.activity.layers[3];
    }
    // Applies saturation, then hue rotation, then blur. The saturation factor is contrastSeek
    // progress / 256, so 256 gives 1.0 and 128 gives 0.5. Hue progress is passed as the rotation
    // and blur progress as the radius. processedBitmap is written on the background thread.
    this.activity.processedBitmap = CustomizeParallaxWallActivity.stackBlur(this.activity.applyHueRotation(CustomizeParallaxWallActivity.applySaturation(layerBitmap, this.activity.contrastSeek.getProgress() / 256.0f), this.activity.hueSeek.getProgress()), 1.0F, this.activity.blurSeek.getProgress());
    return this.activity.processedBitmap;
  }

  protected void onPostExecute(Bitmap bitmap)
  {
    super.onPostExecute(bitmap);
    if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
      this.activity.progressDialog.dismiss();
    }
    this.activity.previewView.setImageBitmap(bitmap);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
    this.activity.progressDialog = new ProgressDialog(this.activity);
    this.activity.progressDialog.setMessage("Processing ");
    this.activity.progressDialog.show();
  }
}
