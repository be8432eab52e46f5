/*
 * Opens CustomizeParallaxWallActivity from the display activity when the bound view is clicked.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.Intent;
import android.view.View;

final class OpenCustomizeClickListener implements View.OnClickListener {
    OpenCustomizeClickListener(DisplayParallaxWallActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, CustomizeParallaxWallActivity.class));
    }

    private DisplayParallaxWallActivity activity;
}
