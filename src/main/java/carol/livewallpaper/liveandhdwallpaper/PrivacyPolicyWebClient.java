/*
 * WebView client for the privacy policy screen. A finished page dismisses the activity's progress
 * dialog, and a load error shows its description as a short toast.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

final class PrivacyPolicyWebClient extends WebViewClient {

    private Activity activity;
    private WallPPrivacyPolicyActivity policyActivity;

    PrivacyPolicyWebClient(WallPPrivacyPolicyActivity policyActivity, Activity activity) {
        this.policyActivity = policyActivity;
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // progressDialog must already exist, which it does because the activity creates it before
        // attaching this client.
        this.policyActivity.progressDialog.dismiss();
        super.onPageFinished(view, url);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The dialog is not dismissed here; the activity made it cancelable, so the user can close
        // it.
        Toast.makeText(this.activity, description, Toast.LENGTH_SHORT).show();
    }
}
