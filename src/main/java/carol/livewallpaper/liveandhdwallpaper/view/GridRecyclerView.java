package carol.livewallpaper.liveandhdwallpaper.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

/**
 * RecyclerView that feeds row and column data to GridLayoutAnimationController. It only accepts a
 * GridLayoutManager.
 */
public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GridRecyclerView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    // Supplies row and column data so grid layout animations can run on the items
    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        if (getAdapter() != null && (getLayoutManager() instanceof GridLayoutManager)) {
            GridLayoutAnimationController.AnimationParameters layoutAnimationParameters = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            if (layoutAnimationParameters == null) {
                layoutAnimationParameters = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = layoutAnimationParameters;
            }
            int spanCount = ((GridLayoutManager) getLayoutManager()).getSpanCount();
            // index is the item's position and count the number of items being laid out.
            layoutAnimationParameters.count = count;
            layoutAnimationParameters.index = index;
            layoutAnimationParameters.columnsCount = spanCount;
            // A partly filled row counts too. For example, 10 items with 3 spans give 4 rows.
            layoutAnimationParameters.rowsCount = (count + spanCount - 1) / spanCount;
            // Positions are counted back from the last item. For example, with 10 items and 3
            // spans, index 9 gives column 2, row 3, index 7 gives column 0, row 3, and index 0
            // gives column 2, row 0.
            int indexFromEnd = (count - 1) - index;
            layoutAnimationParameters.column = (spanCount - 1) - (indexFromEnd % spanCount);
            layoutAnimationParameters.row = (layoutAnimationParameters.rowsCount - 1) - (indexFromEnd / spanCount);
            return;
        }
        // Without an adapter or a grid manager, the default parameters are used.
        super.attachLayoutAnimationParameters(child, params, index, count);
    }

    @Override
    public void setLayoutManager(LayoutManager layoutManager) {
        // Any other manager, including null, is rejected with ClassCastException.
        if (layoutManager instanceof GridLayoutManager) {
            super.setLayoutManager(layoutManager);
            return;
        }
        throw new ClassCastException("You should only use a GridLayoutManager with GridRecyclerView.");
    }
}
