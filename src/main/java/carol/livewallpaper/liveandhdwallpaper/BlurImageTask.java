/*
 * Blurs activity.processedBitmap, which ProcessImageTask writes, on a background thread, using the
 * blur seek bar's progress as the radius. It shows the activity's shared progressDialog while
 * working, then dismisses it and puts the result into previewView.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

final class BlurImageTask extends AsyncTask<Void, Void, Bitmap>
{
  protected final Bitmap doInBackground(Void... params)
  {
    // The seek bar is read on the background thread when the task runs, not when it was created.
    return CustomizeParallaxWallActivity.stackBlur(this.activity.processedBitmap, 1.0F, this.activity.blurSeek.getProgress());
  }

  protected final void onPostExecute(Bitmap bitmap)
  {
    super.onPostExecute(bitmap);
    if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
      this.activity.progressDialog.dismiss();
    }
    this.activity.previewView.setImageBitmap(bitmap);
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.activity.progressDialog = new ProgressDialog(this.activity);
    this.activity.progressDialog.setMessage("Processing Blur... ");
    this.activity.progressDialog.show();
  }

  private CustomizeParallaxWallActivity activity;

  BlurImageTask(CustomizeParallaxWallActivity activity)
  {
    this.activity = activity;
  }
}
