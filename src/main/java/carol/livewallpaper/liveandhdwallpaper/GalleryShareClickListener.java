/*
 * Click handler that asks the static gallery activity instance to share the wallpaper at the
 * holder's current section and position.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.view.View;

final class GalleryShareClickListener implements View.OnClickListener {

    private GalleryViewHolder holder;

    GalleryShareClickListener(GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        WallPGalleryActivity.activityInstance.shareWallpaper(holder.section, holder.position);
    }
}
