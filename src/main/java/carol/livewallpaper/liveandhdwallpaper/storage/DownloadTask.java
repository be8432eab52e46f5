/*
 * AsyncTask that downloads one URL into ".mydatawall.json" in the folder named by the "mydatapath"
 * preference, then tells its CompletionListener. Because the task ends cancelled, AsyncTask runs
 * onCancelled rather than onPostExecute. Both call onFinished, so the listener hears exactly once
 * either way. LoadCallback and Category find the same file through getDataFile.
 */
package carol.livewallpaper.liveandhdwallpaper.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadTask extends AsyncTask<String, Integer, Void> {
    private final Context context;
    private CompletionListener listener;
    private SharedPreferences preferences;

    public DownloadTask(Context context, CompletionListener completionListener, SharedPreferences sharedPreferences) {
        this.context = context;
        this.listener = completionListener;
        this.preferences = sharedPreferences;
    }

    /**
     * The folder and file name are fixed, so each download that reaches the write step overwrites
     * the previous data file.
     */
    public static File getDataFile(SharedPreferences sharedPreferences) {
        return new File(sharedPreferences.getString("mydatapath", null), ".mydatawall.json");
    }

    // Downloads the data file; every outcome ends with the task cancelled
    private Void download(String... urls) {
        // Only the first URL is used.
        String url = urls[0];
        File dataFile = getDataFile(this.preferences);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.connect();
                // A non-200 reply returns before the file is opened, so any earlier data file is
                // left as it was.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    cancel(true);
                    return null;
                }
                // -1 when the server sends no length, and progress is then not published. With
                // 2048 bytes expected and 512 read, 100 * 512 / 2048 gives 25.
                int contentLength = connection.getContentLength();
                InputStream inputStream = connection.getInputStream();
                OutputStream outputStream;
                try {
                    // Opening the stream truncates an existing data file. A later read or write
                    // failure deletes it, so LoadCallback does not count a partial file as present.
                    outputStream = new FileOutputStream(dataFile);
                } catch (Throwable th) {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    cancel(true);
                    return null;
                }
                try {
                    byte[] buffer = new byte[1024];
                    long total = 0L;
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        // The check follows a successful read, so that chunk is dropped and the
                        // file keeps only what was written before it.
                        if (isCancelled()) {
                            inputStream.close();
                            break;
                        }
                        total += read;
                        if (contentLength > 0) {
                            publishProgress((int) (100L * total / contentLength));
                        }
                        outputStream.write(buffer, 0, read);
                    }
                } catch (Throwable th) {
                    // A read or write failure ends the task as cancelled, without the partial file.
                    try {
                        outputStream.close();
                        inputStream.close();
                    } catch (IOException e) {
                    }
                    connection.disconnect();
                    dataFile.delete();
                    cancel(true);
                    return null;
                }
                try {
                    // Close errors after a full copy are ignored, and the file stays.
                    outputStream.close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                }
                connection.disconnect();
            } catch (Exception e) {
                // Connect and response errors land here and are logged; the task still ends
                // cancelled below.
                Log.d("Test", e.getMessage());
            }
        } catch (Throwable th) {
        }
        cancel(true);
        return null;
    }

    @Override
    protected final Void doInBackground(String... urls) {
        return download(urls);
    }

    @Override
    protected final void onCancelled(Void result) {
        // Runs on the UI thread for every outcome of download.
        this.listener.onFinished();
    }

    @Override
    protected final void onPostExecute(Void result) {
        this.listener.onFinished();
    }

    /**
     * Progress values are computed, but nothing is done with them.
     */
    @Override
    protected final void onProgressUpdate(Integer... values) {
    }
}
