/*
 * An AndEngine background that draws its TileRenderers as parallax layers over the base
 * background. Each layer gets the stored offsets multiplied by a step that grows or shrinks with
 * its index, depending on the reversed flag, so the layers scroll at different speeds.
 */
package carol.livewallpaper.liveandhdwallpaper.catalog;

import android.annotation.SuppressLint;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.util.GLState;

@SuppressLint("WrongCall")
public final class TileStrip extends Background {
    private final ArrayList<TileRenderer> items = new ArrayList<>();
    /**
     * Mirrors items.size(); addItem and clearItems keep it in step, and onDraw loops up to it.
     */
    private int count;
    private boolean reversed = false;
    private float offsetX;
    private float offsetY;

    public TileStrip(float red, float green, float blue) {
        super(0.0f, 0.0f, 0.0f);
    }

    public final void clearItems() {
        this.items.clear();
        this.count = 0;
    }

    public final void setParallaxOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public final void setReversed(int i) {
        // Reversed only for 0; any other value gives the count-minus-index steps.
        this.reversed = i == 0;
    }

    public final void addItem(TileRenderer tileRenderer) {
        this.items.add(tileRenderer);
        this.count++;
    }

    @Override
    public final void onDraw(GLState glState, Camera camera) {
        // The base background is drawn first and the layers follow in list order, so later items
        // appear on top.
        super.onDraw(glState, camera);
        // With count 3, reversed gives item 0 step 1, so offsets are 3*offsetX and 1.5*offsetY.
        // Otherwise item 0 gets 3-0 = 3, so offsets are 9*offsetX and 4.5*offsetY.
        for (int i = 0; i < this.count; i++) {
            if (this.reversed) {
                int step = i + 1;
                this.items.get(i).onDraw(glState, step * 3 * this.offsetX, step * 1.5f * this.offsetY, camera);
            } else {
                this.items.get(i).onDraw(glState, (this.count - i) * 3 * this.offsetX, (this.count - i) * 1.5f * this.offsetY, camera);
            }
        }
    }
}
