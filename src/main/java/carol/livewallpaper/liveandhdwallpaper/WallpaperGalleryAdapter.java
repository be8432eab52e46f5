package carol.livewallpaper.liveandhdwallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import carol.livewallpaper.liveandhdwallpaper.catalog.Category;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Binds one Category's items into gallery cells, choosing the lock and action views by whether
 * each item is enabled.
 */
public final class WallpaperGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private SharedPreferences prefs;
    private Category catalog;

    public WallpaperGalleryAdapter(Category category, Context _context, SharedPreferences _prefs) {
        this.catalog = category;
        this.context = _context;
        this.prefs = _prefs;
        // Inflater service is looked up here but the result is not kept
        this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getItemCount() {
        return this.catalog.getItemCount();
    }

    /**
     * The thumbnail name of an item before its premium or local rule is applied.
     */
    static String thumbnailKey(String itemPath) {
        // Extension defaults to jpg. For "x.mp4" it becomes "mp4" and the key below becomes
        // "x.jpg", so the loaded thumbnail is always a jpg name. replace changes every match
        // of the text, not just the suffix.
        String itemExt = "jpg";
        if (itemPath.endsWith("mp4")) {
            itemExt = "mp4";
        } else if (itemPath.endsWith("gif")) {
            itemExt = "gif";
        } else if (itemPath.endsWith("png")) {
            itemExt = "png";
        }
        return itemPath.replace(itemExt, "jpg");
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        GalleryViewHolder viewHolder = new GalleryViewHolder(LayoutInflater.from(context).inflate(R.layout.image_row_gallery_item, viewGroup, false),context);
        return viewHolder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
        int n2 = n;
        {

            GalleryViewHolder view = (GalleryViewHolder)viewHolder;

            // Holders are recycled, so these views are reset first to drop state left by a
            // previous item.
            view.getPreviewButton().setVisibility(View.GONE);
            view.getLockView().setVisibility(View.GONE);
            view.getUnlockView().setVisibility(View.GONE);

            view.getImageView().setPadding(1, 1, 1, 1);

            // Live categories open the GIF preview and all others open the image preview.
            Class activityClass = (catalog.isLive())? WallPPreviewGifActivity.class: WallPPreviewImageActivity.class;
            view.setPreviewActivity(activityClass);

            view.setSectionAndPosition(catalog.getPosition(), n);

            boolean enabled = catalog.getItem(n2).isEnabled();
            String itemKey = thumbnailKey(catalog.getItemPath(n2));
            // Enabled items get the premium path and the lock views. Other items get the unlock
            // view plus speed buttons if animated, or save and share buttons if still.
            if (enabled) {
                itemKey = AppUtils.getSanitizedPremiumPath(itemKey, prefs);
                view.getUnlockView().setVisibility(View.GONE);
                view.getLockedView().setVisibility(View.VISIBLE);
                view.getLockView().setVisibility(View.VISIBLE);
            } else {
                itemKey = AppUtils.sanitizeFileName(itemKey);
                view.getLockedView().setVisibility(View.GONE);
                view.getLockView().setVisibility(View.GONE);
                view.getUnlockView().setVisibility(View.VISIBLE);
                if (catalog.getItem(n2).isAnimated()) {
                    view.getFastButton().setVisibility(View.VISIBLE);
                    view.getSlowButton().setVisibility(View.VISIBLE);
                    view.getSaveButton().setVisibility(View.GONE);
                    view.getShareButton().setVisibility(View.GONE);
                } else {
                    view.getFastButton().setVisibility(View.GONE);
                    view.getSlowButton().setVisibility(View.GONE);
                    view.getSaveButton().setVisibility(View.VISIBLE);
                    view.getShareButton().setVisibility(View.VISIBLE);
                }
            }
            RequestBuilder<Drawable> drawableTypeRequest = Glide.with(context).load(itemKey);
            drawableTypeRequest.listener( new GalleryImageLoadListener(WallpaperGalleryAdapter.this, view));
            drawableTypeRequest.apply(RequestOptions.placeholderOf(R.drawable.loading_thunb)).into(view.image);
            return;
        }
    }
}
