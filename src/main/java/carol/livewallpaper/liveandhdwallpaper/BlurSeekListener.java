/*
 * Feeds the parallax editor's blur slider back into CustomizeParallaxWallActivity. While the user
 * drags, the value lands in one of four per-layer blur fields, chosen by selectedLayer. On release
 * a BlurImageTask is started, so it runs after the field for the current layer is already up to
 * date.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.widget.SeekBar;

/**
 * Blur slider handler. It saves the dragged value into the selected layer's blur field and
 * refreshes the preview on release.
 */
final class BlurSeekListener
        implements SeekBar.OnSeekBarChangeListener {
    BlurSeekListener(CustomizeParallaxWallActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are stored. Programmatic progress changes leave the per-layer values as
        // they are.
        if (fromUser) {
            // The value is read from the activity's blurSeek, not from the progress argument; a
            // selectedLayer outside 0 to 3 stores nothing.
            if (this.activity.selectedLayer == 0) {
                this.activity.layer0Blur = this.activity.blurSeek.getProgress();
            } else {
                if (this.activity.selectedLayer == 1) {
                    this.activity.layer1Blur = this.activity.blurSeek.getProgress();
                    return;
                }
                if (this.activity.selectedLayer == 2) {
                    this.activity.layer2Blur = this.activity.blurSeek.getProgress();
                    return;
                }
                if (this.activity.selectedLayer == 3) {
                    this.activity.layer3Blur = this.activity.blurSeek.getProgress();
                }
            }
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Blur is recomputed once per release, not on every progress step.
        new BlurImageTask(this.activity).execute();
    }

    private CustomizeParallaxWallActivity activity;
}
