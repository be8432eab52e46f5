/*
 * Dialog button handler that calls AppUtils.rateApp with the main activity's application context;
 * it does not dismiss the dialog itself.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    private WallPMainActivity activity;

    ConfirmDialogListener(WallPMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.rateApp(this.activity.getApplicationContext());
    }
}
