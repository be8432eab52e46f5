/*
 * Plays the chosen video as a live wallpaper at a stored playback speed. The constructor and
 * onSurfaceCreated read GIF_SPEED from WALLPAPERS_PREFS and listen for changes, and
 * onSurfaceDestroyed stops listening. onVisibilityChanged starts playback on the saved surface
 * when shown and releases the shared player when hidden, so a new speed takes effect the next time
 * the wallpaper is shown.
 */
package carol.livewallpaper.liveandhdwallpaper.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;

import carol.livewallpaper.liveandhdwallpaper.AppUtils;
import carol.livewallpaper.liveandhdwallpaper.WallpaperDownloadListener;
import carol.livewallpaper.liveandhdwallpaper.WallpaperFiles;

final class GifWallpaperEngine extends WallpaperService.Engine
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private WallPGIFWallpaperService service;
    /**
     * Playback rate passed to playVideo; it defaults to 1 when GIF_SPEED is unset.
     */
    private float speed;
    private SurfaceHolder surfaceHolder;

    public GifWallpaperEngine(WallPGIFWallpaperService service) {
        service.super();

        this.service = service;

        SharedPreferences prefs = service.getSharedPreferences("WALLPAPERS_PREFS", Context.MODE_PRIVATE);
        speed = prefs.getFloat("GIF_SPEED", 1f);
        // Unregistered again in onSurfaceDestroyed, and registered anew in onSurfaceCreated.
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WallpaperDownloadListener.releasePlayer();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key names no entry to compare, and key.equals would throw on it.
        if (key == null) {
            return;
        }
        // A GIF_ID change also rereads the speed; the chosen file is looked up only when the
        // wallpaper is shown.
        if (key.equals("GIF_ID") || (key.equals("GIF_SPEED"))) {
            speed = prefs.getFloat("GIF_SPEED", 1f);
        }
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        super.onSurfaceCreated(holder);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder = holder;
        // Listens again after an earlier onSurfaceDestroyed, with the speed stored meanwhile.
        SharedPreferences prefs = service.getSharedPreferences("WALLPAPERS_PREFS", Context.MODE_PRIVATE);
        speed = prefs.getFloat("GIF_SPEED", 1f);
        prefs.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        super.onSurfaceDestroyed(holder);
        SharedPreferences prefs = service.getSharedPreferences(
                "WALLPAPERS_PREFS", Context.MODE_PRIVATE);
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // The holder is set only in onSurfaceCreated, so showing the wallpaper before a
            // surface exists does nothing.
            if (surfaceHolder != null) {
                Context context = service.getApplicationContext();
                String path = WallpaperFiles.getChosenVideoPath(context);
                Uri videoUri = AppUtils.getFileUri(context, service.getPackageName(), new File(path));
                WallpaperDownloadListener.playVideo(context, videoUri, surfaceHolder.getSurface(), speed);
            }
        } else {
            WallpaperDownloadListener.releasePlayer();
        }
    }

}
