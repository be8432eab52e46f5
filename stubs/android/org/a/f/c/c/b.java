// Stand-in for the 2D engine's texture region (the image of one bitmap source).
package org.a.f.c.c;

import android.graphics.Bitmap;

public class b {
    private final org.a.f.c.a.a.a.a source;

    public b(org.a.f.c.a.a.a.a source) {
        this.source = source;
    }

    /** Width. */
    public float b() {
        return source.getWidth();
    }

    /** Height. */
    public float c() {
        return source.getHeight();
    }

    /** The source's bitmap; null until its atlas is loaded. */
    public Bitmap getBitmap() {
        return source.getBitmap();
    }
}
