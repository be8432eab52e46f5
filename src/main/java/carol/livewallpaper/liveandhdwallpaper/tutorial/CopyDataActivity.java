/*
 * Shows a book loading animation on a full-screen, keep-screen-on screen while a CopyDataTask
 * copies the bundled assets off the UI thread. The task reads this activity's prefs and
 * loadingView fields, so onCreate sets both before it starts the task.
 */
package carol.livewallpaper.liveandhdwallpaper.tutorial;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import carol.livewallpaper.liveandhdwallpaper.R;

import com.victor.loading.book.BookLoading;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyDataActivity extends Activity {

    /**
     * Package-private so that CopyDataTask can set "isfirst" through it.
     */
    SharedPreferences prefs;
    BookLoading loadingView;

    /**
     * Reads up to 1024 bytes at a time until read returns -1. It writes only len bytes because the
     * last chunk may be short. It leaves both streams open, so the caller must close them.
     */
    static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[1024];
        while (true) {
            int len = in.read(buf);
            if (len == -1) {
                break;
            }
            out.write(buf, 0, len);
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_copy_data);
        prefs = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE);
        loadingView = findViewById(R.id.bookloading);
        // From HONEYCOMB on, the thread pool is used instead of the default serial executor, so
        // the copy does not wait behind other AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new CopyDataTask(this, getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new CopyDataTask(this, getApplicationContext()).execute();
    }
}
