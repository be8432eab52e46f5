/*
 * Glide listener for the full image preview. On failure it shows a long toast and leaves the
 * loading screen in place; on success it reveals the image. Returning false in both cases lets
 * Glide set the drawable or error image itself.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class ImagePreviewLoadListener implements RequestListener<Drawable> {

    private WallPPreviewImageActivity activity;

    ImagePreviewLoadListener(WallPPreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The loading screen is not hidden here, so the toast appears over it.
        Toast.makeText(this.activity.getApplicationContext(), "Sorry Wallpaper not Load!", Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Hides the loading screen, then shows the action bar. Returns false.
        this.activity.loadingScreen.setVisibility(View.GONE);
        // The action bar exists because onCreate installed the toolbar as the support action bar
        // and hid it until now.
        this.activity.getSupportActionBar().show();
        return false;
    }
}
