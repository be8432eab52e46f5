/*
 * Holds a download grid cell's frame, photo and selection views. DownloadGridAdapter assigns the
 * package-private fields after inflating, and the constructor only passes the row view up.
 */
package carol.livewallpaper.liveandhdwallpaper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class DownloadViewHolder extends RecyclerView.ViewHolder {
    FrameLayout cell;
    ImageView photo;
    RelativeLayout selection;

    public DownloadViewHolder(View itemView) {
        super(itemView);
    }
}
