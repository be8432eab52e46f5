/*
 * Reacts only to drags by the user; progress set from code calls nothing, and touch start and stop
 * are ignored.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.widget.SeekBar;

/**
 * Re-applies the parallax adjustments while the user drags the hue or contrast bar.
 */
final class ParallaxSeekListener implements SeekBar.OnSeekBarChangeListener {

    private CustomizeParallaxWallActivity activity;

    ParallaxSeekListener(CustomizeParallaxWallActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is false for setProgress calls made in code, so those never re-apply the
        // adjustments.
        if(fromUser)
            activity.applyCurrentAdjustments();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
