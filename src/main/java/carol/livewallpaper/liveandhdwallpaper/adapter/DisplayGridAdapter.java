/*
 * Shows wallpaper folder names as a grid of thumbnails and opens the parallax display screen for
 * the one tapped. setItems copies the names in. onBindViewHolder loads each folder's thumb.jpg
 * under the "path" preference and tags the cell with its row. The adapter itself handles every
 * cell click by reading that tag.
 */
package carol.livewallpaper.liveandhdwallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import carol.livewallpaper.liveandhdwallpaper.AppUtils;
import carol.livewallpaper.liveandhdwallpaper.DisplayParallaxWallActivity;
import carol.livewallpaper.liveandhdwallpaper.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public final class DisplayGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    private SharedPreferences prefs;
    private ArrayList<String> items = new ArrayList<>();

    public DisplayGridAdapter(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    public final void setItems(ArrayList<String> items) {
        // The names are copied into this adapter's own list, so later changes to the caller's list
        // are not seen until setItems is called again.
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final int getItemViewType(int position) {
        return 0;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        DisplayViewHolder holder = new DisplayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_grid, viewGroup, false));
        holder.cell = holder.itemView.findViewById(R.id.flGridCell);
        // Cell height is the screen width divided by 1.8 and truncated, plus 20dp in pixels; a
        // 1080-pixel-wide screen gives 600 plus that margin.
        holder.cell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((int) (AppUtils.getScreenWidth() / 1.8d)) + AppUtils.dpToPx(20.0f)));
        holder.cell.setOnClickListener(this);
        holder.photo = holder.itemView.findViewById(R.id.ivPhoto);
        holder.selection = holder.itemView.findViewById(R.id.ivSelection);
        return holder;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        DisplayViewHolder vh = (DisplayViewHolder) viewHolder;
        String item = items.get(position);

        // For example, a "path" of "/walls" and an item "city" give "/walls/city/thumb.jpg".
        final String path = prefs.getString("path",null) + "/" + item + "/thumb.jpg";

        Glide.with(context).load(path).apply(RequestOptions.placeholderOf(R.drawable.thumb)).into(vh.photo);

        vh.cell.setTag(position);
    }

    public final void onClick(View view) {
        if (view.getId() == R.id.flGridCell) {
            // The tag set in onBindViewHolder is the row. Its folder name is saved under
            // "wallPfolder" in "WALLPAPERS_PREFS" before the screen starts. apply updates the
            // in-memory preferences at once, so the new screen can read the value.
            int itemPosition = Integer.parseInt("" + view.getTag());
            String wallName = items.get(itemPosition);
            context.getSharedPreferences("WALLPAPERS_PREFS",Context.MODE_PRIVATE).edit().putString("wallPfolder",wallName).apply();
            Intent intent = new Intent(this.context, DisplayParallaxWallActivity.class);
            this.context.startActivity(intent);
        }
    }
}
