/*
 * Background job that creates the folder named by the "path" preference if needed and copies the
 * "gfx" asset tree into it; Category.getMissingItems checks the same folder. I/O errors are
 * printed, and an IllegalArgumentException from the copier ends the thread.
 */
package carol.livewallpaper.liveandhdwallpaper.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;

final class AssetCopyRunnable implements Runnable {
    private SharedPreferences preferences;
    private Context context;

    AssetCopyRunnable(SharedPreferences sharedPreferences, Context context) {
        this.preferences = sharedPreferences;
        this.context = context;
    }

    @Override
    @SuppressLint("NewApi")
    public final void run() {
        String path = this.preferences.getString("path", null);
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            new AssetCopier(this.context).copyTo("gfx", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
