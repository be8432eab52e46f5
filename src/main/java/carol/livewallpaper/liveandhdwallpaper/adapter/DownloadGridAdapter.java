/*
 * Shows downloadable parallax wallpapers as a grid and hands the tapped one to
 * DownloadParallaxWallActivity to download. setItems copies media items in. onBindViewHolder loads
 * each thumbnail from the item path, with "zip" swapped for "jpg", through the premium path rule.
 * The adapter's onClick reads the cell tag to start the download.
 */
package carol.livewallpaper.liveandhdwallpaper.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import carol.livewallpaper.liveandhdwallpaper.AppUtils;
import carol.livewallpaper.liveandhdwallpaper.DownloadParallaxWallActivity;
import carol.livewallpaper.liveandhdwallpaper.R;
import carol.livewallpaper.liveandhdwallpaper.catalog.Category;
import carol.livewallpaper.liveandhdwallpaper.catalog.MediaItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public final class DownloadGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private SharedPreferences prefs;
    private ArrayList<MediaItem> items = new ArrayList<>();

    public DownloadGridAdapter(Context context, SharedPreferences prefs, Category category) {
        this.context = context;
        this.prefs = prefs;
    }

    public final void setItems(ArrayList<MediaItem> mediaItems) {
        this.items.clear();
        this.items.addAll(mediaItems);
        this.notifyDataSetChanged();
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final int getItemViewType(int position) {
        return 0;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        DownloadViewHolder holder = new DownloadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_grid, viewGroup, false));
        holder.cell = holder.itemView.findViewById(R.id.flGridCell);
        // Uses the same sizing as the display grid: the screen width divided by 1.8, plus 20dp.
        holder.cell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((int) (AppUtils.getScreenWidth() / 1.8d)) + AppUtils.dpToPx(20.0f)));
        holder.cell.setOnClickListener(this);
        holder.photo = holder.itemView.findViewById(R.id.ivPhoto);
        holder.selection = holder.itemView.findViewById(R.id.ivSelection);
        // Every cell here shows its selection overlay from the moment it is created.
        holder.selection.setVisibility(View.VISIBLE);
        return holder;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        DownloadViewHolder vh = (DownloadViewHolder) viewHolder;
        MediaItem item = items.get(position);

        // For example, "packs/city.zip" becomes "packs/city.jpg" before the premium rule is
        // applied; replace changes every "zip" in the path.
        final String imageUrl = AppUtils.getSanitizedPremiumPath(item.getPath().replace("zip", "jpg"),
                prefs);


        Glide.with(context).load(imageUrl).apply(RequestOptions.placeholderOf(R.drawable.thumb)).into(vh.photo);

        vh.cell.setTag(position);
    }

    public final void onClick(View view) {
        if (view.getId() == R.id.flGridCell) {
            int itemPosition = Integer.parseInt("" + view.getTag());
            // The tag is the row set at bind time. The raw premium path serves as the download
            // address, and the plain item path and the row are passed along too. The context must
            // be a DownloadParallaxWallActivity, or the cast fails.
            String downloadUrl = AppUtils.getPremiumPathRaw(items.get(itemPosition).getPath(), prefs);
            ((DownloadParallaxWallActivity)context).startDownload(downloadUrl, items.get(itemPosition).getPath(), itemPosition);
        }
    }
}
