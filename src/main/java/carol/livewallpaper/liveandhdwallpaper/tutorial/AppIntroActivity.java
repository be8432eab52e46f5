/*
 * Runs the first-launch intro as a full-screen, keep-screen-on slide show and then decides where
 * the user goes next. onCreate opens the "WALLPAPERS_PREFS" preferences, passes them to
 * AppUtils.initPaths, and adds the slides. On API 23 and later, the permission slide comes first,
 * so storage access must be granted before the three info slides are reached. onFinish reads
 * "mydatapath" and "isfirst" from the same preferences and opens either CopyDataActivity or
 * WallPMainActivity.
 */
package carol.livewallpaper.liveandhdwallpaper.tutorial;

import agency.tango.materialintroscreen.MaterialIntroActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;

import carol.livewallpaper.liveandhdwallpaper.AppUtils;
import carol.livewallpaper.liveandhdwallpaper.WallPMainActivity;

import java.io.File;

@SuppressLint("NewApi")
public class AppIntroActivity extends MaterialIntroActivity {


    /**
     * Opened in onCreate and read again in onFinish, so onFinish depends on onCreate having run
     * first.
     */
    private SharedPreferences prefs;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This is the same file name that CopyDataActivity uses, so the "isfirst" flag that
        // CopyDataTask writes is read back here.
        this.prefs = getSharedPreferences("WALLPAPERS_PREFS", Context.MODE_PRIVATE);

        String state = Environment.getExternalStorageState();
        AppUtils.initPaths(getApplicationContext(), state, prefs);

        // Runtime storage permissions only exist from API 23 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            addSlide(new PermissionSlide());

        addSlide(new WaitSlide2());
        addSlide(new WaitSlide3());
        addSlide(new WaitSlide4());


    }

    @Override
    public final void onFinish() {

        // Folder whose contents decide whether the bundled data has to be copied again.
        File file = new File(prefs.getString("mydatapath", null));
        try
        {
            Intent intent;
            // Copy the bundled data on first start or when the data folder is empty
            if (!prefs.getBoolean("isfirst", false))
            {
                intent = new Intent(this, CopyDataActivity.class);
            }
            else
            {
                // If the folder does not exist, listFiles() returns null, and the data is copied
                // again.
                File[] files = file.listFiles();
                if(files != null && files.length > 0)
                {
                    // The data is already in place, so the copy step is skipped.
                    intent = new Intent(this, WallPMainActivity.class);
                }
                else
                {
                    intent = new Intent(this, CopyDataActivity.class);
                }
            }


            startActivity(intent);
        }
        catch (Exception ex)
        {
            // Any failure while checking the folder or starting the chosen screen falls back to
            // the main screen.
            startActivity(new Intent(this, WallPMainActivity.class));
        }
        // Finishing removes the intro from the back stack, so Back does not return to it.
        finish();
    }


}
