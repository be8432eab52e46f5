// Stand-in for the 2D engine's texture manager.
package org.andengine.opengl.texture;

public class TextureManager {
}
