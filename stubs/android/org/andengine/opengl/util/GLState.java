// Stand-in for the 2D engine's GL state; here it wraps the Canvas of the frame being drawn.
package org.andengine.opengl.util;

import android.graphics.Canvas;

public class GLState {
    private final Canvas canvas;

    public GLState(Canvas canvas) {
        this.canvas = canvas;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public void pushModelViewGLMatrix() {
        canvas.save();
    }

    public void popModelViewGLMatrix() {
        canvas.restore();
    }

    public void translateModelViewGLMatrixf(float x, float y, float z) {
        // Drops z, which the engine's GL matrix translation also applies.
        canvas.translate(x, y);
    }
}
