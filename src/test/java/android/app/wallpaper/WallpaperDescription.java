package android.app.wallpaper;

/** WallpaperManager on SDK 35 links this class, which the host's android-all jar lacks. */
public final class WallpaperDescription {}
