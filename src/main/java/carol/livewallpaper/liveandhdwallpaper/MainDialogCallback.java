package carol.livewallpaper.liveandhdwallpaper;

import com.b.a.d.e;
import com.b.a.h.b;

final class MainDialogCallback implements b {

    private WallPMainActivity mainActivity;
    private e dialog;

    MainDialogCallback(WallPMainActivity activity, e dialog) {
        this.mainActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void a() {
        // The dialog is always dismissed before the activity is told the result.
        this.dialog.dismiss();
        WallPMainActivity.onDialogAccepted(this.mainActivity);
    }

    @Override
    public final void b() {
        this.dialog.dismiss();
        WallPMainActivity.onDialogDeclined(this.mainActivity);
        // Only this path also loads an interstitial, using the application context.
        this.mainActivity.adHelper.loadInterstitial(this.mainActivity.getApplicationContext());
    }
}
