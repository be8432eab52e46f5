package carol.livewallpaper.liveandhdwallpaper;

import android.view.View;

import com.a.a.g.c;

final class GalleryImageLoadListener implements c {

    private GalleryViewHolder holder = null;

    GalleryImageLoadListener(WallpaperGalleryAdapter gallery, GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final boolean a(Object o, Object o2, com.a.a.g.a.h h, com.a.a.c.a_2 a, boolean b) {
        this.holder.getPreviewButton().setVisibility(View.VISIBLE);
        return false;
    }
}
