package carol.livewallpaper.liveandhdwallpaper;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads url into activity.filePath with a percentage bar, then unzips it into activity.path.
 * On failure the partial file is deleted. DownloadFinishRunnable runs one second after the failure,
 * or after the extraction ends.
 */
final class DownloadWallpaperTask extends AsyncTask<String, String, Boolean>
{
  public DownloadWallpaperTask(DownloadParallaxWallActivity activity, String url)
  {
    this.activity = activity;
    this.url = url;
  }

  private Boolean downloadFile()
  {
    try
    {
      URL sourceUrl = new URL(this.url);
      URLConnection connection = sourceUrl.openConnection();
      connection.connect();
      // -1 when the server sends no length.
      int contentLength = connection.getContentLength();
      try (InputStream inputStream = new BufferedInputStream(sourceUrl.openStream());
           OutputStream outputStream = new FileOutputStream(this.activity.filePath))
      {
        byte[] buffer = new byte[1024];
        long total = 0L;
        int read;
        while ((read = inputStream.read(buffer)) != -1)
        {
          total += read;
          // Uses long math so 100 * total cannot overflow int. For example, 512000 of 1024000 bytes
          // gives "50". No progress is published when the length is unknown.
          if (contentLength > 0) {
            publishProgress("" + (int)(100L * total / contentLength));
          }
          outputStream.write(buffer, 0, read);
          // Connectivity is checked after every chunk. On loss, the dialog is dismissed, the
          // partial file deleted and the download reported as failed.
          if (!AppUtils.checkInternetConnection())
          {
            this.activity.progressDialog.dismiss();
            try
            {
              File partialFile = new File(this.activity.filePath);
              if (partialFile.exists()) {
                partialFile.delete();
              }
            }
            catch (Exception e) {}
            return false;
          }
        }
        outputStream.close();
        inputStream.close();
        return true;
      }
    }
    catch (Exception e)
    {
      // Any exception, including a bad URL or an I/O error, reports false.
      return false;
    }
  }

  protected final Boolean doInBackground(String... params)
  {
    return downloadFile();
  }

  protected final void onPostExecute(Boolean success)
  {
    try
    {
      this.activity.progressDialog.dismiss();
    }
    catch (Exception e) {}
    // The extraction dialog cannot be cancelled. UnzipTask takes the zip path first and the target
    // folder second.
    if (success)
    {
      this.activity.progressDialog = new ProgressDialog(this.activity);
      this.activity.progressDialog.setMessage("Please Wait...Extracting zip file ... ");
      this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      this.activity.progressDialog.setCancelable(false);
      this.activity.progressDialog.show();
      // UnzipTask schedules DownloadFinishRunnable once the extraction has ended.
      new UnzipTask(this.activity, this).execute(this.activity.filePath, this.activity.path);
    }
    else
    {
      try
      {
        File partialFile = new File(this.activity.filePath);
        if (partialFile.exists()) {
          partialFile.delete();
        }
      }
      catch (Exception e) {}
      new Handler().postDelayed(new DownloadFinishRunnable(this), 1000L);
    }
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.activity.progressDialog = new ProgressDialog(this.activity);
    this.activity.progressDialog.setMessage("Downloading Wallpaper...");
    // The horizontal bar shows the published percentage.
    this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    this.activity.progressDialog.setCancelable(false);
    this.activity.progressDialog.show();
  }

  protected final void onProgressUpdate(String... progress)
  {
    // Parses the string published from downloadFile.
    this.activity.progressDialog.setProgress(Integer.parseInt(progress[0]));
  }

  final DownloadParallaxWallActivity activity;
  private String url;
}
