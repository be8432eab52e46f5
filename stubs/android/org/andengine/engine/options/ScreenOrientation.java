// Stand-in for the 2D engine's screen orientation.
package org.andengine.engine.options;

public enum ScreenOrientation {
    /**
     * The engine's enum also has LANDSCAPE_SENSOR, PORTRAIT_FIXED and PORTRAIT_SENSOR.
     */
    LANDSCAPE_FIXED
}
