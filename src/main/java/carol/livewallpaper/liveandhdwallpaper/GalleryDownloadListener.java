/*
 * Click handler that starts the gallery's thumbnail task for the holder's current section and
 * position, through the static gallery activity instance.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.view.View;

final class GalleryDownloadListener implements View.OnClickListener {

    private GalleryViewHolder holder = null;

    GalleryDownloadListener(GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        WallPGalleryActivity.activityInstance.startThumbnailTask(holder.section, holder.position);
    }
}
