/*
 * Click handler for the grant button of PermissionSlide. It asks for both the write and the read
 * external storage permissions on the slide's host activity, using the slide's request code.
 */
package carol.livewallpaper.liveandhdwallpaper.tutorial;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

final class GrantPermissionListener implements View.OnClickListener {
    private PermissionSlide slide;

    GrantPermissionListener(PermissionSlide slide) {
        super();
        this.slide = slide;
    }

    @Override
    public final void onClick(View view) {
        ActivityCompat.requestPermissions(this.slide.getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, this.slide.permissionRequestCode);
    }
}
