/*
 * Gives every RecyclerView item a top gap of spacing pixels and no other offset, so the gap
 * appears above the first item and between each pair of items.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.bottom = 0;
        outRect.top = this.spacing;
    }

    private int spacing;
}
