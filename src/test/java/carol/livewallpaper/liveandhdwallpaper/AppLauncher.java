/*
 * Drives the app screen by screen under Robolectric. It resolves the launcher activity, builds
 * each activity and lets its looper run until it starts another activity. It then draws the window
 * and lists its visible texts. The next started intent becomes the next screen, so the walk
 * follows whatever navigation the app does on its own, with no clicks.
 */
package carol.livewallpaper.liveandhdwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host as a phone's launcher does, follows every screen it opens and writes each
 * one to target/screens/ as a PNG while printing its class and visible texts. Run only when named:
 * mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first matching launcher activity is taken; with none, get(0) throws and the run
        // fails.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TestSupport.sign();
        new File("target/screens").mkdirs();
        // At most 10 screens are recorded, and the walk stops early once a screen opens nothing.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            // setup() moves the activity through create, start, resume and becoming visible before
            // it is drawn.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = null;
            // Lets delays and background work run until the screen opens another one, for at most 15 s of app time.
            for (int step = 0; step < 30 && intent == null; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                // The real sleep gives background threads, such as network tasks, time to make
                // progress between looper slices.
                Thread.sleep(50);
                // getNextStartedActivity also removes the intent, so each started activity is seen
                // only once.
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            record(screen, activity);
        }
    }

    private static void record(int screen, Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Bitmap sizes are kept at least 1, since createBitmap rejects a zero width or height
        // before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Example: a WallPMainActivity recorded as the first screen becomes
        // 01-WallPMainActivity.png.
        File png = new File("target/screens", String.format("%02d-%s.png", screen, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println(activity.getClass().getName() + " -> " + png + "\n  texts: " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden view ends the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
