package carol.livewallpaper.liveandhdwallpaper;

import android.widget.SeekBar;

final class ParallaxSeekTouchListener implements SeekBar.OnSeekBarChangeListener {

    private CustomizeParallaxWallActivity activity;

    ParallaxSeekTouchListener(CustomizeParallaxWallActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fromUser)
            this.activity.applyCurrentAdjustments();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
