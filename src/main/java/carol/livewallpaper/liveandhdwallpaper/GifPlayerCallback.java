/*
 * Player callback for the GIF preview: when playback is prepared it hides the loading screen,
 * shows the action bar and tries to show an interstitial. Buffering percentages go straight to the
 * progress bar.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.view.View;

final class GifPlayerCallback implements PlayerCallback {

    private WallPPreviewGifActivity activity;

    GifPlayerCallback(WallPPreviewGifActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoPrepared() {
        this.activity.loadingScreen.setVisibility(View.GONE);
        this.activity.getSupportActionBar().show();
        try {
            if (this.activity.adHelper != null) {
                // Any ad failure is swallowed so the already shown preview is not affected.
                this.activity.adHelper.showInterstitial();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onBufferingProgress(int percentage) {
        this.activity.progressBar.setProgress(percentage);
    }
}
