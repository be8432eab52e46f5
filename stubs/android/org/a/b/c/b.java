// Stand-in for the 2D engine's engine options (full screen, orientation, resolution policy, camera).
package org.a.b.c;

public class b {
    private final org.a.b.a.a camera;
    private final d renderOptions = new d();

    public b(boolean fullScreen, e orientation, org.a.b.c.a.a policy, org.a.b.a.a camera) {
        this.camera = camera;
    }

    public d c() {
        return renderOptions;
    }

    /** The camera frames are drawn with. */
    public org.a.b.a.a getCamera() {
        return camera;
    }
}
