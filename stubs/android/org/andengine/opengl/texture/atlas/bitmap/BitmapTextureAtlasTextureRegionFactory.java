// Stand-in for the 2D engine's texture region factory.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
    private BitmapTextureAtlasTextureRegionFactory() {
    }

    /** Adds the source to the atlas and returns its region (x and y are not used). */
    public static TextureRegion createFromSource(BitmapTextureAtlas atlas, FileBitmapTextureAtlasSource source, int x, int y) {
        // The engine's factory places the source at (x, y) in the atlas.
        atlas.add(source);
        return new TextureRegion(source);
    }
}
