/*
 * Runs the splash screen's optional cache cleanup as an AsyncTask. onPreExecute shows a "Please
 * Wait" dialog on the UI thread. doInBackground then deletes the thumbnail and image files named
 * in the splash activity's preferences, plus each .zip in the stored folder. onPostExecute
 * dismisses the dialog and asks the splash to schedule navigation, so navigation waits for the
 * deletions to finish. All file names and folders come from the splash activity's shared prefs.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;

final class CacheCleanupTask extends AsyncTask<Void, Void, Void> {

    private WallPSplashActivity splashActivity;
    /**
     * Null until onPreExecute creates it, which is why onPostExecute checks it before dismissing.
     */
    private ProgressDialog progressDialog = null;

    CacheCleanupTask(WallPSplashActivity activity) {
        this.splashActivity = activity;
    }

    @Override
    protected final Void doInBackground(Void... voids) {
        return cleanCachedFiles();
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        // Reached even if dismiss throws, because that exception is caught above, so the splash
        // always gets to navigate.
        splashActivity.delayNavigation();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.splashActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        this.progressDialog.setMessage("Please Wait");
        this.progressDialog.show();
    }

    private Void cleanCachedFiles() {
        // Any exception ends the remaining deletions at once and is swallowed, so the task still
        // completes normally.
        try {

            // An empty name skips the delete; the path is mydatapath joined to the name with no
            // separator added, e.g. "/data/w/" + "t.jpg".
            if (splashActivity.prefs.getString("thumbname", "").length() > 0) {
                File thumbFile = new File(splashActivity.prefs.getString("mydatapath", null) + splashActivity.prefs.getString("thumbname", ""));
                if (thumbFile.exists()) {
                    thumbFile.delete();
                }
            }
            if (splashActivity.prefs.getString("images", "").length() > 0) {
                File imageFile = new File(splashActivity.prefs.getString("mydatapath", null) + splashActivity.prefs.getString("images", ""));
                if (imageFile.exists()) {
                    imageFile.delete();
                }
            }
            if (splashActivity.prefs.getString("path", "").length() > 0) {
                // listFiles gives null when the path is not a readable directory, and the
                // resulting exception is swallowed by the catch.
                for (File file : new File(splashActivity.prefs.getString("path", "")).listFiles()) {
                    if (file.getName().endsWith(".zip") && file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Void result; the value is always null.
        return null;
    }
}
