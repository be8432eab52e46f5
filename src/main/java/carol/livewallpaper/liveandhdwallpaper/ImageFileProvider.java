package carol.livewallpaper.liveandhdwallpaper;

import android.net.Uri;
import android.support.v4.content.FileProvider;

public class ImageFileProvider extends FileProvider {
    /**
     * Reports every shared URI as an image, whatever the file extension.
     */
    @Override
    public String getType(Uri uri) {
        return "image/*";
    }
}
