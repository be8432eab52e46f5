/*
 * Click handler that asks the static gallery activity instance to set the wallpaper at the
 * holder's current section and position.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.view.View;

final class GallerySetClickListener implements View.OnClickListener {

    private GalleryViewHolder holder;

    GallerySetClickListener(GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        WallPGalleryActivity.activityInstance.setAsWallpaper(holder.section, holder.position);
    }
}
