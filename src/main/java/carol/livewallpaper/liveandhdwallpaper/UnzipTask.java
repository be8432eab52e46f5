/*
 * Runs an archive step off the main thread for the 3D wallpaper download screen, taking the
 * archive path and target folder from the activity's fields. The background pass walks the zip
 * entries, creating directories and opening output files, and then passes both paths to
 * ZipExtractor. Back on the main thread it dismisses the progress dialog and, on success, deletes
 * the archive and shows a toast.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import carol.livewallpaper.liveandhdwallpaper.catalog.ZipExtractor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class UnzipTask extends AsyncTask<String, Void, Boolean>
{
	private final DownloadParallaxWallActivity activity;
	private DownloadWallpaperTask download;
	/**
	 * 
	 * @param activity Sets the context for the values used while downloading the 3D wallpaper.
	 */
	private UnzipTask(DownloadParallaxWallActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * The download task is kept only so it can be passed to DownloadFinishRunnable when the work
	 * ends.
	 */
	UnzipTask(DownloadParallaxWallActivity activity, DownloadWallpaperTask download)
	{
		this(activity);
		this.download = download;
	}
	
	private Boolean unzip()
	{
		boolean success=true;
		String unzipFilePath = activity.filePath;
		String path = activity.path;
		File archiveFile = new File(unzipFilePath);
		  try (ZipFile zipFile = new ZipFile(archiveFile))
		  {
			  Enumeration<? extends ZipEntry> entries = zipFile.entries();
			  while (true)
			  {
			    if (!entries.hasMoreElements())
			    {
			    	break;
			    }
			    ZipEntry entry = entries.nextElement();
			    if (entry.isDirectory())
			    {
			    	// entryFile throws an IOException for a name that resolves outside the target
			    	// folder. For example, "../x" against /data/w resolves to /data/x, and the
			    	// catch below turns that into a false result.
			    	ensureDirectory(entryFile(path, entry.getName()));
			    }
			    else
			    {
			      File outFile = entryFile(path, entry.getName());
			      if (!outFile.getParentFile().exists())
			    	  ensureDirectory(outFile.getParentFile());
			      BufferedInputStream inputStream = new BufferedInputStream(zipFile.getInputStream(entry));
			      BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outFile));
			      outputStream.flush();
			      outputStream.close();
			      inputStream.close();
			    }
			  }
			  final ZipExtractor extractor=new ZipExtractor(activity.filePath,activity.path);
			  extractor.extract();
		  }
		    catch (Exception ex){
		    	// Any exception, including the RuntimeException from ensureDirectory, makes the
		    	// result false and skips the extractor.
		    	success=false;
		    }
		  return success;
		  
		}
		
		private static File entryFile(String path, String name) throws IOException {
			File outFile = new File(path, name);
			// Canonical paths resolve "." and ".." segments, so "a/../b" is checked as "b".
			String basePath = new File(path, ".").getCanonicalPath();
			// The trailing separator keeps a sibling such as /data/w2 from matching the prefix
			// /data/w.
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			String outPath = outFile.getCanonicalPath();
			if (!outPath.equals(basePath) && !outPath.startsWith(prefix))
				throw new IOException("Zip entry is outside of the target dir: " + name);
			return outFile;
		}
		
		private static void ensureDirectory(File dir){
			if (dir.exists())
			      return;
			    // mkdirs also creates missing parents; a false return is turned into an exception.
			    if (!dir.mkdirs())
			      throw new RuntimeException("Can not create dir " + dir);
		}
	/**
	 * Calls the unzip method, as it is doing a background task
	 */
	@Override
	protected final Boolean doInBackground(String... params) {
		return unzip();
	}
	/**
	 * After preforming the async task, updates the user interface(UI) using this method.
	 */
	@Override
	protected final void onPostExecute(Boolean result) {
		activity.progressDialog.dismiss();
		if(result)
		{
			try 
			{
				final File zipFile = new File(activity.filePath);
				if(zipFile.exists())
				{
					// The archive is removed only after a successful run, so a failed run leaves
					// it in place.
					zipFile.delete();
				}
			} 
			catch (Exception e) {
			/*if delete zip is failed , do nothing*/
			}
			Toast.makeText(activity.getApplicationContext(), "3D Wallpaper Download Successfully!", Toast.LENGTH_LONG).show();
		}
		// The screen is left one second after the extraction, whatever its result.
		new Handler().postDelayed(new DownloadFinishRunnable(download), 1000L);
	}
}
