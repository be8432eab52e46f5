/*
 * Two-choice dialog callback; each choice dismisses the dialog first. The first opens the privacy
 * policy. The second starts app rating, then loads an interstitial with the application context.
 */
package carol.livewallpaper.liveandhdwallpaper;

import com.b.a.d.ChoiceDialog;
import com.b.a.h.ChoiceCallback;

final class MainDialogCallback implements ChoiceCallback {

    private WallPMainActivity mainActivity;
    private ChoiceDialog dialog;

    MainDialogCallback(WallPMainActivity activity, ChoiceDialog dialog) {
        this.mainActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onFirstChoice() {
        this.dialog.dismiss();
        WallPMainActivity.openPrivacyPolicy(this.mainActivity);
    }

    @Override
    public final void onSecondChoice() {
        this.dialog.dismiss();
        WallPMainActivity.rateApp(this.mainActivity);
        // Needs adHelper to be set on the main activity, or this call throws.
        this.mainActivity.adHelper.loadInterstitial(this.mainActivity.getApplicationContext());
    }
}
