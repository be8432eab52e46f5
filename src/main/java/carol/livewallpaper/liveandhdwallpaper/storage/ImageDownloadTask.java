/*
 * Downloads a list of wallpaper files in the background into the folder stored under mydatapath.
 * Names ending in gif or mp4 get their URL from getVideoPath, and all others get it from
 * getPremiumPath. Each file is then streamed to a file of the same name in that folder. Progress
 * is reported as a percentage of the current file. The result goes to the listener through
 * onPostExecute, or as false through onCancelled after a cancel.
 */
package carol.livewallpaper.liveandhdwallpaper.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import carol.livewallpaper.liveandhdwallpaper.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public final class ImageDownloadTask extends AsyncTask<List<String>, Integer, Void> {

    private final Context appContext;
    private SharedPreferences preferences;
    private DownloadListener listener;

    /**
     * Starts true and is only ever cleared, so one failed or cancelled file makes the whole batch
     * report false.
     */
    private boolean completed = true;

    public ImageDownloadTask(Context context, DownloadListener listener, SharedPreferences prefs) {
        appContext = context;
        this.listener = listener;
        this.preferences = prefs;
    }

    @Override
    protected Void doInBackground(List<String>[] lists) {
        // Only the first list passed to execute is downloaded.
        List<String> urls = lists[0];
        // A null path makes new File throw. This happens outside the per-file try, so mydatapath
        // must be set before the task runs.
        File wallsFolder = new File(preferences.getString("mydatapath", null));
        if (!wallsFolder.exists()) {
            wallsFolder.mkdirs();
        }
        for (String file : urls) {
            String url = null;
            // The suffix test has no dot, so any name ending in those letters gets its URL from
            // getVideoPath.
            if (!file.endsWith("gif") && !file.endsWith("mp4")) {
                url = AppUtils.getPremiumPath(file, preferences);
            } else {
                url = AppUtils.getVideoPath(file, preferences);
            }

            try {
                URL fileUrl = new URL(url);
                URLConnection connection = fileUrl.openConnection();
                connection.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lengthOfFile = connection.getContentLength();

                // download the file
                try (InputStream input = new BufferedInputStream(fileUrl.openStream());
                     OutputStream output = new FileOutputStream(wallsFolder + "/" + file)) {

                    byte data[] = new byte[1024];

                    // total is a long, so total * 100 cannot overflow. For example, 512 bytes of
                    // 2048 gives 25.
                    long total = 0;

                    int count;
                    while ((count = input.read(data)) != -1) {
                        // The task stops at once here. The try-with-resources block closes both
                        // streams, and AsyncTask then calls onCancelled instead of onPostExecute.
                        if (isCancelled()) {
                            completed = false;
                            cancel(true);
                            return null;
                        }
                        total += count;
                        // publishing the progress, when the server sent the length....
                        if (lengthOfFile > 0) {
                            publishProgress((int) ((total * 100) / lengthOfFile));
                        }

                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();
                }
            } catch (Exception e) {
                // A partial file would count as downloaded at the next catalog load.
                completed = false;
                // Any stream or connection failure lands here. The loop then goes on to the next
                // name.
                new File(wallsFolder + "/" + file).delete();
            }

        }


        return null;
    }

    @Override
    protected void onProgressUpdate(Integer[] progress) {
        listener.onProgress(progress[0]);
    }

    @Override
    protected void onCancelled(Void result) {
        listener.onFinished(false);
    }

    @Override
    protected void onPostExecute(Void result) {
        // A cancel or a file whose download throws clears completed.
        listener.onFinished(completed);
    }
}
