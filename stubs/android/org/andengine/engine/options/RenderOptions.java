// Stand-in for the 2D engine's render options.
package org.andengine.engine.options;

public class RenderOptions {
    private boolean dithering;

    /**
     * Only stored; the engine turns on GL dithering when it is set.
     */
    public void setDithering(boolean dithering) {
        this.dithering = dithering;
    }
}
