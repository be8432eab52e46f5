/*
 * Dialog button handler that calls showErrorDialog on the main activity, whichever button index
 * triggered it.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.DialogInterface;

final class MainRetryDialogListener implements DialogInterface.OnClickListener {

    private WallPMainActivity activity;

    MainRetryDialogListener(WallPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.showErrorDialog();
    }
}
