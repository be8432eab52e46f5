// Stand-in for the 2D engine's live-wallpaper base service (set-up callbacks, then Canvas frames every ~33 ms).
package org.andengine.extension.ui.livewallpaper;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService {
    private final TextureManager textureManager = new TextureManager();
    private final VertexBufferObjectManager vbom = new VertexBufferObjectManager();
    private Engine engine;

    public abstract EngineOptions onCreateEngineOptions();

    /** Create resources, then call back. */
    public abstract void onCreateResources(IGameInterface.OnCreateResourcesCallback callback);

    /** Create the scene, then call back with it. */
    public abstract void onCreateScene(IGameInterface.OnCreateSceneCallback callback);

    /** Populate the scene, then call back. */
    public abstract void onPopulateScene(IGameInterface.OnPopulateSceneCallback callback);

    /** The wallpaper is shown. */
    public void onResumeGame() {
    }

    /** The wallpaper is hidden. */
    public void onPauseGame() {
    }

    /** Stops the engine: no more frames, no scene. */
    public void onDestroyResources() {
        if (engine != null) {
            engine.stop();
            engine.scene = null;
        }
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vbom;
    }

    public TextureManager getTextureManager() {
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
        private EngineOptions options;
        private Scene scene;
        private boolean visible;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            holder = surfaceHolder;
            options = onCreateEngineOptions();
            IGameInterface.OnPopulateSceneCallback populated = () -> { };
            IGameInterface.OnCreateSceneCallback sceneCreated = created -> {
                scene = created;
                onPopulateScene(populated);
            };
            IGameInterface.OnCreateResourcesCallback resourcesCreated = () -> onCreateScene(sceneCreated);
            onCreateResources(resourcesCreated);
        }

        @Override
        public void onVisibilityChanged(boolean shown) {
            stop();
            if (shown) {
                onResumeGame();
                visible = true;
                run();
            } else {
                onPauseGame();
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
                // Only the scene's background is drawn here, on a main-thread Handler; the
                // engine's renderer also draws everything attached to the scene, through OpenGL on
                // its own thread.
                Background background = scene == null ? null : scene.getBackground();
                if (background != null) {
                    background.onDraw(new GLState(canvas), options.getCamera());
                }
                holder.unlockCanvasAndPost(canvas);
            }
            if (visible) {
                handler.postDelayed(this, 33);
            }
        }
    }
}
