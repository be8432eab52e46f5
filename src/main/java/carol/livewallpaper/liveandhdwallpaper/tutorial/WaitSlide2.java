/*
 * Plain intro slide that shows the custom_slide2 layout in the shared intro color. It is the first
 * of the three slides that follow the permission slide.
 */
package carol.livewallpaper.liveandhdwallpaper.tutorial;

import agency.tango.materialintroscreen.SlideFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import carol.livewallpaper.liveandhdwallpaper.R;

@SuppressLint("NewApi")
public final class WaitSlide2 extends SlideFragment {

    /**
     * This flag is private and assigned only here, so canMoveFurther returns true on every call
     * and the slide never holds the user back.
     */
    private static boolean nextEnabled = true;

    @Override
    public final int backgroundColor() {
        return R.color.backnextcolor;
    }

    @Override
    public final int buttonsColor() {
        return R.color.backnextcolor;
    }

    @Override
    public final boolean canMoveFurther() {
        return nextEnabled;
    }

    @Override
    public final String cantMoveFurtherErrorMessage() {
        return "Please Wait...";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, because the fragment adds the returned view itself.
        return inflater.inflate(R.layout.custom_slide2, container, false);
    }
}
