package carol.livewallpaper.liveandhdwallpaper;

import android.content.Intent;
import android.view.View;

/**
 * Onclick method, Starts DownloadParallax wallpaper activity
 */
final class OpenDownloadListener implements View.OnClickListener
{
	private final ParallaxWallActivity activity;
	/**
	 * 
	 * @param activity Sets the context for the Category Index
	 */
	OpenDownloadListener(ParallaxWallActivity activity)
	{
		this.activity=activity;

	}
	public final void onClick(View v){
		final Intent intent=new Intent(activity,DownloadParallaxWallActivity.class);
		// CAT_INDEX tells the download screen which category to fetch.
		intent.putExtra("CAT_INDEX",activity.categoryIndex);
		// onActivityResult of this activity receives 99 as the requestCode when the download
		// screen finishes.
		activity.startActivityForResult(intent,99);
	}
}
