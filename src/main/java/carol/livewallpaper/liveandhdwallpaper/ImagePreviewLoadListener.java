package carol.livewallpaper.liveandhdwallpaper;

import android.view.View;
import android.widget.Toast;

import com.a.a.g.c;

final class ImagePreviewLoadListener implements c {

    private WallPPreviewImageActivity activity;

    ImagePreviewLoadListener(WallPPreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean a() {
        // Shows a toast and returns false.
        Toast.makeText(this.activity.getApplicationContext(), "Sorry Wallpaper not Load!", Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    public final boolean a(Object o, Object o2, com.a.a.g.a.h h, com.a.a.c.a_2 a, boolean b) {
        // Hides the loading screen, then calls f().b() on the activity. Returns false.
        this.activity.loadingScreen.setVisibility(View.GONE);
        this.activity.f().b();
        return false;
    }
}
