/*
 * Click handler that opens the holder's preview activity with SECTION and POSITION extras, the
 * keys WallPPreviewImageActivity reads, then slides it in from the bottom.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class GalleryPreviewClickListener implements View.OnClickListener {

    private GalleryViewHolder holder;

    GalleryPreviewClickListener(GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.holder.context, this.holder.previewActivity);
        intent.putExtra("SECTION", this.holder.section);
        intent.putExtra("POSITION", this.holder.position);
        // The context must be an Activity, or the cast for the transition after this call throws.
        this.holder.context.startActivity(intent);
        ((Activity) this.holder.context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.nothing);
    }
}
