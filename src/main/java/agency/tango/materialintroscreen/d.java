package agency.tango.materialintroscreen;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers for the wallpaper services: the rendered parallax layers, the engine's texture regions
 * and the video chosen for the video wallpaper.
 */
public final class d {
    /**
     * Saves the bitmap as a PNG named name in the app's own files folder and returns that folder's
     * path.
     */
    public static String a(Bitmap bitmap, Context context, String name) {
        File folder = context.getFilesDir();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return folder.getAbsolutePath();
    }

    public static org.a.f.c.c.b a(org.a.f.c.a.a.a_2 texture, org.a.f.c.a.a.a.a source, int x, int y) {
        return a(texture, source, x, y, false);
    }

    public static org.a.f.c.c.b a(org.a.f.c.a.a.a_2 texture, org.a.f.c.a.a.a.a source, int x, int y, boolean rotated) {
        return org.a.f.c.a.a.b.a(texture, source, x, y, rotated);
    }

    /**
     * The path of the video that the gallery stored for the video wallpaper.
     */
    public static String b(Context context) {
        return context.getSharedPreferences("WALLPAPERS_PREFS", Context.MODE_PRIVATE).getString("GIF_ID", "");
    }
}
