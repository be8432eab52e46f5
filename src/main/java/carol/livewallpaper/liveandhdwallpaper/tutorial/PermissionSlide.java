/*
 * Intro slide that blocks navigation until both storage permissions are granted. onCreateView
 * wires the grant button to a GrantPermissionListener, which makes the request from the host
 * activity. The result callbacks do nothing, so a new grant takes effect only when the user next
 * tries to move on.
 */
package carol.livewallpaper.liveandhdwallpaper.tutorial;

import agency.tango.materialintroscreen.SlideFragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import carol.livewallpaper.liveandhdwallpaper.R;

public final class PermissionSlide extends SlideFragment {
    private ImageView grantButton;
    /**
     * Package-private so that GrantPermissionListener can pass it to requestPermissions.
     */
    int permissionRequestCode = 23;

    @Override
    public final int backgroundColor() {
        // Background and buttons use the same color resource, matching the other intro slides.
        return R.color.backnextcolor;
    }

    @Override
    public final int buttonsColor() {
        return R.color.backnextcolor;
    }

    // The slide can only be left once both storage permissions are granted
    @Override
    public final boolean canMoveFurther() {
        // Permissions are checked live each time the user tries to move on, so no granted state is
        // stored.
        return ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public final String cantMoveFurtherErrorMessage() {
        // Shown by the intro library when canMoveFurther returns false.
        return "Grant permission to move further";
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.custom_slide1, container, false);
        this.grantButton = view.findViewById(R.id.btn_grant_permission);
        this.grantButton.setOnClickListener(new GrantPermissionListener(this));
        return view;
    }

    /**
     * Results are ignored here, because canMoveFurther reads the current grant state instead.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
