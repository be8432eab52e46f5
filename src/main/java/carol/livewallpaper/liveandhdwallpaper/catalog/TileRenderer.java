package carol.livewallpaper.liveandhdwallpaper.catalog;

/**
 * Draws one tile repeated across the camera area, shifted by a scaled offset, and wrapped on each
 * axis whose flag is set.
 */
public final class TileRenderer {
    private Boolean clipped = Boolean.valueOf(false);
    private float scaleX = 0.1f;
    private float scaleY = 0.1f;
    private org.a.c.b.a tile;
    private Boolean x = Boolean.valueOf(true);
    private Boolean y = Boolean.valueOf(true);

    /**
     * The factor arguments are ignored; both scales stay at 0.1.
     */
    public TileRenderer(float factorX, float factorY, org.a.c.b.a tile) {
        this.tile = tile;
    }

    public final void a(org.a.f.d.f glState, float offsetX, float offsetY, org.a.b.a.a camera) {
        // Every path through this method reaches the matching glState.h() at the end.
        glState.g();
        float cameraWidth = camera.a();
        float cameraHeight = camera.b();
        float tileWidth = this.tile.z_();
        float tileHeight = this.tile.f();
        // With offset 250, scale 0.1 and tile width 40: 25 % 40 = 25, and the loop brings that to
        // -15. The first tile therefore always starts at or left of the edge, so no gap shows.
        float posX = (offsetX * this.scaleX);
        if (this.x.booleanValue()) {
            posX %= tileWidth;
            while (posX > 0.0f) {
                posX -= tileWidth;
            }
        }
        float posY = offsetY * this.scaleY;
        if (this.y.booleanValue()) {
            posY %= tileHeight;
            while (posY > 0.0f) {
                posY -= tileHeight;
            }
        }
        Boolean outOfView = Boolean.valueOf(false);
        if (this.clipped.booleanValue()) {
            if (!this.x.booleanValue() && ((tileHeight * 2.0f) + posY < 0.0f || posY > cameraHeight)) {
                outOfView = Boolean.valueOf(true);
            }
            if (!this.y.booleanValue() && ((2.0f * tileWidth) + posX < 0.0f || posX > cameraWidth)) {
                outOfView = Boolean.valueOf(true);
            }
        }
        // A tile whose image did not load has no size and is not drawn: it could never fill the view.
        if (!outOfView.booleanValue() && tileWidth > 0.0f && tileHeight > 0.0f) {
            glState.a(posX, posY, 0.0f);
            // At least one column is drawn even when posX already reaches cameraWidth.
            while (true) {
                this.tile.a(glState, camera);
                if (this.y.booleanValue()) {
                    float currentY = posY;
                    while (true) {
                        glState.a(0.0f, tileHeight, 0.0f);
                        currentY += tileHeight;
                        this.tile.a(glState, camera);
                        if (currentY >= cameraHeight) {
                            break;
                        }
                    }
                    // Moves back down by currentY - posY, so the next column starts at the same
                    // height as this one.
                    glState.a(0.0f, -currentY + posY, 0.0f);
                }
                glState.a(tileWidth, 0.0f, 0.0f);
                posX += tileWidth;
                if (!this.x.booleanValue()) {
                    break;
                } else if (posX >= cameraWidth) {
                    break;
                }
            }
        }
        glState.h();
    }
}
