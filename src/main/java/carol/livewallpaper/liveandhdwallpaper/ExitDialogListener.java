/*
 * Dialog button handler that finishes the main activity it was given, whichever button index
 * triggered it.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    private WallPMainActivity activity;

    ExitDialogListener(WallPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
