package carol.livewallpaper.liveandhdwallpaper;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
        // 128 is FLAG_KEEP_SCREEN_ON and 1024 is FLAG_FULLSCREEN.
        getWindow().addFlags(128);
        getWindow().setFlags(1024, 1024);
        getWindow().addFlags(128);
        getWindow().setFlags(1024, 1024);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        title.setText("Privacy Policy");
        title.setTextSize(22.0f);
        // 5 is AlertDialog.THEME_DEVICE_DEFAULT_LIGHT. PrivacyPolicyWebClient dismisses the dialog
        // when the page finishes.
        this.progressDialog = new ProgressDialog(this, 5);
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setCancelable(true);
        this.progressDialog.setCanceledOnTouchOutside(true);
        this.webView = (WebView) findViewById(R.id.webView1);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new PrivacyPolicyWebClient(this, this));
        String url = "http://host.example/privacy_policy.html";
        // When online, the remote page loads and the method returns, so the offline toast below is
        // never shown.
        if (ConnectivityChecker.getInstance(getApplicationContext()).isNetworkAvailable(getApplicationContext())) {
            this.progressDialog.show();
            try {
                this.webView.loadUrl(url);
                return;
            } catch (Exception e) {
                this.progressDialog.dismiss();
                return;
            }
        }
        // When offline, the bundled asset copy is shown instead, and the user is asked to connect.
        this.progressDialog.show();
        try {
            this.webView.loadUrl("file:///android_asset/Privacypolicy.html");
        } catch (Exception e2) {
            this.progressDialog.dismiss();
        }
        Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
    }
}
