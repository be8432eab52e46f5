/*
 * Binds catalog items to gallery cells, choosing for each item which lock views and action buttons
 * show, which preview screen opens and which thumbnail Glide loads. thumbnailKey turns an item
 * path into its jpg thumbnail name. onBindViewHolder then passes that name through the premium
 * path rule for enabled items, or through the file name rule for the rest. Load results go to a
 * GalleryImageLoadListener.
 */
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

public final class WallpaperGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private SharedPreferences prefs;
    private Category catalog;

    public WallpaperGalleryAdapter(Category category, Context context, SharedPreferences prefs) {
        this.catalog = category;
        this.context = context;
        this.prefs = prefs;
    }

    public final int getItemCount() {
        return this.catalog.getItemCount();
    }

    /**
     * The thumbnail name of an item before its premium or local rule is applied.
     */
    static String thumbnailKey(String itemPath) {
        // The first matching suffix picks the extension, and replace then swaps every occurrence
        // of that text in the path, for example "walls/sea.mp4" becomes "walls/sea.jpg". A path
        // with none of these suffixes comes back unchanged, since "jpg" is replaced by itself.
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

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GalleryViewHolder(LayoutInflater.from(context).inflate(R.layout.image_row_gallery_item, viewGroup, false),context);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GalleryViewHolder holder = (GalleryViewHolder)viewHolder;

        // Recycled holders keep their old visibility, so the preview button and lock views are
        // hidden first and then set for each item below.
        holder.getPreviewButton().setVisibility(View.GONE);
        holder.getLockView().setVisibility(View.GONE);
        holder.getUnlockView().setVisibility(View.GONE);

        holder.getImageView().setPadding(1, 1, 1, 1);

        // Live catalogs open the GIF preview screen; all others open the image preview.
        Class activityClass = (catalog.isLive())? WallPPreviewGifActivity.class: WallPPreviewImageActivity.class;
        holder.setPreviewActivity(activityClass);

        holder.setSectionAndPosition(catalog.getPosition(), position);

        boolean enabled = catalog.getItem(position).isEnabled();
        String itemKey = thumbnailKey(catalog.getItemPath(position));
        // Enabled items show the lock views and load their thumbnail through the premium path.
        // Other items show the unlock view and a local file name, with speed buttons for animated
        // items and save and share buttons for the rest.
        if (enabled) {
            itemKey = AppUtils.getSanitizedPremiumPath(itemKey, prefs);
            holder.getUnlockView().setVisibility(View.GONE);
            holder.getLockedView().setVisibility(View.VISIBLE);
            holder.getLockView().setVisibility(View.VISIBLE);
        } else {
            itemKey = AppUtils.sanitizeFileName(itemKey);
            holder.getLockedView().setVisibility(View.GONE);
            holder.getLockView().setVisibility(View.GONE);
            holder.getUnlockView().setVisibility(View.VISIBLE);
            if (catalog.getItem(position).isAnimated()) {
                holder.getFastButton().setVisibility(View.VISIBLE);
                holder.getSlowButton().setVisibility(View.VISIBLE);
                holder.getSaveButton().setVisibility(View.GONE);
                holder.getShareButton().setVisibility(View.GONE);
            } else {
                holder.getFastButton().setVisibility(View.GONE);
                holder.getSlowButton().setVisibility(View.GONE);
                holder.getSaveButton().setVisibility(View.VISIBLE);
                holder.getShareButton().setVisibility(View.VISIBLE);
            }
        }
        // The placeholder shows until Glide finishes loading into holder.image.
        RequestBuilder<Drawable> request = Glide.with(context).load(itemKey);
        request.listener( new GalleryImageLoadListener(this, holder));
        request.apply(RequestOptions.placeholderOf(R.drawable.loading_thunb)).into(holder.image);
    }
}
