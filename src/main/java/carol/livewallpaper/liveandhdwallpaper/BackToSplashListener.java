/*
 * Handles a click on the error screen by starting WallPSplashActivity from the application context
 * as the root of a new task.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.Intent;
import android.view.View;

/**
* Starts the Splash Activity again
*/
final class BackToSplashListener implements View.OnClickListener
{
	private final ErrorActivity activity;
	
	BackToSplashListener(ErrorActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View view){
		final Intent activityIntent = new Intent(activity.getApplicationContext(), WallPSplashActivity.class);
        // Together these flags clear the existing task, so the splash screen starts with no
        // activities from the old task beneath it.
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(activityIntent);
	}
}
