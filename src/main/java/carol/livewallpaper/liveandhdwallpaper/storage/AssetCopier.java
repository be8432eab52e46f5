/*
 * Copies a folder tree from the app's assets into a directory on disk and returns how many files
 * it wrote. copyTree recurses through asset paths; it makes a subfolder for each asset folder and
 * copies each file into the current target. copyAssetsAsync runs the same copy on a new thread
 * through AssetCopyRunnable.
 */
package carol.livewallpaper.liveandhdwallpaper.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class AssetCopier {
    private final AssetManager am;
    private boolean cancel;
    private final Context ctx;
    private final List<String> entries;

    /**
     * Private and always throws, so every instance comes from the Context constructor.
     */
    private AssetCopier() {
        this.entries = new ArrayList<>();
        this.cancel = false;
        throw new IllegalArgumentException("Can't touch this");
    }

    public AssetCopier(Context context) {
        this.entries = new ArrayList<>();
        this.cancel = false;
        this.ctx = context;
        this.am = context.getAssets();
    }

    public static void copyAssetsAsync(Context context, SharedPreferences sharedPreferences) {
        Thread thread = new Thread(new AssetCopyRunnable(sharedPreferences, context));
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
    }

    // Returns the children of an asset path, or null when it is a file or empty
    private String[] lst(String path) {
        try {
            String[] list = this.am.list(path);
            // AssetManager lists a file as having no children, so an empty asset folder also looks
            // like a file here.
            if (list.length == 0) {
                return null;
            }
            return list;
        } catch (IOException e) {
            return null;
        }
    }

    private int copyTree(String path, File dir) throws IOException {
        // The target must be an existing writable directory; otherwise an IllegalArgumentException
        // is thrown, which AssetCopyRunnable does not catch.
        if (dir.isDirectory()) {
            if (dir.canWrite()) {
                String[] children = lst(path);
                if (children == null) {
                    String name = path;
                    if (path.contains(File.separator)) {
                        // The kept part starts with the separator, so "gfx/a.png" gives "/a.png",
                        // and new File(dir, "/a.png") still resolves to dir/a.png.
                        name = path.substring(path.lastIndexOf(File.separator));
                    }
                    copyFile(path, new File(dir, name));
                    return 1;
                }
                int count = 0;
                for (String child : children) {
                    String childPath = path + File.separator + child;
                    // Asks the asset manager a second time, since only a child that has children
                    // counts as a folder. Folders get a matching subfolder; files recurse with the
                    // same target and land in the leaf branch above. For gfx holding a.png and
                    // sub/b.png, this writes dir/a.png and dir/sub/b.png and returns 2.
                    boolean isDirectory = lst(childPath) != null;
                    File target;
                    if (isDirectory) {
                        target = new File(dir, child);
                    } else {
                        target = dir;
                    }
                    if (isDirectory) {
                        target.mkdirs();
                    }
                    count += copyTree(childPath, target);
                }
                return count;
            }
            throw new IllegalArgumentException(dir + " is not writable");
        }
        throw new IllegalArgumentException(dir + " is not a directory");
    }

    private int copyFile(String path, File file) throws IOException {
        byte[] buffer = new byte[16384];
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = this.am.open(path);
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } catch (Throwable th) {
            // On any failure both streams are closed before the error is rethrown; the partly
            // written file stays on disk.
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        outputStream.close();
        return 1;
    }

    public final int copyTo(String path, File file) throws IOException {
        return copyTree(path, file);
    }
}
