/*
 * Shows the error layout and binds its restart view to a BackToSplashListener created with this
 * activity.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ErrorActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        findViewById(R.id.restart).setOnClickListener(new BackToSplashListener(this));
    }
}
