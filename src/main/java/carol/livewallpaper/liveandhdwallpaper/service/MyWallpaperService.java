package carol.livewallpaper.liveandhdwallpaper.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import carol.livewallpaper.liveandhdwallpaper.R;
import carol.livewallpaper.liveandhdwallpaper.catalog.TileRenderer;
import carol.livewallpaper.liveandhdwallpaper.catalog.TileStrip;

import java.io.File;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.IGameInterface;

/**
 * Layered wallpaper whose layers shift with accelerometer tilt. If "type" in "activity" is "1",
 * every layer loads from the wallpaper folder. Otherwise the first layers may load from
 * MyBitmap_i.png files.
 */
public class MyWallpaperService extends BaseLiveWallpaperService implements SensorEventListener {
    // screen resolution
    private int screenWidth = 480, screenHeight = 800;
    private Scene scene;
    private Camera camera;
    private TileStrip background;

    // arrays for all textures, their regions and the layer bodies
    private BitmapTextureAtlas[] textures;
    private TextureRegion[] regions;
    private Sprite[] layerBodies;
    private String[] layerNames;
    private String wallpaperFolder;
    private int layerCount;

    // layer offset and centre
    private float offsetX, offsetY;

    // device tilt of x and y axis from the SensorEventListener
    private float tiltX = 0.f;
    private float tiltY = 0.f;
    private SensorManager sensorManager;

    // used to change the scroll direction
    private int xSign, ySign;

    // rollSide and rollUp control how much the wallpaper scrolls with the tilt
    private int rollSide, rollUp;

