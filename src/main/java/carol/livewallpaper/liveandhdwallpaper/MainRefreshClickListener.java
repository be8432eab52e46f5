/*
 * Click handler that opens the main activity's selection menu through the static openSelectionMenu
 * helper.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.view.View;

final class MainRefreshClickListener implements View.OnClickListener {

    private WallPMainActivity activity;

    MainRefreshClickListener(WallPMainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WallPMainActivity.openSelectionMenu(activity, activity.selectionMenu);
    }
}
