/*
 * Glide listener for one gallery tile: once the image is ready it makes the holder's preview
 * button visible, and on failure it does nothing. Both methods return false, so Glide still sets
 * the drawable or its error image on the target itself.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class GalleryImageLoadListener implements RequestListener<Drawable> {

    private GalleryViewHolder holder = null;

    /**
     * The adapter argument is not stored; only the holder is kept.
     */
    GalleryImageLoadListener(WallpaperGalleryAdapter gallery, GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.holder.getPreviewButton().setVisibility(View.VISIBLE);
        return false;
    }
}
