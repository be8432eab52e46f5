/*
 * Holds a display grid cell's frame, photo and selection views. The constructor only passes the
 * row view up, and DisplayGridAdapter fills the package-private fields after inflating.
 */
package carol.livewallpaper.liveandhdwallpaper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class DisplayViewHolder extends RecyclerView.ViewHolder {
    FrameLayout cell;
    ImageView photo;
    RelativeLayout selection;

    public DisplayViewHolder(View itemView) {
        super(itemView);
    }
}
