/*
 * Copies the bundled data for CopyDataActivity. onPreExecute starts the loading animation on the
 * UI thread. doInBackground calls AssetCopier and then copies each file of the "cat" asset folder
 * into AppUtils.dataPath. onPostExecute sets "isfirst" and, two seconds later, hands off to
 * LaunchMainRunnable. The task keeps the activity so it can reach its prefs, loadingView and
 * assets.
 */
package carol.livewallpaper.liveandhdwallpaper.tutorial;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import carol.livewallpaper.liveandhdwallpaper.AppUtils;
import carol.livewallpaper.liveandhdwallpaper.storage.AssetCopier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class CopyDataTask extends AsyncTask<Void, Void, Void> {
    private String[] assetFiles;
    /**
     * Package-private so that LaunchMainRunnable can stop the animation and finish this activity.
     */
    final CopyDataActivity activity;

    public CopyDataTask(CopyDataActivity activity, Context applicationContext) {
        super();
        this.activity = activity;
    }

    private Void copyAssets() {
        try {
            AssetCopier.copyAssetsAsync(this.activity.getApplicationContext(), this.activity.prefs);
            assetFiles = this.activity.getAssets().list("cat");
            File file = new File(AppUtils.dataPath);
            if (!file.exists()) {
                // mkdirs also creates any missing parent folders of the data path.
                file.mkdirs();
            }
            // Copy every file of the "cat" asset folder into the data folder
            AssetManager assetManager = this.activity.getAssets();
            for (String fileName : assetFiles) {
                // A failure on one file is only logged and the loop goes on to the next file, so a
                // partial copy still reaches onPostExecute.
                try (InputStream in = assetManager.open("cat" + "/" + fileName);
                     OutputStream fileOutputStream = new FileOutputStream(AppUtils.dataPath + "/" + fileName)) {
                    CopyDataActivity.copyStream(in, fileOutputStream);
                    in.close();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (Exception e) {
                    Log.v("abcdefg", e.getMessage());
                }
            }
        } catch (IOException e) {
            // If listing the asset folder fails, no file is copied, but the task still completes
            // and marks the first run as done.
            Log.v("abcdefg", e.getMessage());
        }
        return null;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        return copyAssets();
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The first run ends once the bundled data is in place: later launches skip the intro.
        this.activity.prefs.edit().putBoolean("isfirst", true).apply();
        // The Handler is created on the UI thread here, so the runnable runs there after 2000 ms.
        new Handler().postDelayed(new LaunchMainRunnable(this), 2000);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        this.activity.loadingView.start();
    }
}
