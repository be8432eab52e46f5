/*
 * Removes the thumbnail and image files named in the activity's preferences from the data folder,
 * off the main thread and behind a progress dialog. onPreExecute captures both file names and
 * shows the dialog, doInBackground deletes the files, and onPostExecute dismisses the dialog, so
 * the dialog stays up for the whole deletion.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;

final class DeleteFilesTask extends AsyncTask<Void, Void, Void> {
    private ProgressDialog progressDialog;
    private WallPGalleryActivity activity;
    private String thumbname;
    private String images;

    DeleteFilesTask(WallPGalleryActivity activity) {
        this.progressDialog = null;
        this.activity = activity;
    }

    /**
     * Each name is joined to the "mydatapath" folder. An empty name skips its file, and a file
     * that does not exist is left alone. The boolean from delete and any exception are ignored, so
     * the task always ends with null.
     */
    private Void deleteDownloadFiles() {
        try {
            if (thumbname.length() > 0) {
                File thumbFile = new File(activity.prefs.getString("mydatapath", null) + thumbname);
                if (thumbFile.exists()) {
                    thumbFile.delete();
                }
            }
            if (images.length() > 0) {
                File imageFile = new File(activity.prefs.getString("mydatapath", null) + images);
                if (imageFile.exists()) {
                    imageFile.delete();
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The names are taken here, on the main thread at Back time, before the download's end clears
     * them.
     */
    protected final void onPreExecute() {
        super.onPreExecute();
        this.thumbname = activity.prefs.getString("thumbname", "");
        this.images = activity.prefs.getString("images", "");
        this.progressDialog = new ProgressDialog(this.activity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        this.progressDialog.setMessage("Please Wait");
        this.progressDialog.show();
    }

    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // The dialog exists once onPreExecute has run. A dismiss that throws, for instance
            // after the activity has gone, is silently dropped.
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    protected final Void doInBackground(Void... params) {
        return deleteDownloadFiles();
    }
}
