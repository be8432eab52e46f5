package carol.livewallpaper.liveandhdwallpaper.catalog;

import android.annotation.SuppressLint;

import java.util.ArrayList;

/**
 * Holds an ordered list of TileRenderers and draws each one with an offset that grows with its
 * position in the list.
 */
@SuppressLint("WrongCall")
public final class TileStrip extends org.a.c.a.a.a {
    private final ArrayList<TileRenderer> items = new ArrayList<>();
    private int count;
    private boolean reversed = false;
    private float spacingX;
    private float spacingY;

    /**
     * The colour arguments are not stored; the base is always built with 0, 0, 0.
     */
    public TileStrip(float red, float green, float blue) {
        super(0.0f, 0.0f, 0.0f);
    }

    public final void clearItems() {
        this.items.clear();
        this.count = 0;
    }

    public final void setSpacing(float x, float y) {
        this.spacingX = x;
        this.spacingY = y;
    }

    public final void setReversed(int i) {
        // Only 0 sets the reversed flag; any other value clears it.
        this.reversed = i == 0;
    }

    public final void addItem(TileRenderer tileRenderer) {
        this.items.add(tileRenderer);
        // The draw loop runs up to count, not items.size(), so count must change only together
        // with the list.
        this.count++;
    }

    @Override
    public final void a(org.a.f.d.f glState, org.a.b.a.a camera) {
        super.a(glState, camera);
        float stepX = this.spacingX;
        float stepY = this.spacingY;
        ArrayList<TileRenderer> renderers = this.items;
        // With count 3, reversed gives item 0 step 1, so offsets are 3*spacingX and 1.5*spacingY.
        // Otherwise item 0 gets 3-0 = 3, so offsets are 9*spacingX and 4.5*spacingY.
        for (int i = 0; i < this.count; i++) {
            if (this.reversed) {
                int step = i + 1;
                renderers.get(i).a(glState, ((float) (step * 3)) * stepX, ((float) step) * 1.5f * stepY, camera);
            } else {
                renderers.get(i).a(glState, ((float) ((this.count - i) * 3)) * stepX, ((float) (this.count - i)) * 1.5f * stepY, camera);
            }
        }
    }
}
