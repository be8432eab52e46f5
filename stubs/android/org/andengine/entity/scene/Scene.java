// Stand-in for the 2D engine's scene (holds the background that frames draw).
package org.andengine.entity.scene;

import org.andengine.entity.scene.background.Background;

public class Scene {
    private Background background;
    private boolean backgroundEnabled = true;
    private float x;
    private float y;

    public void setBackground(Background background) {
        this.background = background;
    }

    public void setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** The background to draw, or null when none is set or it is disabled. */
    public Background getBackground() {
        // The engine's getBackground ignores the enabled flag, and only its drawing checks it.
        return backgroundEnabled ? background : null;
    }
}
