/*
 * Receives the end of the catalog download started by Category.load. If the data file exists, it
 * rebuilds the category list and notifies the LoadListener; otherwise it shows the prepared
 * dialog.
 */
package carol.livewallpaper.liveandhdwallpaper.catalog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import carol.livewallpaper.liveandhdwallpaper.storage.CompletionListener;
import carol.livewallpaper.liveandhdwallpaper.storage.DownloadTask;

final class LoadCallback implements CompletionListener {
    private Context context;
    private SharedPreferences preferences;
    private LoadListener listener;
    private AlertDialog.Builder dialog;

    LoadCallback(Context context, SharedPreferences sharedPreferences, LoadListener loadListener, AlertDialog.Builder builder) {
        this.context = context;
        this.preferences = sharedPreferences;
        this.listener = loadListener;
        this.dialog = builder;
    }

    @Override
    public final void onFinished() {
        // Only existence is checked, so a data file left from an earlier run is loaded when the
        // new request gets a non-200 reply.
        if (DownloadTask.getDataFile(this.preferences).exists()) {
            Category.loadFromFile(this.context, this.preferences);
            this.listener.onLoaded();
            return;
        }
        this.dialog.show();
    }
}
