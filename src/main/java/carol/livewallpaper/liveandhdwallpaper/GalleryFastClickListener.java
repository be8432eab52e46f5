/*
 * Click handler that calls speedUp on the static gallery activity instance; the stored view holder
 * is never read.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.view.View;

final class GalleryFastClickListener implements View.OnClickListener {

    private GalleryViewHolder holder;

    GalleryFastClickListener(GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        WallPGalleryActivity.activityInstance.speedUp();
    }
}
