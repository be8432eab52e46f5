/*
 * Stores the application context in a static volatile field during onCreate, so AppUtils can reach
 * a Context without being handed one.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.app.Application;
import android.content.Context;

/**
 * The application class. It keeps the application context that AppUtils reads.
 */
public class ApplicationLoader extends Application {
    public static volatile Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
    }
}
