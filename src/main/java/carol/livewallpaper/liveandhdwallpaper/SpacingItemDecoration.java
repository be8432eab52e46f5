package carol.livewallpaper.liveandhdwallpaper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a top gap of spacing pixels above every item, including the first. Other sides get zero.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public SpacingItemDecoration(DownloadParallaxWallActivity paramDownloadParallaxWallActivity, int paramInt) {
        this.spacing = paramInt;
    }

    public final void getItemOffsets(Rect paramRect, View paramView, RecyclerView paramRecyclerView, RecyclerView.State paramState) {
        paramRect.left = 0;
        paramRect.right = 0;
        paramRect.bottom = 0;
        paramRect.top = this.spacing;
    }

    private int spacing;
}
