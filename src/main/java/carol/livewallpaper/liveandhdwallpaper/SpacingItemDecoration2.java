package carol.livewallpaper.liveandhdwallpaper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds the given spacing above each item
 */
public final class SpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    private int spacing;
    
    public SpacingItemDecoration2(final ParallaxWallActivity context, final int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(final Rect outRect, View view, final RecyclerView parent, final RecyclerView.State state) {
       
    	outRect.right = 0;
        outRect.left = 0;
        outRect.bottom = 0;
        // Only the top edge gets space, so the first item is also offset from the list top. For
        // example, spacing 8 puts 8 px above every item.
        outRect.top = spacing;
        
    
    
    }
}
