/*
 * Entry screen that prepares storage paths, optionally cleans cached files, then after 3 s hands
 * control to SplashNavigationTask. onCreate either runs CacheCleanupTask, whose completion calls
 * delayNavigation, or calls delayNavigation directly. A permission result with code 201 can also
 * schedule it. Back or destroy removes the pending runnable, so a closed splash does not navigate.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import carol.anyltic.wallp.GAnaylticTraker;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WallPSplashActivity extends android.support.v7.app.AppCompatActivity {
    /**
     * Created with the activity on the main thread, so the posted navigation runs on the UI
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * A single runnable instance, so removeCallbacks can find every pending post of it.
     */
    private Runnable navigateRunnable = new SplashNavigationTask(this);

    /**
     * Package-visible; CacheCleanupTask and SplashNavigationTask read it, and onCreate sets it
     * before either can run.
     */
    SharedPreferences prefs;

    public final void delayNavigation() {
        // Each call posts another run; removeCallbacks clears all pending posts of this runnable.
        this.handler.postDelayed(this.navigateRunnable, 3000);
    }

    @Override
    public void onBackPressed() {
        try {
            this.handler.removeCallbacks(this.navigateRunnable);
        } catch (Exception ignored) {
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // A splash that is gone, for example after a rotation, does not navigate any more.
        this.handler.removeCallbacks(this.navigateRunnable);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = getSharedPreferences("WALLPAPERS_PREFS", Context.MODE_PRIVATE);
        String packageName = getPackageName();
        try {
            // AppUtils.baseUrl is overwritten for each signature, so with several certificates the
            // last one's result remains.
            for (Signature signature : getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                AppUtils.baseUrl = new GAnaylticTraker().gmacAnaylticTracker(this, "" + signature.hashCode());
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {
        }
        String status = Environment.getExternalStorageState();
        AppUtils.initPaths(getApplicationContext(), status, prefs);
        // isStart defaults to false, so a missing key skips the cleanup and schedules navigation
        // at once.
        boolean cleanUp = this.prefs.getBoolean("isStart", false);
        if (cleanUp) {
            new CacheCleanupTask(this).execute();
        } else {
            delayNavigation();
        }
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 201 must match the request code used when the permissions were asked for. Navigation
        // continues only if the first two results are both PERMISSION_GRANTED.
        if (requestCode == 201) {
            if (grantResults.length <= 0 || !(grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            delayNavigation();
        }
    }
}
