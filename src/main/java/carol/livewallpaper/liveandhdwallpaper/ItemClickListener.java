package carol.livewallpaper.liveandhdwallpaper;

import android.content.Intent;
import android.view.View;

final class ItemClickListener implements View.OnClickListener
{
	private CategoryViewHolder holder;
	/**
	 * 
	 * @param holder provides the details of the in which position the item is Clicked
	 */
	ItemClickListener(CategoryViewHolder holder)
	{
		this.holder = holder;
	}
	public final void onClick(View view)
	{
		Intent intent;
		// 3D categories open the parallax screen. All others open the gallery.
		if (this.holder.item.is3d())
			intent = new Intent(this.holder.activity, ParallaxWallActivity.class);
		else{
			intent = new Intent(this.holder.activity, WallPGalleryActivity.class);
		}
		// The adapter position at bind time is the category index that the opened screen receives.
		intent.putExtra("CAT_INDEX", holder.position);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		holder.activity.startActivity(intent);
	}
}
