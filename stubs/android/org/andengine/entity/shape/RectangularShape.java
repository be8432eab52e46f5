// Stand-in for the 2D engine's shape (something with a size that draws itself).
package org.andengine.entity.shape;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public abstract class RectangularShape {
    public abstract float getWidth();

    public abstract float getHeight();

    public abstract void onDraw(GLState glState, Camera camera);
}
