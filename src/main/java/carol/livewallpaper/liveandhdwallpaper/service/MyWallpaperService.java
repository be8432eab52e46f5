package carol.livewallpaper.liveandhdwallpaper.service;

import agency.tango.materialintroscreen.d;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import carol.livewallpaper.liveandhdwallpaper.R;

import java.io.File;

import org.a.b.c.e;
import org.a.c.c.a_2;
import org.a.f.c.c.b;
import org.a.f.c.f;
import org.a.g.c;

/**
 * Layered wallpaper whose layers shift with accelerometer tilt. If "type" in "activity" is "1",
 * every layer loads from the wallpaper folder. Otherwise the first layers may load from
 * MyBitmap_i.png files.
 */
public class MyWallpaperService extends org.a.d.b.a.a implements SensorEventListener {
    // screen resolution
    private int screenWidth = 480, screenHeight = 800;
    private org.a.c.a.b camera;
    private org.a.b.a.a world;
    private carol.livewallpaper.liveandhdwallpaper.catalog.TileStrip scene;

    // array for all sprites, images and layers bodies
    private org.a.f.c.a.a.a_2[] textures;
    private b[] sprites;
    private a_2[] layerBodies;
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
    public final org.a.b.c.b a() {
        long startTime = System.currentTimeMillis();
        // create the world with dimensions of the screen
        world = new org.a.b.a.a(0.0F, 0.0F, screenWidth, screenHeight);
        world.a(true);
        // For the default 480x800 screen this centres on 240, 400.
        world.a(screenWidth / 2, screenHeight / 2);
        // create the graphic view
        org.a.b.c.b view = new org.a.b.c.b(true, e.a, new org.a.b.c.a.a(screenWidth, screenHeight), world);
        view.c().a(true);
        return view;
    }

    @Override
    public final void a(org.a.g.b resourcesCreator) {
        // Must run first, because layerCount and layerNames size the arrays below.
        loadSettings();
        // initialise textures, layer bodies and sprites
        textures = new org.a.f.c.a.a.a_2[layerCount];
        layerBodies = new a_2[layerCount];
        sprites = new b[layerCount];

        // In type "1", the roll amounts always use the large preset and ignore Settings.
        if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {
            for (int i = 0; i < layerCount; i++) {
                // Each layer gets its own 1024x1024 texture.
                textures[i] = new org.a.f.c.a.a.a_2(k(), 1024, 1024, f.a);
            }
            // store each of the images in an array of images

            for (int i = 0; i < layerCount; i++) {
                // A layer with an empty name has no file; its slot stays empty, as in b().
                if (layerNames[i].equalsIgnoreCase("")) {
                    continue;
                }
                // load each layer image from the wallpaper folder
                org.a.f.c.a.a.a.a image = org.a.f.c.a.a.a.a.a(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder, layerNames[i]));
                sprites[i] = d.a(textures[i], image, 0, 0, false);
                textures[i].i();
            }
            rollSide = Integer.parseInt(getString(R.string.rollSideLarge));
            rollUp = Integer.parseInt(getString(R.string.rollUpLarge));
        } else {
            createLayers();
        }

