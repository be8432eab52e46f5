// Stand-in for the 2D engine's colour background.
package org.a.c.a.a;

import android.graphics.Color;

public class a {
    private final int color;

    public a(float red, float green, float blue) {
        color = Color.rgb(red, green, blue);
    }

    /** Fills the whole canvas with the colour. */
    public void a(org.a.f.d.f glState, org.a.b.a.a camera) {
        glState.getCanvas().drawColor(color);
    }
}
