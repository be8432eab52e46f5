// Stand-in for the 2D engine's GL state; here it wraps the Canvas of the frame being drawn.
package org.a.f.d;

import android.graphics.Canvas;

public class f {
    private final Canvas canvas;

    public f(Canvas canvas) {
        this.canvas = canvas;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    /** Push. */
    public void g() {
        canvas.save();
    }

    /** Pop. */
    public void h() {
        canvas.restore();
    }

    /** Translate. */
    public void a(float x, float y, float z) {
        canvas.translate(x, y);
    }
}
