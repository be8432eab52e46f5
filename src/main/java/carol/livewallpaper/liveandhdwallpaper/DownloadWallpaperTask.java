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
final class DownloadWallpaperTask extends AsyncTask
{
  public DownloadWallpaperTask(DownloadParallaxWallActivity paramDownloadParallaxWallActivity, String paramString)
  {
    this.activity = paramDownloadParallaxWallActivity;
    this.url = paramString;
  }

  private Boolean downloadFile()
  {
    try
    {
      URL localURL = new URL(this.url);
      URLConnection localURLConnection = localURL.openConnection();
      localURLConnection.connect();
      // -1 when the server sends no length.
      int contentLength = localURLConnection.getContentLength();
      try (InputStream localInputStream = new BufferedInputStream(localURL.openStream());
           OutputStream localOutputStream = new FileOutputStream(this.activity.filePath))
      {
        byte[] arrayOfByte = new byte[1024];
        long total = 0L;
        int read;
        while ((read = localInputStream.read(arrayOfByte)) != -1)
        {
          total += (long) read;
          // Uses long math so 100 * total cannot overflow int. For example, 512000 of 1024000 bytes
          // gives "50". No progress is published when the length is unknown.
          if (contentLength > 0) {
            publishProgress(new String[] { "" + (int)(100L * total / contentLength) });
          }
          localOutputStream.write(arrayOfByte, 0, read);
          // Connectivity is checked after every chunk. On loss, the dialog is dismissed, the
          // partial file deleted and the download reported as failed.
          if (!AppUtils.checkInternetConnection())
          {
            this.activity.progressDialog.dismiss();
            try
            {
              File localFile = new File(this.activity.filePath);
              if (localFile.exists()) {
                localFile.delete();
              }
            }
            catch (Exception localException2) {}
            return Boolean.valueOf(false);
          }
        }
        localOutputStream.close();
        localInputStream.close();
        return Boolean.valueOf(true);
      }
    }
    catch (Exception localException1)
    {
      // Any exception, including a bad URL or an I/O error, reports false.
      return Boolean.valueOf(false);
    }
  }

  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return downloadFile();
  }

  protected final void onPostExecute(Object paramObject)
  {
    Boolean success = (Boolean)paramObject;
    try
    {
      this.activity.progressDialog.dismiss();
    }
    catch (Exception localException) {}
    // The extraction dialog cannot be cancelled. UnzipTask takes the zip path first and the target
    // folder second.
    if (success.booleanValue())
    {
      this.activity.progressDialog = new ProgressDialog(this.activity);
      this.activity.progressDialog.setMessage("Please Wait...Extracting zip file ... ");
      this.activity.progressDialog.setProgressStyle(0);
      this.activity.progressDialog.setCancelable(false);
      this.activity.progressDialog.show();
      // UnzipTask schedules DownloadFinishRunnable once the extraction has ended.
      new UnzipTask(this.activity, this).execute(new String[] { this.activity.filePath, this.activity.path });
    }
    else
    {
      try
      {
        File localFile = new File(this.activity.filePath);
        if (localFile.exists()) {
          localFile.delete();
        }
      }
      catch (Exception localException) {}
      new Handler().postDelayed(new DownloadFinishRunnable(this), 1000L);
    }
  }

  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.activity.progressDialog = new ProgressDialog(this.activity);
    this.activity.progressDialog.setMessage("Downloading Wallpaper...");
    // Style 1 is the horizontal bar, which shows the published percentage. Style 0 is the spinner.
    this.activity.progressDialog.setProgressStyle(1);
    this.activity.progressDialog.setCancelable(false);
    this.activity.progressDialog.show();
  }

  protected final void onProgressUpdate(Object[] paramArrayOfObject)
  {
    String[] progress = (String[])paramArrayOfObject;
    // Parses the string published from downloadFile.
    this.activity.progressDialog.setProgress(Integer.parseInt(progress[0]));
  }

  final DownloadParallaxWallActivity activity;
  private String url;
}
