/*
 * Click handler that asks the static gallery activity instance to save the wallpaper at the
 * holder's current section and position.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.view.View;

final class GallerySaveClickListener implements View.OnClickListener {

    private GalleryViewHolder holder;

    GallerySaveClickListener(GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        WallPGalleryActivity.activityInstance.saveWallpaper(holder.section, holder.position);
    }
}