    @Override
    public final EngineOptions onCreateEngineOptions() {
        // create the camera with the dimensions of the screen
        camera = new Camera(0.0F, 0.0F, screenWidth, screenHeight);
        camera.setResizeOnSurfaceSizeChanged(true);
        // For the default 480x800 screen this centres on 240, 400.
        camera.setCenter(screenWidth / 2, screenHeight / 2);
        // create the engine options
        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(screenWidth, screenHeight), camera);
        engineOptions.getRenderOptions().setDithering(true);
        return engineOptions;
    }

    @Override
    public final void onCreateResources(IGameInterface.OnCreateResourcesCallback onCreateResourcesCallback) {
        // Must run first, because layerCount and layerNames size the arrays below.
        loadSettings();
        // initialise textures, layer bodies and texture regions
        textures = new BitmapTextureAtlas[layerCount];
        layerBodies = new Sprite[layerCount];
        regions = new TextureRegion[layerCount];

        // In type "1", the roll amounts always use the large preset and ignore Settings.
        if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {
            for (int i = 0; i < layerCount; i++) {
                // Each layer gets its own 1024x1024 texture.
                textures[i] = new BitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.NEAREST);
            }
            // store each of the images in an array of images

            for (int i = 0; i < layerCount; i++) {
                // A layer with an empty name has no file; its slot stays empty, as in onResumeGame().
                if (layerNames[i].equalsIgnoreCase("")) {
                    continue;
                }
                // load each layer image from the wallpaper folder
                FileBitmapTextureAtlasSource image = FileBitmapTextureAtlasSource.create(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder, layerNames[i]));
                regions[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(textures[i], image, 0, 0);
                textures[i].load();
            }
            rollSide = Integer.parseInt(getString(R.string.rollSideLarge));
            rollUp = Integer.parseInt(getString(R.string.rollUpLarge));
        } else {
            createLayers();
        }

        onCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public final void onCreateScene(IGameInterface.OnCreateSceneCallback onCreateSceneCallback) {
        // create the scene that will show the layers
        scene = new Scene();

        onCreateSceneCallback.onCreateSceneFinished(scene);
    }

    @Override
    public final void onPopulateScene(IGameInterface.OnPopulateSceneCallback onPopulateSceneCallback) {
        // initialise the layer holder
        background = new TileStrip(0, 0, 0);
        if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {

            background.setReversed(0);

        } else {
            background.setReversed(getSharedPreferences("Settings", MODE_PRIVATE).getInt("layerSpeed", 1));
        }

        // offsets for the background layer
        offsetX = (screenWidth - regions[0].getWidth()) / 2.0F;
        offsetY = (screenHeight - regions[0].getHeight()) / 2.0F;
        Log.e("sX", String.valueOf(offsetX));
        Log.e("sY", String.valueOf(offsetY));

        // for every layer, create a layer body and add it to the layer holder
        for (int i = 0; i < layerCount; i++) {
            // Layers with an empty name stay out of the scene, and their body slot stays null.
            if (!layerNames[i].equalsIgnoreCase("")) {
                layerBodies[i] = new Sprite(offsetX, offsetY, regions[i], getVertexBufferObjectManager());
                background.addItem(new TileRenderer(0.1f, 0.1f, layerBodies[i]));
            }
        }

        // show the layer holder as the scene's background
        scene.setBackground(background);
        scene.setBackgroundEnabled(true);
        scene.setPosition(100, 100);

        onPopulateSceneCallback.onPopulateSceneFinished();
    }

    /**
     * Re-reads the settings and rebuilds every layer from the current files. It shares the monitor
     * with onSensorChanged, so tilt updates wait until the rebuild ends.
     */
    @Override
    public final synchronized void onResumeGame() {
        super.onResumeGame();
        onCreateEngineOptions();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);

        if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {

            loadSettings();

            // Old items are removed first, so a rebuild does not stack a second copy of each
            // layer.
            background.clearItems();

            for (int i = 0; i < layerCount; i++) {
                if (textures[i] != null) {
                    textures[i].clearTextureAtlasSources();
                }

            }


            for (int i = 0; i < layerCount; i++) {
                if (layerNames[i].equalsIgnoreCase("")) {
                    continue;
                }
                FileBitmapTextureAtlasSource image = FileBitmapTextureAtlasSource.create(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder, layerNames[i]));
                regions[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(textures[i], image, 0, 0);
                textures[i].load();
            }
            // offsets for the background layer
            offsetX = (screenWidth - regions[0].getWidth()) / 2.0F;
            offsetY = (screenHeight - regions[0].getHeight()) / 2.0F;

            // for every layer, create a layer body and add it to the layer holder
            for (int i = 0; i < layerCount; i++) {
                if (layerNames[i].equalsIgnoreCase("")) {
                    continue;
                }

                layerBodies[i] = new Sprite(offsetX, offsetY, regions[i], getVertexBufferObjectManager());
                background.addItem(new TileRenderer(0.1f, 0.1f, layerBodies[i]));
            }
            background.setReversed(0);

            rollSide = Integer.parseInt(getString(R.string.rollSideLarge));
            rollUp = Integer.parseInt(getString(R.string.rollUpLarge));
        } else {
            setupLayers();

        }

    }


    /**
     * Pause: the accelerometer listener registered in onResumeGame() is let go until the next
     * resume.
     */
    @Override
    public final void onPauseGame() {
        super.onPauseGame();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // if there is a change in accuracy, respond with this method
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // when the sensor detects a change, access device tilt through the values array
        synchronized (this) {
            // Same lock as onResumeGame(), so the scene is never moved while its items are being
            // replaced.
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // low-pass filter on the accelerometer values
                tiltX = (float) (tiltX * 0.8 + sensorEvent.values[0] * 0.2);
                tiltY = (float) (tiltY * 0.8 + sensorEvent.values[1] * 0.2);

                // scale the tilt by the configured roll amounts and scroll direction
                background.setParallaxOffset(xSign * tiltX * rollSide, ySign * tiltY * rollUp);
            }
        }
    }

    /**
     * Textures are released before onDestroyResources(). An exception from it is only logged, so
     * super.onDestroy() still runs.
     */
    @Override
    public void onDestroy() {
        Log.e("ON DESTROY", "DESTROY");
        // release the textures
        for (int i = 0; i < layerCount; i++) {
            if (textures[i] != null) {
                textures[i].unload();
            }
        }

        try {
            onDestroyResources();
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.gc();
        stopSelf();
        super.onDestroy();
    }


    /**
     * Layers below the file count load MyBitmap_i.png from the "Path" key. The other layers load
     * from the wallpaper folder under "path", which is a separate key. Layers with an empty name
     * are skipped.
     */
    private void createLayers() {
        loadRollSettings();
        for (int i = 0; i < layerCount; i++) {
            textures[i] = new BitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.NEAREST);
        }
        // File.list() returns null for a missing directory, which counts as an empty one.
        String[] entries = new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder).list();
        int files = (entries == null ? 0 : entries.length) - 1;
        // store each of the images in an array of images
        for (int i = 0; i < layerCount; i++) {
            if (layerNames[i].equalsIgnoreCase("")) {
                continue;
            }
            FileBitmapTextureAtlasSource image;
            if (i < files) {
                image = FileBitmapTextureAtlasSource.create(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("Path", "") + "/MyBitmap_" + i + ".png"));
                regions[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(textures[i], image, 0, 0);
            } else {
                image = FileBitmapTextureAtlasSource.create(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder, layerNames[i]));
                regions[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(textures[i], image, 0, 0);
            }
            textures[i].load();
        }
    }

    /**
     * Same loading as createLayers, but it reuses the existing textures and rebuilds the scene
     * items.
     */
    private void setupLayers() {
        loadSettings();
        loadRollSettings();
        background.clearItems();
        for (int j = 0; j < layerCount; j++) {
            if (textures[j] != null) {
                textures[j].clearTextureAtlasSources();
            }
        }
        String[] entries = new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder).list();
        int files = (entries == null ? 0 : entries.length) - 1;
        // store each of the images in an array of images

        for (int i = 0; i < layerCount; i++) {
            if (layerNames[i].equalsIgnoreCase("")) {
                continue;
            }
            FileBitmapTextureAtlasSource image;
            if (i < files) {
                image = FileBitmapTextureAtlasSource.create(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("Path", "") + "/MyBitmap_" + i + ".png"));
                regions[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(textures[i], image, 0, 0);
            } else {
                image = FileBitmapTextureAtlasSource.create(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder, layerNames[i]));
                regions[i] = BitmapTextureAtlasTextureRegionFactory.createFromSource(textures[i], image, 0, 0);
            }
            textures[i].load();
        }

        // offsets for the background layer
        offsetX = (screenWidth - regions[0].getWidth()) / 2.0F;
        offsetY = (screenHeight - regions[0].getHeight()) / 2.0F;

        // for every layer, create a layer body and add it to the layer holder
        for (int i = 0; i < layerCount; i++) {
            if (layerNames[i].equalsIgnoreCase("")) {
                continue;
            }
            layerBodies[i] = new Sprite(offsetX, offsetY, regions[i], getVertexBufferObjectManager());
            background.addItem(new TileRenderer(0.1f, 0.1f, layerBodies[i]));
        }
        background.setReversed(getSharedPreferences("Settings", MODE_PRIVATE).getInt("layerSpeed", 1));
    }

    /**
     * layerCount comes from the maxWallpaperNum resource. Index 0 is always bg.png, and names
     * beyond the folder's file count stay empty.
     */
    private void loadSettings() {
        layerCount = Integer.parseInt(getString(R.string.maxWallpaperNum));

        if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {
            wallpaperFolder = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("wallPfolder", "");
            xSign = 1;
            ySign = 1;
        } else {
            wallpaperFolder = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("wallPfolder", "");
            // A stored 1 keeps the sign positive. The default 0 flips it to -1.
            if (getSharedPreferences("Settings", MODE_PRIVATE).getInt("invertSide", 0) == 1) {
                xSign = 1;
            } else {
                xSign = -1;
            }
            if (getSharedPreferences("Settings", MODE_PRIVATE).getInt("invertUp", 0) == 1) {
                ySign = 1;
            } else {
                ySign = -1;
            }
        }
        layerNames = new String[layerCount];

        // One less than the folder's entry count. Four entries give files 3, so the names are
        // bg.png, layer_1.png, layer_2.png and then empty. A missing folder counts as empty.
        String[] entries = new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder).list();
        int files = (entries == null ? 0 : entries.length) - 1;

        for (int i = 0; i < layerCount; i++) {
            if (i == 0) {
                layerNames[i] = "bg.png";
            } else if (i < files) {
                layerNames[i] = "layer_" + i + ".png";
            } else {
                layerNames[i] = "";
            }

        }
    }

    /**
     * Stored 0 selects small, 1 (the default) selects medium, and any other value selects large.
     * The chosen string resource is parsed as an integer.
     */
    private void loadRollSettings() {
        // get the rollSide and rollUp ints and find the corresponding integers in the strings for
        // how much to roll the layers
        rollSide = getSharedPreferences("Settings", MODE_PRIVATE).getInt("rollSide", 1);
        rollSide = Integer.parseInt(getString(
                rollSide == 0 ? R.string.rollSideSmall : rollSide == 1 ? R.string.rollSideMedium : R.string.rollSideLarge));

        rollUp = getSharedPreferences("Settings", MODE_PRIVATE).getInt("rollUp", 1);
        rollUp = Integer.parseInt(getString(
                rollUp == 0 ? R.string.rollUpSmall : rollUp == 1 ? R.string.rollUpMedium : R.string.rollUpLarge));
    }

}
