// Stand-in for the 2D engine's set-up callbacks: "resources created", "scene created" and "scene populated".
package org.andengine.ui;

import org.andengine.entity.scene.Scene;

public interface IGameInterface {
    interface OnCreateResourcesCallback {
        void onCreateResourcesFinished();
    }

    interface OnCreateSceneCallback {
        void onCreateSceneFinished(Scene scene);
    }

    interface OnPopulateSceneCallback {
        void onPopulateSceneFinished();
    }
}
