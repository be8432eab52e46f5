// Stand-in for the 2D engine's scene (holds the background that frames draw).
package org.a.c.a;

public class b {
    private org.a.c.a.a.a background;
    private boolean backgroundEnabled = true;
    private float x;
    private float y;

    public void a(org.a.c.a.a.a background) {
        this.background = background;
    }

    public void a(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
    }

    public void a_(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The background to draw, or null when none is set or it is disabled. */
    public org.a.c.a.a.a getBackground() {
        return backgroundEnabled ? background : null;
    }
}
