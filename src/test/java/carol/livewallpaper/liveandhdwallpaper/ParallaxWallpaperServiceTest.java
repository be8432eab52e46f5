/*
 * Runs MyWallpaperService's engine under Robolectric with native graphics and checks which layer
 * ends up where. Every frame is drawn into one 480 x 800 bitmap, and the test reads its pixels
 * back. setUp writes the folder layers under the stored "path" and the rendered layers into the
 * files directory, then stores where both are. show picks the wallpaper type in the "activity"
 * prefs, creates the engine and makes it visible. tilt sends one accelerometer event and runs the
 * main looper, so the next frame is drawn into frame for assertRow to sample.
 */
package carol.livewallpaper.liveandhdwallpaper;

import static carol.livewallpaper.liveandhdwallpaper.TestSupport.app;
import static carol.livewallpaper.liveandhdwallpaper.TestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import carol.livewallpaper.liveandhdwallpaper.service.MyWallpaperService;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The folder holds red bg.png and a green square in layer_1.png; the rendered MyBitmap_0/1.png are blue and yellow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParallaxWallpaperServiceTest {
    /**
     * Each lockCanvas from the proxied holder wraps this same bitmap, so the last drawn frame
     * stays readable after drawing. JUnit builds a new test instance per test, so every test
     * starts with its own blank bitmap.
     */
    private final Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    private SensorManager sensors;
    private WallpaperService.Engine engine;

    /** A 480 x 800 PNG (the engine's screen) filled with fill, with a square at x 200..279, y 300..499. */
    private static void png(File file, int fill, int square) throws Exception {
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        b.eraseColor(fill);
        Paint paint = new Paint();
        paint.setColor(square);
        // drawRect excludes the right and bottom edges, so the square covers x 200..279 and y
        // 300..499, and row y 400 crosses it.
        new Canvas(b).drawRect(200, 300, 280, 500, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the colours read back exactly.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Before
    public void setUp() throws Exception {
        // initPaths stores "path" in prefs, and the folder below is built from that value, so this
        // call must come first.
        AppUtils.initPaths(app(), Environment.getExternalStorageState(), prefs());
        File folder = new File(prefs().getString("path", null), "w");
        folder.mkdirs();
        // The background is red filled with a red square, so it is uniformly red and any shifted
        // layer edge shows against it.
        png(new File(folder, "bg.png"), Color.RED, Color.RED);
        // A transparent layer means only the green square covers what lies beneath it.
        png(new File(folder, "layer_1.png"), Color.TRANSPARENT, Color.GREEN);
        new File(folder, "thumb.jpg").createNewFile();
        File files = app().getFilesDir();
        png(new File(files, "MyBitmap_0.png"), Color.BLUE, Color.BLUE);
        // The rendered pair repeats the folder pair: a uniform blue background and a yellow square
        // on a transparent layer.
        png(new File(files, "MyBitmap_1.png"), Color.TRANSPARENT, Color.YELLOW);
        // "wallPfolder" names the subfolder under "path"; "Path" (capital P) points at the files
        // directory that holds the MyBitmap layers.
        prefs().edit().putString("wallPfolder", "w").putString("Path", files.getPath()).commit();
    }

    private void show(String type) {
        // The tests use "1" to draw the folder layers and "0" to draw the rendered MyBitmap
        // layers.
        app().getSharedPreferences("activity", 0).edit().putString("type", type).commit();
        MyWallpaperService service = Robolectric.setupService(MyWallpaperService.class);
        sensors = service.getSystemService(SensorManager.class);
        // Robolectric's SensorManager lists no sensors by default, so an accelerometer is added
        // before the engine is created to give it something to register with.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        engine = service.onCreateEngine();
        // Only lockCanvas gets an answer, a Canvas on frame; every other SurfaceHolder call
        // returns null.
        engine.onCreate((SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(frame) : null));
        // Becoming visible draws the first frame and registers the accelerometer listener that
        // tilt and the listener checks depend on.
        engine.onVisibilityChanged(true);
    }

    /** Tilts the device sideways and lets the next frame be drawn. */
    private void tilt() {
        // Values {5, 0, 0} give an acceleration of 5 on the x axis only.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{5, 0, 0}).build());
        // idleFor moves the looper clock forward as well as running queued work, so frame draws
        // posted with a delay also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
    }

    /** Asserts the colours left of, inside and right of the square's left and right edges. */
    private void assertRow(int at205, int at290, int layer, int background) {
        // x 100 is always outside the square; 205 is just inside its left edge, 290 just past its
        // right edge, and 250 lies deep inside it.
        assertEquals(background, frame.getPixel(100, 400));
        assertEquals(at205, frame.getPixel(205, 400));
        assertEquals(at290, frame.getPixel(290, 400));
        assertEquals(layer, frame.getPixel(250, 400));
    }

    @Test
    public void previewTypeDrawsTheFolderLayersAndTiltMovesThem() {
        show("1");
        // Untilted, the square spans 200..279, so 205 is green and 290 shows the red background.
        assertRow(Color.GREEN, Color.RED, Color.GREEN, Color.RED);
        tilt();
        // The layer shifted right by d px: 290 turning green needs 279 + d ≥ 290, so d ≥ 11; 205
        // turning red needs d ≥ 6; 250 staying green needs d ≤ 50.
        assertRow(Color.RED, Color.GREEN, Color.GREEN, Color.RED);
        // Hidden, the wallpaper stops listening to the accelerometer; shown again, it listens once more.
        engine.onVisibilityChanged(false);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        engine.onVisibilityChanged(true);
        // Exactly one listener after showing again, so becoming visible does not register twice.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        engine.onDestroy();
    }

    @Test
    public void startedBeforeAnyFolderIsStoredShowsAnEmptyFrame() {
        // "path" is removed after setUp has written the files, so the engine starts with no folder
        // base.
        prefs().edit().remove("path").commit();
        for (String type : new String[]{"1", "0"}) {
            show(type);
            tilt();
            // Color.BLACK is opaque, unlike the bitmap's initial transparent pixels, so this
            // checks that the engine painted a frame, not that it drew nothing.
            assertEquals(Color.BLACK, frame.getPixel(250, 400));
            engine.onDestroy();
        }
    }

    @Test
    public void customizedTypeDrawsTheRenderedLayersAndTiltFollowsTheSettings() {
        // These settings are stored before show creates the engine.
        app().getSharedPreferences("Settings", 0).edit().putInt("invertSide", 1).putInt("rollSide", 2).commit();
        show("0");
        // Same layout as the folder case, in the rendered colours: a yellow square on blue.
        assertRow(Color.YELLOW, Color.BLUE, Color.YELLOW, Color.BLUE);
        tilt();
        assertRow(Color.BLUE, Color.YELLOW, Color.YELLOW, Color.BLUE);
        // No layerSpeed stored: after the resume the top layer moves in the "far" order the settings screen shows,
        // 3 steps (12 px), not the 6 steps (24 px) of "near".
        assertEquals(Color.YELLOW, frame.getPixel(215, 400));
        // A 12 px shift moves the square to 212..291, so 215 stays yellow and 295 is outside it.
        // The 24 px of "near" would give 224..303, leaving 215 blue and 295 yellow.
        assertEquals(Color.BLUE, frame.getPixel(295, 400));
        engine.onDestroy();
    }
}
