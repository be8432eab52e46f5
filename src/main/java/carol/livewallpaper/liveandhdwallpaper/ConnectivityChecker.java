/*
 * Reports whether the device has an active network that is both available and connected. One
 * shared instance keeps the last result.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class ConnectivityChecker
{
    private static ConnectivityChecker instance = new ConnectivityChecker();
    private ConnectivityManager connectivityManager;
    private boolean connected = false;

    /**
     * The context is ignored, and every caller gets the same eagerly created instance.
     */
    public static ConnectivityChecker getInstance(Context context)
    {
       return instance;
    }

	public final boolean isNetworkAvailable(Context context) {
        try {
           connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
           NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
           // No active network counts as offline.
           connected = networkInfo != null && networkInfo.isAvailable() &&
                                   networkInfo.isConnected();
           return connected;


        } catch (Exception e) {
          System.out.println("CheckConnectivity Exception: " + e.getMessage());
          Log.v("connectivity", e.toString());
        }
        // Reached only after an exception, so it returns the last computed result, or false if no
        // check has succeeded yet.
        return connected;
    }


}
