/*
 * Swallows every touch on the view it is set on; the activity argument is accepted but never used.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event.
 */
final class ConsumeTouchListener implements View.OnTouchListener
{
	ConsumeTouchListener(WallPGalleryActivity activity)
	{
	}
	public final boolean onTouch(View v, MotionEvent event){
		return true;
	}
}
