// Stand-in for the 2D engine's live-wallpaper base service (set-up callbacks, then Canvas frames every ~33 ms).
package org.a.d.b.a;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class a extends WallpaperService {
    private final org.a.f.c.d textureManager = new org.a.f.c.d();
    private final org.a.f.e.a vbom = new org.a.f.e.a();
    private Engine engine;

    /** Engine options. */
    public abstract org.a.b.c.b a();

    /** Create resources, then call back. */
    public abstract void a(org.a.g.b callback);

    /** Create the scene, then call back with it. */
    public abstract void a(org.a.g.c callback);

    /** Populate the scene, then call back. */
    public abstract void a(org.a.g.d callback);

    /** Resume (the wallpaper is shown). */
    public void b() {
    }

    /** Pause (the wallpaper is hidden). */
    public void c() {
    }

    /** Stops the engine: no more frames, no scene. */
    public void h() {
        if (engine != null) {
            engine.stop();
            engine.scene = null;
        }
    }

    public org.a.f.e.a j() {
        return vbom;
    }

    public org.a.f.c.d k() {
        return textureManager;
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        engine = new Engine();
        return engine;
    }

    private final class Engine extends WallpaperService.Engine implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private SurfaceHolder holder;
        private org.a.b.c.b options;
        private org.a.c.a.b scene;
        private boolean visible;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            holder = surfaceHolder;
            options = a.this.a();
            org.a.g.d populated = () -> { };
            org.a.g.c sceneCreated = created -> {
                scene = created;
                a.this.a(populated);
            };
            org.a.g.b resourcesCreated = () -> a.this.a(sceneCreated);
            a.this.a(resourcesCreated);
        }

        @Override
        public void onVisibilityChanged(boolean shown) {
            stop();
            if (shown) {
                a.this.b();
                visible = true;
                run();
            } else {
                a.this.c();
            }
        }

        @Override
        public void onDestroy() {
            stop();
            super.onDestroy();
        }

        void stop() {
            visible = false;
            handler.removeCallbacks(this);
        }

        /** Draws one frame and, while visible, schedules the next. */
        @Override
        public void run() {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                org.a.c.a.a.a background = scene == null ? null : scene.getBackground();
                if (background != null) {
                    background.a(new org.a.f.d.f(canvas), options.getCamera());
                }
                holder.unlockCanvasAndPost(canvas);
            }
            if (visible) {
                handler.postDelayed(this, 33);
            }
        }
    }
}