        resourcesCreator.a();
    }

    @Override
    public final void a(c cameraCreator) {
        // create the camera object that will control the layers
        camera = new org.a.c.a.b();

        cameraCreator.a(camera);
    }

    @Override
    public final void a(org.a.g.d sceneCreator) {
        // initialise the layer holder
        scene = new carol.livewallpaper.liveandhdwallpaper.catalog.TileStrip(0, 0, 0);
        if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {

            scene.setReversed(0);

        } else {
            scene.setReversed(getSharedPreferences("Settings", MODE_PRIVATE).getInt("layerSpeed", 1));
        }

        // offsets for the background layer
        offsetX = (screenWidth - sprites[0].b()) / 2.0F;
        offsetY = (screenHeight - sprites[0].c()) / 2.0F;
        Log.e("sX", String.valueOf(offsetX));
        Log.e("sY", String.valueOf(offsetY));

        // for every layer, create a layer body and add it to the layer holder
        for (int i = 0; i < layerCount; i++) {
            // Layers with an empty name stay out of the scene, and their body slot stays null.
            if (!layerNames[i].equalsIgnoreCase("")) {
                layerBodies[i] = new a_2(offsetX, offsetY, sprites[i], j());
                scene.addItem(new carol.livewallpaper.liveandhdwallpaper.catalog.TileRenderer(0.1f, 0.1f, layerBodies[i]));
            }
        }

        // set the camera with the scene
        camera.a(scene);
        camera.a(true);
        camera.a_(100, 100);

        sceneCreator.a();
    }

    /**
     * Re-reads the settings and rebuilds every layer from the current files. It shares the monitor
     * with onSensorChanged, so tilt updates wait until the rebuild ends.
     */
    @Override
    public final synchronized void b() {
        super.b();
        a();

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);

        if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {

            loadSettings();

            // Old items are removed first, so a rebuild does not stack a second copy of each
            // layer.
            scene.clearItems();

            for (int i = 0; i < layerCount; i++) {
                if (textures[i] != null) {
                    textures[i].l();
                }

            }


            for (int i = 0; i < layerCount; i++) {
                if (layerNames[i].equalsIgnoreCase("")) {
                    continue;
                }
                org.a.f.c.a.a.a.a image = org.a.f.c.a.a.a.a.a(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder, layerNames[i]));
                sprites[i] = d.a(textures[i], image, 0, 0, false);
                textures[i].i();
            }
            // offsets for the background layer
            offsetX = (screenWidth - sprites[0].b()) / 2.0F;
            offsetY = (screenHeight - sprites[0].c()) / 2.0F;

            // for every layer, create a layer body and add it to the layer holder
            for (int i = 0; i < layerCount; i++) {
                if (layerNames[i].equalsIgnoreCase("")) {
                    continue;
                }

                layerBodies[i] = new a_2(offsetX, offsetY, sprites[i], j());
                scene.addItem(new carol.livewallpaper.liveandhdwallpaper.catalog.TileRenderer(0.1f, 0.1f, layerBodies[i]));
            }
            scene.setReversed(0);

            rollSide = Integer.parseInt(getString(R.string.rollSideLarge));
            rollUp = Integer.parseInt(getString(R.string.rollUpLarge));
        } else {
            setupLayers();

        }

    }


    /**
     * Pause: the accelerometer listener registered in b() is let go until the next resume.
     */
    @Override
    public final void c() {
        super.c();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        // if there is a change in accuracy, respond with this method
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // when the sensor detects a change, access device tilt through the values array
        synchronized (this) {
            // Same lock as b(), so the scene is never moved while its items are being replaced.
            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // low-pass filter on the accelerometer values
                tiltX = (float) (tiltX * 0.8 + sensorEvent.values[0] * 0.2);
                tiltY = (float) (tiltY * 0.8 + sensorEvent.values[1] * 0.2);

                // scale the tilt by the configured roll amounts and scroll direction
                scene.setSpacing(xSign * tiltX * rollSide, ySign * tiltY * rollUp);
            }
        }
    }

    /**
     * Textures are released before h(). An exception from h() is only logged, so super.onDestroy()
     * still runs.
     */
    @Override
    public void onDestroy() {
        Log.e("ON DESTROY", "DESTROY");
        // release the textures
        for (int i = 0; i < layerCount; i++) {
            if (textures[i] != null) {
                textures[i].j();
            }
        }

        try {
            h();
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
            textures[i] = new org.a.f.c.a.a.a_2(k(), 1024, 1024, f.a);
        }
        // File.list() returns null for a missing directory, which counts as an empty one.
        String[] entries = new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder).list();
        int files = (entries == null ? 0 : entries.length) - 1;
        // store each of the images in an array of images
        for (int i = 0; i < layerCount; i++) {
            if (layerNames[i].equalsIgnoreCase("")) {
                continue;
            }
            org.a.f.c.a.a.a.a image;
            if (i < files) {
                image = org.a.f.c.a.a.a.a.a(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("Path", "") + "/MyBitmap_" + i + ".png"));
                sprites[i] = d.a(textures[i], image, 0, 0);
            } else {
                image = org.a.f.c.a.a.a.a.a(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder, layerNames[i]));
                sprites[i] = d.a(textures[i], image, 0, 0, false);
            }
            textures[i].i();
        }
    }

    /**
     * Same loading as createLayers, but it reuses the existing textures and rebuilds the scene
     * items.
     */
    private void setupLayers() {
        loadSettings();
        loadRollSettings();
        scene.clearItems();
        for (int j = 0; j < layerCount; j++) {
            if (textures[j] != null) {
                textures[j].l();
            }
        }
        String[] entries = new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder).list();
        int files = (entries == null ? 0 : entries.length) - 1;
        // store each of the images in an array of images

        for (int i = 0; i < layerCount; i++) {
            if (layerNames[i].equalsIgnoreCase("")) {
                continue;
            }
            org.a.f.c.a.a.a.a image;
            if (i < files) {
                image = org.a.f.c.a.a.a.a.a(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("Path", "") + "/MyBitmap_" + i + ".png"));
                sprites[i] = d.a(textures[i], image, 0, 0);
            } else {
                image = org.a.f.c.a.a.a.a.a(new File(getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("path", null) + "/" + wallpaperFolder, layerNames[i]));
                sprites[i] = d.a(textures[i], image, 0, 0, false);
            }
            textures[i].i();
        }

        // offsets for the background layer
        offsetX = (screenWidth - sprites[0].b()) / 2.0F;
        offsetY = (screenHeight - sprites[0].c()) / 2.0F;

        // for every layer, create a layer body and add it to the layer holder
        for (int i = 0; i < layerCount; i++) {
            if (layerNames[i].equalsIgnoreCase("")) {
                continue;
            }
            layerBodies[i] = new a_2(offsetX, offsetY, sprites[i], j());
            scene.addItem(new carol.livewallpaper.liveandhdwallpaper.catalog.TileRenderer(0.1f, 0.1f, layerBodies[i]));
        }
        scene.setReversed(getSharedPreferences("Settings", MODE_PRIVATE).getInt("layerSpeed", 1));
    }

    /**
     * layerCount comes from the maxWallpaperNum resource. Index 0 is always bg.png, and names
     * beyond the folder's file count stay empty.
     */
    private void loadSettings() {
        layerCount = Integer.parseInt(getString(R.string.maxWallpaperNum));

        if (getSharedPreferences("activity", MODE_PRIVATE).getString("type", "0").equals("1")) {
            getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getInt("wallP", 1);
            wallpaperFolder = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getString("wallPfolder", "");
            xSign = 1;
            ySign = 1;
        } else {
            getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE).getInt("wallC", 1);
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
