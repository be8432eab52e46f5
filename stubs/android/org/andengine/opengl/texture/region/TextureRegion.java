// Stand-in for the 2D engine's texture region (the image of one bitmap source).
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;

public class TextureRegion {
    private final FileBitmapTextureAtlasSource source;

    public TextureRegion(FileBitmapTextureAtlasSource source) {
        this.source = source;
    }

    public float getWidth() {
        return source.getWidth();
    }

    public float getHeight() {
        return source.getHeight();
    }

    /** The source's bitmap; null until its atlas is loaded. */
    public Bitmap getBitmap() {
        return source.getBitmap();
    }
}
