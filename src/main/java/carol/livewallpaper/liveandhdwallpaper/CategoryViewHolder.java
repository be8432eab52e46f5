package carol.livewallpaper.liveandhdwallpaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import carol.livewallpaper.liveandhdwallpaper.catalog.Category;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Holds a category icon; a click opens the wallpapers of the category
 *
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder{
	
	private ImageView imageView = null;
	/**
	 * Filled by casting the context, so the context must be of this type.
	 */
	android.support.v7.app.AppCompatActivity activity = null;
	/**
	 * Package-visible so ItemClickListener can read the bound position and category.
	 */
	int position;
	Category item;
	
	public CategoryViewHolder(View view,Context context)
	{
		
		super(view);
		
		try
		{
			this.imageView = view.findViewById(R.id.imageView);
			// If the context has the wrong type, the cast fails and the app restarts. imageView
			// may then already be set while activity stays null.
			this.activity = (android.support.v7.app.AppCompatActivity) context;
			view.setOnClickListener(new ItemClickListener(this));
		}
		catch(Exception e)
		{
			AppUtils.restartApp(context);
		}
	}
	/**
	 * 
	 * @param position Sets the position of the item
	 */
	public final void setPosition(int position)
	{
		this.position = position;
	}
	/**
	 * 
	 * @param item Sets the Category item
	 */
	public final void setItem(Category item)
	{
		this.item = item;
	}
	/**
	 * 
	 * @param path Loads the image into the image view, with a placeholder while loading.
	 */
	public final void loadImage(String path)
	{
		Glide.with(this.activity).load(path).apply(RequestOptions.placeholderOf(R.drawable.loading_image)).into(this.imageView);
	}
}
