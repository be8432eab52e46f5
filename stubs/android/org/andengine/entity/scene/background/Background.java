// Stand-in for the 2D engine's colour background.
package org.andengine.entity.scene.background;

import android.graphics.Color;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public class Background {
    private final int color;

    public Background(float red, float green, float blue) {
        color = Color.rgb(red, green, blue);
    }

    /** Fills the whole canvas with the colour. */
    public void onDraw(GLState glState, Camera camera) {
        glState.getCanvas().drawColor(color);
    }
}
