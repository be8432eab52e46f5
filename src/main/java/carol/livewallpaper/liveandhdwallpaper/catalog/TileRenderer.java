/*
 * Draws one tile shape repeated across the camera view as a scrolling layer. The scroll offset
 * passed in is scaled by 0.1 and wrapped into one tile size. The tile is then drawn column by
 * column, each column from top to bottom, until the view is covered.
 */
package carol.livewallpaper.liveandhdwallpaper.catalog;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.util.GLState;

public final class TileRenderer {
    private boolean clipped = false;
    private float scaleX = 0.1f;
    private float scaleY = 0.1f;
    private RectangularShape tile;
    private boolean repeatX = true;
    private boolean repeatY = true;

    public TileRenderer(float factorX, float factorY, RectangularShape tile) {
        this.tile = tile;
    }

    public final void onDraw(GLState glState, float offsetX, float offsetY, Camera camera) {
        // Every path through this method reaches the matching glState.popModelViewGLMatrix() at the
        // end.
        glState.pushModelViewGLMatrix();
        float cameraWidth = camera.getWidth();
        float cameraHeight = camera.getHeight();
        float tileWidth = this.tile.getWidth();
        float tileHeight = this.tile.getHeight();
        // Wrapping puts the first tile at or left of zero: offset 350 scales to 35, 35 % 20 = 15,
        // and the loop subtracts 20 to give -5, so the tile covers the left edge. A negative
        // result such as -15 stays as it is.
        float posX = (offsetX * this.scaleX);
        if (this.repeatX) {
            posX %= tileWidth;
            while (posX > 0.0f) {
                posX -= tileWidth;
            }
        }
        float posY = offsetY * this.scaleY;
        if (this.repeatY) {
            posY %= tileHeight;
            while (posY > 0.0f) {
                posY -= tileHeight;
            }
        }
        boolean outOfView = false;
        if (this.clipped) {
            if (!this.repeatX && ((tileHeight * 2.0f) + posY < 0.0f || posY > cameraHeight)) {
                outOfView = true;
            }
            if (!this.repeatY && ((2.0f * tileWidth) + posX < 0.0f || posX > cameraWidth)) {
                outOfView = true;
            }
        }
        // A tile whose image did not load has no size and is not drawn: it could never fill the view.
        if (!outOfView && tileWidth > 0.0f && tileHeight > 0.0f) {
            glState.translateModelViewGLMatrixf(posX, posY, 0.0f);
            while (true) {
                this.tile.onDraw(glState, camera);
                if (this.repeatY) {
                    float currentY = posY;
                    while (true) {
                        // Each column holds at least two tiles. With posY -5, height 20 and view
                        // height 50, currentY goes 15, 35, 55 and then stops, so four tiles are
                        // drawn.
                        glState.translateModelViewGLMatrixf(0.0f, tileHeight, 0.0f);
                        currentY += tileHeight;
                        this.tile.onDraw(glState, camera);
                        if (currentY >= cameraHeight) {
                            break;
                        }
                    }
                    // Moves back up by currentY minus posY, 60 in that example, so the next column
                    // starts on the same row.
                    glState.translateModelViewGLMatrixf(0.0f, -currentY + posY, 0.0f);
                }
                glState.translateModelViewGLMatrixf(tileWidth, 0.0f, 0.0f);
                posX += tileWidth;
                // Without horizontal repeat only one column is drawn; otherwise columns continue
                // until the next one would start at or past the view's right edge.
                if (!this.repeatX) {
                    break;
                } else if (posX >= cameraWidth) {
                    break;
                }
            }
        }
        glState.popModelViewGLMatrix();
    }
}
