/*
 * Dialog button handler that finishes the main activity it was given, whichever button index
 * triggered it.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.DialogInterface;

final class MainExitDialogListener implements DialogInterface.OnClickListener {

    private WallPMainActivity activity;

    MainExitDialogListener(WallPMainActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
