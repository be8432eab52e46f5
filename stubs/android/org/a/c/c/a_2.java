// Stand-in for the 2D engine's sprite (a texture region drawn at a fixed position).
package org.a.c.c;

import android.graphics.Bitmap;

public class a_2 extends org.a.c.b.a {
    private final float x;
    private final float y;
    private final org.a.f.c.c.b region;

    public a_2(float x, float y, org.a.f.c.c.b region, org.a.f.e.a vbom) {
        this.x = x;
        this.y = y;
        this.region = region;
    }

    @Override
    public float z_() {
        return region.b();
    }

    @Override
    public float f() {
        return region.c();
    }

    @Override
    public void a(org.a.f.d.f glState, org.a.b.a.a camera) {
        Bitmap bitmap = region.getBitmap();
        if (bitmap != null) {
            glState.getCanvas().drawBitmap(bitmap, x, y, null);
        }
    }
}
