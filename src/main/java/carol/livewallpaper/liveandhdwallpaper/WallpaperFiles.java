/*
 * Writes parallax layer bitmaps as PNGs into internal storage and reads back the video path that
 * the gallery stored for the video wallpaper.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files for the wallpaper services: the rendered parallax layers and the video chosen for the
 * video wallpaper.
 */
public final class WallpaperFiles {
    /**
     * Saves the bitmap as a PNG named name in the app's own files folder and returns that folder's
     * path.
     */
    public static String saveBitmap(Bitmap bitmap, Context context, String name) {
        File folder = context.getFilesDir();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is only printed; the folder path is still returned, so callers cannot
            // tell that the write failed.
            e.printStackTrace();
        }
        return folder.getAbsolutePath();
    }

    /**
     * The path of the video that the gallery stored for the video wallpaper.
     */
    public static String getChosenVideoPath(Context context) {
        // Returns an empty string when no live item has been chosen yet.
        return context.getSharedPreferences("WALLPAPERS_PREFS", Context.MODE_PRIVATE).getString("GIF_ID", "");
    }
}
