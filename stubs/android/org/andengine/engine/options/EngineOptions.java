// Stand-in for the 2D engine's engine options (full screen, orientation, resolution policy, camera).
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    private final Camera camera;
    private final RenderOptions renderOptions = new RenderOptions();

    /**
     * Drops fullScreen, orientation and policy, which the engine's options keep and apply.
     */
    public EngineOptions(boolean fullScreen, ScreenOrientation orientation, RatioResolutionPolicy policy, Camera camera) {
        this.camera = camera;
    }

    public RenderOptions getRenderOptions() {
        return renderOptions;
    }

    /** The camera frames are drawn with. */
    public Camera getCamera() {
        return camera;
    }
}
