// Stand-in for the 2D engine's sprite (a texture region drawn at a fixed position).
package org.andengine.entity.sprite;

import android.graphics.Bitmap;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends RectangularShape {
    private final float x;
    private final float y;
    private final TextureRegion region;

    /**
     * vbom is ignored; the engine's sprite keeps its vertices in a buffer from it.
     */
    public Sprite(float x, float y, TextureRegion region, VertexBufferObjectManager vbom) {
        this.x = x;
        this.y = y;
        this.region = region;
    }

    @Override
    public float getWidth() {
        return region.getWidth();
    }

    @Override
    public float getHeight() {
        return region.getHeight();
    }

    @Override
    public void onDraw(GLState glState, Camera camera) {
        Bitmap bitmap = region.getBitmap();
        if (bitmap != null) {
            glState.getCanvas().drawBitmap(bitmap, x, y, null);
        }
    }
}
