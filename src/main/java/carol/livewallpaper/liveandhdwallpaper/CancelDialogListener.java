/*
 * Cancels the dialog whose button was pressed; the activity passed to the constructor is not kept.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(WallPMainActivity mainActivity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
