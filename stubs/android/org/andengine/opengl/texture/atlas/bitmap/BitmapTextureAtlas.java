// Stand-in for the 2D engine's bitmap texture atlas (decodes the bitmaps of its sources).
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;

public class BitmapTextureAtlas {
    private final ArrayList<FileBitmapTextureAtlasSource> sources = new ArrayList<>();

    /**
     * Size and options are ignored; the engine's atlas is a texture of that size, uploaded on
     * load.
     */
    public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
    }

    public void add(FileBitmapTextureAtlasSource source) {
        sources.add(source);
    }

    /** Decodes every source's bitmap. */
    public void load() {
        for (FileBitmapTextureAtlasSource source : sources) {
            source.load();
        }
    }

    public void clearTextureAtlasSources() {
        sources.clear();
    }

    /** Drops the sources' bitmaps. */
    public void unload() {
        for (FileBitmapTextureAtlasSource source : sources) {
            source.unload();
        }
    }
}
