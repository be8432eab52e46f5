// Stand-in for the 2D engine's camera.
package org.andengine.engine.camera;

public class Camera {
    private float x;
    private float y;
    private final float width;
    private final float height;
    private boolean resizeOnSurfaceSizeChanged;

    public Camera(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** Centres the camera on (cx, cy). */
    public void setCenter(float cx, float cy) {
        x = cx - width / 2;
        y = cy - height / 2;
    }

    /**
     * Only stored; when it is set, the engine's camera resizes along with the surface.
     */
    public void setResizeOnSurfaceSizeChanged(boolean resizeOnSurfaceSizeChanged) {
        this.resizeOnSurfaceSizeChanged = resizeOnSurfaceSizeChanged;
    }
}
