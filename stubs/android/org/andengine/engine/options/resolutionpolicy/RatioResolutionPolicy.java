// Stand-in for the 2D engine's resolution policy (fixed size; nothing reads it).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    /**
     * Ignored here; the engine fits the surface to this width-to-height ratio.
     */
    public RatioResolutionPolicy(float width, float height) {
    }
}
