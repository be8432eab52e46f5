package carol.livewallpaper.liveandhdwallpaper;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;

/**
 * Deletes the thumbnail and image files named in preferences while a wait dialog is shown.
 */
final class DeleteFilesTask extends AsyncTask {
    private ProgressDialog progressDialog;
    private WallPGalleryActivity activity;
    private String thumbname;
    private String images;

    DeleteFilesTask(WallPGalleryActivity _activity) {
        this.progressDialog = null;
        this.activity = _activity;
    }

    /**
     * Each file is deleted only when its stored name is set and the file exists. Any exception
     * ends the task quietly with null.
     */
    private Void deleteDownloadFiles() {
        try {
            if (thumbname.length() > 0) {
                File thumbName = new File(activity.prefs.getString("mydatapath", null) + thumbname);
                if (thumbName.exists()) {
                    thumbName.delete();
                }
            }
            if (images.length() > 0) {
                File imgName = new File(activity.prefs.getString("mydatapath", null) + images);
                if (imgName.exists()) {
                    imgName.delete();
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
        this.progressDialog = new ProgressDialog(this.activity, 5);
        this.progressDialog.setMessage("Please Wait");
        this.progressDialog.show();
    }

    /**
     * Dismiss errors are caught so finishing the task never throws.
     */
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((Void) obj);
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    protected final Object doInBackground(Object[] objArr) {
        return deleteDownloadFiles();
    }
}
