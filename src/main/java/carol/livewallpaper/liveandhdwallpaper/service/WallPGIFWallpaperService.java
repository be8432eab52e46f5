/*
 * Wallpaper service that creates a GifWallpaperEngine for each engine request; the field holds
 * only the latest engine.
 */
package carol.livewallpaper.liveandhdwallpaper.service;

import android.service.wallpaper.WallpaperService;

public class WallPGIFWallpaperService extends WallpaperService {

    private GifWallpaperEngine engine;

    @Override
    public Engine onCreateEngine() {
        engine = new GifWallpaperEngine(this);
        return engine;
    }
}
