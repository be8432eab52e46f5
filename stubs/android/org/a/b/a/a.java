// Stand-in for the 2D engine's camera.
package org.a.b.a;

public class a {
    private float x;
    private float y;
    private final float width;
    private final float height;
    private boolean flag;

    public a(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float a() {
        return width;
    }

    public float b() {
        return height;
    }

    /** Centres the camera on (cx, cy). */
    public void a(float cx, float cy) {
        x = cx - width / 2;
        y = cy - height / 2;
    }

    public void a(boolean flag) {
        this.flag = flag;
    }
}
