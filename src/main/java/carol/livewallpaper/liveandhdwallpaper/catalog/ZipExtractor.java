/*
 * Unpacks every entry of a zip file under a destination folder and creates folders as needed.
 * Paths are built by joining the folder and the entry name with no separator, so the folder string
 * is expected to end with one. Entries whose name has a ".." segment are skipped.
 */
package carol.livewallpaper.liveandhdwallpaper.catalog;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractor {
    private String destDir;
    private String zipPath;

    public ZipExtractor(String zipPath, String destDir) {
        this.zipPath = zipPath;
        this.destDir = destDir;
        // Creates the destination folder itself at construction.
        dirChecker("");
    }

    private static boolean staysInDestDir(String name) {
        // Splits on both kinds of slash: "a/../b" is rejected, while "a..b" passes because no
        // segment equals "..".
        for (String part : name.split("[/\\\\]")) {
            if (part.equals("..")) {
                return false;
            }
        }
        return true;
    }

    private void dirChecker(String dir) {
        File file = new File(this.destDir + dir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * Throws the first read or write error, after logging it.
     */
    public final void extract() throws IOException {
        try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(this.zipPath))) {
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    zipInputStream.close();
                    return;
                }
                Log.v("Decompress", "Unzipping " + nextEntry.getName());
                // Skipped entries are still logged; closeEntry drops their data before the next
                // entry is read.
                if (!staysInDestDir(nextEntry.getName())) {
                    zipInputStream.closeEntry();
                    continue;
                }
                if (nextEntry.isDirectory()) {
                    dirChecker(nextEntry.getName());
                } else {
                    // An archive need not list the folders of its files, so the parent is made here.
                    new File(this.destDir + nextEntry.getName()).getParentFile().mkdirs();
                    try (FileOutputStream fileOutputStream = new FileOutputStream(this.destDir + nextEntry.getName())) {
                        byte[] buffer = new byte[8192];
                        while (true) {
                            // read returns -1 at the end of the current entry, not at the end of
                            // the archive, so each file gets only its own bytes, copied in 8 KB
                            // chunks.
                            int read = zipInputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                        fileOutputStream.close();
                    }
                    zipInputStream.closeEntry();
                }
            }
        } catch (IOException e) {
            // Also catches a failure to open the zip file; a file that was being written when the
            // error hit keeps what was already written.
            Log.e("Decompress", "unzip", e);
            throw e;
        }
    }
}
