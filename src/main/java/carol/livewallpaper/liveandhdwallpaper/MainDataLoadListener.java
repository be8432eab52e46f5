/*
 * When the catalog finishes loading, hands all categories to the main adapter and hides the
 * loading animation.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.os.Handler;
import android.view.View;

import carol.livewallpaper.liveandhdwallpaper.catalog.Category;
import carol.livewallpaper.liveandhdwallpaper.catalog.LoadListener;

final class MainDataLoadListener implements LoadListener {
    private WallPMainActivity activity;

    MainDataLoadListener(WallPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded() {
        activity.adapter.setItems(Category.getCategories());
        activity.animationView.setVisibility(View.GONE);
        // Posts a runnable with an empty run after 2000 ms, so nothing visible happens then.
        new Handler().postDelayed(new NoOpRunnable(this), 2000);
    }
}
