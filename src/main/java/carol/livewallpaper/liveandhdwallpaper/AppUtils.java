/*
 * Static helpers for the wallpaper app: screen size and dp conversion, file Uri and path lookups,
 * premium and video path building, reading and copying files, opening the store page, restarting
 * into ErrorActivity, checking connectivity, and setting up storage directories. The static
 * initializer reads the screen density from ApplicationLoader.applicationContext, so that context
 * must exist before AppUtils is first used. initPaths fills the storage path fields and writes
 * them, along with the server URLs, into the given preferences. The premium path helpers join a
 * prefix read from preferences, premiumPrefix and the file path.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import carol.livewallpaper.liveandhdwallpaper.tutorial.ServerUrlKeys;

public final class AppUtils {
    /**
     * Uses the system Resources, so the width is that of the whole display in its current
     * orientation, independent of any app or activity context.
     */
    public static int getScreenWidth() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Rounds up, so density 2.625 and 10 dp give ceil(26.25) = 27 px. The density comes from the
     * static initializer.
     */
    public static int dpToPx(float dp) {
        // Zero returns early. Negative values still go through ceil, so -2.5 dp at density 1 gives
        // -2.
        if (dp == 0) {
            return 0;
        }
        return (int) Math.ceil(density * dp);
    }

    public static Uri getFileUri(Context context, String name, File file) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return FileProvider.getUriForFile(context, name + ".fileprovider", file);
            } else {
                return Uri.fromFile(file);
            }
        } catch (NullPointerException ne) {
            return null;
        }
    }

    public static String getRealPathFromUri(ContentResolver cr, Uri contentUri) {
        // Only the DATA column is requested. The value comes from the first row, and a null or
        // empty cursor gives null.
        Cursor cursor = cr.query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        } else {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String path = cursor.moveToFirst() ? cursor.getString(column_index) : null;
            cursor.close();
            return path;
        }
    }

    /**
     * Reads in 1024-byte chunks and decodes the whole file at once with the platform default
     * charset, so no character is split. An empty file gives "", and any exception gives null.
     */
    public static String readFileToString(File file) {
        ByteArrayOutputStream aBuffer = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            int ptr = 0;
            byte[] bufferArray = new byte[1024];
            while ((ptr = in.read(bufferArray)) != -1)
                aBuffer.write(bufferArray, 0, ptr);
            return aBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Inserts an "l" before every dot of the file name part, leaving the directory untouched.
    public static String sanitizeFileName(String path) {
        // With no "/" in the path, lastIndexOf gives -1, so the whole string is treated as the
        // name: "a.b.jpg" becomes "al.bl.jpg", and "x/y.png" becomes "x/yl.png".
        return path.substring(0, path.lastIndexOf("/") + 1) +
                path.substring(path.lastIndexOf("/") + 1, path.length()).replace(".", "l.");
    }

    public static String getPremiumPath(String filePath, SharedPreferences prefs) {
        // The prefix comes from preferences under ServerUrlKeys.premium, or is empty if unset. For
        // example, "a.jpg" becomes "<dir>PREMIUM/a.jpg".
        return prefs.getString(ServerUrlKeys.premium, "") + premiumPrefix + filePath;
    }

    /**
     * Returns [0, 1, ..., size-1], so size 3 gives [0, 1, 2]. Arrays.asList makes the list
     * fixed-size, so add and remove throw. Size 0 gives an empty list, and a negative size throws
     * NegativeArraySizeException.
     */
    public static List<Integer> createIntegerList(int size) {
        Integer[] integers = new Integer[size];
        for (int i = 0; i < size; ++i) {
            integers[i] = i;
        }
        return Arrays.asList(integers);
    }

    public static void rateApp(Context ctx) {
        try {
            Intent rateIntent = rateIntentForUrl("market://details", ctx);
            ctx.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details", ctx);
                ctx.startActivity(rateIntent);
            } catch (Exception e1) {
                Toast.makeText(ctx, "Sorry You can't rate it!", Toast.LENGTH_LONG).show();
            }

        }
    }

    private static Intent rateIntentForUrl(String url, Context ctx) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, ctx.getPackageName())));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * storePath is always on external storage. dataPath and gfxPath go there only when extState is
     * MEDIA_MOUNTED, and otherwise under the app's internal files directory. The three directories
     * are created if missing and stored under "storepath", "mydatapath" and "path". Call this
     * before anything reads dataPath or those preference keys.
     */
    public static void initPaths(Context context, String extState, SharedPreferences prefs) {
        if (Environment.MEDIA_MOUNTED.equals(extState)) {
            dataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/.mywalldata/";
            storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/";
            gfxPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/.gfx";
        } else {
            gfxPath = context.getFilesDir().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/.gfx";
            dataPath = context.getFilesDir().getAbsolutePath() + "/android/data/" + context.getPackageName() + "/.mywalldata/";
            storePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/";
        }

        // mkdirs also creates any missing parent directories.
        if (!new File(storePath).exists()) {
            new File(storePath).mkdirs();
        }

        if (!new File(dataPath).exists()) {
            new File(dataPath).mkdirs();
        }

        if (!new File(gfxPath).exists()) {
            new File(gfxPath).mkdirs();
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("storepath", storePath);
        editor.putString("mydatapath", dataPath);
        editor.putString("path", gfxPath);

        SharedPreferences.Editor urlEditor = prefs.edit();
        // The stored categories URL is padded with filler letters that are stripped here.
        String catUrl10 = context.getResources().getString(R.string.categories_url);
        String cat11 = catUrl10.replace("q", "");
        String cat12 = cat11.replace("z", "");
        String cat13 = cat12.replace("w", "");
        String cat14 = cat13.replace("v", "");
        urlEditor.putString(ServerUrlKeys.base, cat14);
        // Stores baseUrl as it stands at this call under dataKey. This class never assigns
        // baseUrl, so it holds whatever other code set, or null.
        urlEditor.putString(dataKey, baseUrl);
        // useApply is static and, once set to true, stays true. Below Honeycomb it keeps its prior
        // value, false by default, so commit is used.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            useApply = true;
        }
        // The URL editor is saved before the path editor. The two are separate editors on the same
        // preferences.
        if (useApply) urlEditor.apply();
        else urlEditor.commit();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            useApply = true;
        }
        if (useApply) editor.apply();
        else editor.commit();
    }

    /**
     * An existing dst is overwritten. A failure to open dst, read or write closes both streams and
     * is thrown on to the caller.
     */
    public static void copyFile(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
        } catch (Throwable e) {
            if (out != null) {
                out.close();
            }
            in.close();
            throw e;
        }
    }

    /**
     * Unlike sanitizeFileName, every dot in filePath is replaced, the directory part included:
     * "d.x/a.jpg" gives the prefix plus "PREMIUM/dl.x/al.jpg".
     */
    public static String getSanitizedPremiumPath(String filePath, SharedPreferences prefs) {
        return prefs.getString(ServerUrlKeys.premium, "") + premiumPrefix + filePath.replace(".", "l.");
    }

    /**
     * Opens ErrorActivity as the root of a fresh task, because CLEAR_TASK together with NEW_TASK
     * removes the activities already in the task. Any exception from starting it is swallowed.
     */
    public static void restartApp(final Context context) {
        try {
            Intent intent = new Intent(context, ErrorActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    public static boolean checkInternetConnection() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ApplicationLoader.applicationContext.checkSelfPermission(Manifest.permission.INTERNET)
                    != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(ApplicationLoader.applicationContext, "Internet Permission not granted", Toast.LENGTH_SHORT).show();
                return false;
            }

        }
        try {
            ConnectivityManager cm = (ConnectivityManager) ApplicationLoader.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm == null) {
                Toast.makeText(ApplicationLoader.applicationContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
                return false;
            }
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (mobileInfo != null && mobileInfo.isConnectedOrConnecting() || wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
                return true;
            } else {
                Toast.makeText(ApplicationLoader.applicationContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ApplicationLoader.applicationContext, "Please connect to Internet...", Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    /**
     * Gives the same string as getPremiumPath.
     */
    public static String getPremiumPathRaw(String filePath, SharedPreferences prefs) {
        return prefs.getString(ServerUrlKeys.premium, "") + premiumPrefix + filePath;
    }

    /**
     * Builds the unsanitized premium path and swaps image extensions for ".mp4", so "a.png" gives
     * the prefix plus "PREMIUM/a.mp4". Each replace hits every match in the whole string, the
     * preference prefix included. The ".jpg" step leaves ".jpeg" untouched because ".jpeg" does
     * not contain that substring.
     */
    public static String getVideoPath(String path, SharedPreferences prefs) {
        String videoPath = getPremiumPath(path, prefs);
        videoPath = videoPath.replace(".jpg", ".mp4");
        videoPath = videoPath.replace(".png", ".mp4");
        videoPath = videoPath.replace(".jpeg", ".mp4");
        videoPath = videoPath.replace(".gif", ".mp4");
        return videoPath;
    }

    /**
     * Overwritten by the static initializer before any method can read it.
     */
    private static float density = 1.0F;
    private static String premiumPrefix = "PREMIUM/";
    /**
     * dataPath, storePath and gfxPath stay null until initPaths runs.
     */
    public static String dataPath;
    public static String baseUrl;
    /**
     * Preference key under which initPaths stores baseUrl.
     */
    public static String dataKey = "mystringdata";
    private static String storePath;
    private static String gfxPath;
    public static boolean useApply;

    static {
        // Runs on first use of AppUtils, so ApplicationLoader.applicationContext must already be
        // set or class initialization fails.
        density = ApplicationLoader.applicationContext.getResources().getDisplayMetrics().density;
    }
}
