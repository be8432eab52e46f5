/*
 * Shows the privacy policy in a WebView. With a network it loads the remote page; without one it
 * loads a bundled asset and tells the user to connect. Both paths show the same cancelable
 * progress dialog before loading.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

public class WallPPrivacyPolicyActivity extends android.support.v7.app.AppCompatActivity {
    ProgressDialog progressDialog;
    private WebView webView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camactivity_privacy_policy);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText("Privacy Policy");
        title.setTextSize(22.0f);
        // PrivacyPolicyWebClient dismisses the dialog when the page finishes.
        this.progressDialog = new ProgressDialog(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        this.progressDialog.setMessage("Please wait...");
        // Cancelable, so the user can close the dialog if a page never finishes.
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(true);
        this.webView = findViewById(R.id.webView1);
        // JavaScript is enabled for both the remote and the bundled page.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new PrivacyPolicyWebClient(this, this));
        String url = "http://host.example/privacy_policy.html";
        if (ConnectivityChecker.getInstance(getApplicationContext()).isNetworkAvailable(getApplicationContext())) {
            this.progressDialog.show();
            try {
                this.webView.loadUrl(url);
                // Returning skips the offline branch and its toast.
                return;
            } catch (Exception e) {
                // If loading throws, the dialog is closed and no toast is shown.
                this.progressDialog.dismiss();
                return;
            }
        }
        this.progressDialog.show();
        try {
            this.webView.loadUrl("file:///android_asset/Privacypolicy.html");
        } catch (Exception e) {
            this.progressDialog.dismiss();
        }
        // Shown whether or not the asset loaded, because it follows the try regardless of the
        // outcome.
        Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
    }
}
