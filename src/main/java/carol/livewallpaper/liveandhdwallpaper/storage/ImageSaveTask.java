/*
 * Copies one file into the folder named by the "storepath" preference under its own name. On
 * success it adds the file to the MediaStore images table and tells the FinishListener. A failed
 * copy cancels the task, so the listener is told without a MediaStore entry.
 */
package carol.livewallpaper.liveandhdwallpaper.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class ImageSaveTask extends AsyncTask<String, Void, Void> {
    /**
     * Static, so each new task replaces the preferences that every instance reads when its copy
     * starts.
     */
    private static SharedPreferences preferences;
    private File savedFile;
    private final Context context;
    private FinishListener listener;

    public ImageSaveTask(Context context, FinishListener finishListener, SharedPreferences sharedPreferences) {
        this.context = context;
        this.listener = finishListener;
        preferences = sharedPreferences;
    }

    private Void copyToStorage(String... paths) {
        String source = paths[0];
        // With storepath "/sd/Walls" and source "/a/sea.jpg", the target is "/sd/Walls/sea.jpg";
        // an existing file with that name is overwritten.
        this.savedFile = new File(new File(preferences.getString("storepath", null)).getAbsoluteFile() + "/" + new File(source).getName());
        try {
            File file = new File(source);
            File target = this.savedFile;
            if (!target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            if (!target.exists()) {
                target.createNewFile();
            }
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                inChannel = new FileInputStream(file).getChannel();
                outChannel = new FileOutputStream(target).getChannel();
                // Copies from position 0 up to the source size; an existing target was already
                // truncated when its output stream opened.
                outChannel.transferFrom(inChannel, 0, inChannel.size());
            } finally {
                // Closes both channels on success or failure; an IOException thrown here is caught
                // below and cancels the task too.
                if (inChannel != null) {
                    inChannel.close();
                }
                if (outChannel != null) {
                    outChannel.close();
                }
            }
        } catch (IOException e) {
            // A failed copy ends the task as cancelled, so AsyncTask calls onCancelled instead of
            // onPostExecute.
            cancel(true);
        }
        return null;
    }

    @Override
    protected final Void doInBackground(String... paths) {
        // Only the first path is used.
        return copyToStorage(paths);
    }

    @Override
    protected final void onCancelled(Void result) {
        this.listener.onFinished();
    }

    /**
     * AsyncTask skips this for a cancelled task, which copyToStorage cancels when the copy fails.
     */
    @Override
    protected final void onPostExecute(Void result) {
        File file = this.savedFile;
        try {
            ContentValues contentValues = new ContentValues();
            // Any error from the insert is dropped, and the listener is still told.
            contentValues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
            this.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (Exception e) {
        }
        this.listener.onFinished();
    }

    /**
     * No progress is published, so this does nothing.
     */
    @Override
    protected final void onProgressUpdate(Void... values) {
    }
}
