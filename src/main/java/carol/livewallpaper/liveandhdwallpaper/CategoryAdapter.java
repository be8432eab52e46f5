/*
 * Binds each category to a holder that shows its icon, and picks the icon source by position and
 * file type. The first two categories prefer an icon file under the stored data path. Other
 * categories, and those two when the file is absent, get a path that AppUtils builds from the icon
 * URL. Any failure while binding restarts the app.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import carol.livewallpaper.liveandhdwallpaper.catalog.Category;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the category icons; icons of the first two categories are taken from the local data path when present.
 *
 */
public final class CategoryAdapter extends RecyclerView.Adapter {

	private final Context context;
	private List<Category> items;
	private SharedPreferences prefs;
	/**
	 * 
	 * @param context
	 * @param list The categories to show
	 * @param prefs The Shared preferences holding the data path
	 */
	public CategoryAdapter(Context context,List<Category> list ,SharedPreferences prefs) {
		this.context = context;
		// Because the list is copied, setItems can clear and refill it without touching the
		// caller's list.
		this.items=new ArrayList<>(list);
		this.prefs=prefs;
	}
	/**
	 * @param catalog Replaces the shown categories
	 */
	public final void setItems(List<Category> catalog) {
		items.clear();
		items.addAll(catalog);
		notifyDataSetChanged();
	}
	/**
	 * 
	 * @return Gets the number of items
	 */
	@Override
	public final int getItemCount() {
		return items.size();
	}
	
	@Override
	public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
	{
		final CategoryViewHolder categoryHolder = (CategoryViewHolder) holder;
		try
		{
			// The extension test is case-sensitive: "a.png" goes to getPremiumPath, while "a.PNG"
			// or "a" goes to getSanitizedPremiumPath.
			String icon=null;
			final Category item = items.get(position);
            // Only positions 0 and 1 look for a local file first, at the data path followed by the
            // icon URL.
            if ((position == 0) || (position == 1)){
            	File file = new File(prefs.getString("mydatapath", null) + item.getIconUrl());
            	
                if (file.exists())
                {
                	icon = prefs.getString("mydatapath", null) + item.getIconUrl();
                }
                else if (item.getIconUrl().endsWith(".gif") || (item.getIconUrl().endsWith(".jpg")) || (item.getIconUrl().endsWith(".jpeg")) || (item.getIconUrl().endsWith(".png")))
                	icon = AppUtils.getPremiumPath(item.getIconUrl(),prefs);
                else
                	icon = AppUtils.getSanitizedPremiumPath(item.getIconUrl(),prefs);
                
            }
            else if ((item.getIconUrl().endsWith(".gif")) || (item.getIconUrl().endsWith(".jpg")) || (item.getIconUrl().endsWith(".jpeg")) || (item.getIconUrl().endsWith(".png")))
            	icon = AppUtils.getPremiumPath(item.getIconUrl(),prefs);
            else
            	icon = AppUtils.getSanitizedPremiumPath(item.getIconUrl(),prefs);
			
			categoryHolder.loadImage(icon);
			categoryHolder.setPosition(position);
			categoryHolder.setItem(item);
		}
		catch(Exception e){
			// An exception from the preferences, the path helpers or the holder calls is not
			// rethrown; AppUtils.restartApp is called instead.
			AppUtils.restartApp(context);
		}
}
	/**
	 * Inflates the Layout
	 */
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The holder casts this context to AppCompatActivity, so the adapter must be given an
		// activity of that type.
		return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.recyclerview_category, parent, false), context);
	}
	
}
