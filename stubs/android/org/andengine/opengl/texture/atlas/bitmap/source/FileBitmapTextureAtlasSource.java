// Stand-in for the 2D engine's file bitmap texture source.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class FileBitmapTextureAtlasSource {
    private final File file;
    private final int width;
    private final int height;
    private Bitmap bitmap;

    private FileBitmapTextureAtlasSource(File file, int width, int height) {
        this.file = file;
        this.width = width;
        this.height = height;
    }

    /** Reads the image size now; a missing file or a directory gives 0 x 0. */
    public static FileBitmapTextureAtlasSource create(File file) {
        if (!file.isFile()) {
            return new FileBitmapTextureAtlasSource(file, 0, 0);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        return new FileBitmapTextureAtlasSource(file, Math.max(bounds.outWidth, 0), Math.max(bounds.outHeight, 0));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void load() {
        bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public void unload() {
        bitmap = null;
    }
}
