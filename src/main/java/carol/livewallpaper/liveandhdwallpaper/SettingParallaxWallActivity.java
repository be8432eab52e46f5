/*
 * Lets the user pick parallax settings that are stored as ints in the "Settings" preference file.
 * "rollUp" and "rollSide" each take a low, medium or high level (0, 1, 2), "layerSpeed" selects
 * near or far, and "invertUp" and "invertSide" are on/off flags. Each click in onClick writes the
 * new value and then calls updateButtons, which rereads every key and gives each button its
 * pressed or unpressed image, so the screen reflects what is stored rather than what was last
 * tapped. onCreate wires all ten controls to this activity, loads a banner ad and paints the
 * starting state.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import carol.livewallpaper.liveandhdwallpaper.catalog.AdManager;
import carol.livewallpaper.liveandhdwallpaper.view.CustomTextView;

public class SettingParallaxWallActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate; the banner itself is loaded through the static AdManager.loadBanner.
     */
    private AdManager adManager;

    /**
     * Each group reads its key with the same defaults a first run sees: rollUp and rollSide
     * default to 1 (medium), layerSpeed to 1 (far), and both invert flags to 0 (unchecked).
     */
    private void updateButtons() {
        // One of the three roll buttons gets its pressed image and the other two get unpressed
        // ones. A stored value outside 0 to 2 matches no case and leaves the images as they were.
        switch (this.getSharedPreferences("Settings", MODE_PRIVATE).getInt("rollUp", 1)) {
            case 0:
                ((ImageButton) this.findViewById(R.id.ivbtn_roll_low)).setImageResource(R.drawable.settings_low_press);
                ((ImageButton) this.findViewById(R.id.ivbtn_roll_medium)).setImageResource(R.drawable.settings_medium_unpress);
                ((ImageButton) this.findViewById(R.id.ivbtn_roll_high)).setImageResource(R.drawable.settings_high_unpress);
                break;
            case 1:
                ((ImageButton) this.findViewById(R.id.ivbtn_roll_low)).setImageResource(R.drawable.settings_low_unpress);
                ((ImageButton) this.findViewById(R.id.ivbtn_roll_medium)).setImageResource(R.drawable.settings_medium_press);
                ((ImageButton) this.findViewById(R.id.ivbtn_roll_high)).setImageResource(R.drawable.settings_high_unpress);
                break;
            case 2:
                ((ImageButton) this.findViewById(R.id.ivbtn_roll_low)).setImageResource(R.drawable.settings_low_unpress);
                ((ImageButton) this.findViewById(R.id.ivbtn_roll_medium)).setImageResource(R.drawable.settings_medium_unpress);
                ((ImageButton) this.findViewById(R.id.ivbtn_roll_high)).setImageResource(R.drawable.settings_high_press);
        }

        // Same mapping as above, applied to the row buttons with the rollSide key.
        switch (this.getSharedPreferences("Settings", MODE_PRIVATE).getInt("rollSide", 1)) {
            case 0:
                ((ImageButton) this.findViewById(R.id.ivbtn_row_low)).setImageResource(R.drawable.settings_low_press);
                ((ImageButton) this.findViewById(R.id.ivbtn_row_medium)).setImageResource(R.drawable.settings_medium_unpress);
                ((ImageButton) this.findViewById(R.id.ivbtn_row_high)).setImageResource(R.drawable.settings_high_unpress);
                break;
            case 1:
                ((ImageButton) this.findViewById(R.id.ivbtn_row_low)).setImageResource(R.drawable.settings_low_unpress);
                ((ImageButton) this.findViewById(R.id.ivbtn_row_medium)).setImageResource(R.drawable.settings_medium_press);
                ((ImageButton) this.findViewById(R.id.ivbtn_row_high)).setImageResource(R.drawable.settings_high_unpress);
                break;
            case 2:
                ((ImageButton) this.findViewById(R.id.ivbtn_row_low)).setImageResource(R.drawable.settings_low_unpress);
                ((ImageButton) this.findViewById(R.id.ivbtn_row_medium)).setImageResource(R.drawable.settings_medium_unpress);
                ((ImageButton) this.findViewById(R.id.ivbtn_row_high)).setImageResource(R.drawable.settings_high_press);
        }

        // Only 0 selects near; any other value, including the default 1, shows far as pressed.
        if (this.getSharedPreferences("Settings", MODE_PRIVATE).getInt("layerSpeed", 1) == 0) {
            ((ImageButton) this.findViewById(R.id.ivbtn_near)).setImageResource(R.drawable.settings_near_press);
            ((ImageButton) this.findViewById(R.id.ivbtn_far)).setImageResource(R.drawable.settings_far_unpress);
        } else {
            ((ImageButton) this.findViewById(R.id.ivbtn_near)).setImageResource(R.drawable.settings_near_unpress);
            ((ImageButton) this.findViewById(R.id.ivbtn_far)).setImageResource(R.drawable.settings_far_press);
        }

        // A flag equal to 1 puts the check drawable at the end of the label; every other value
        // shows the unchecked drawable.
        Drawable drawable = this.getSharedPreferences("Settings", MODE_PRIVATE).getInt("invertUp", 0) == 1 ? this.getResources().getDrawable(R.drawable.inver_check) : this.getResources().getDrawable(R.drawable.inver_uncheck);
        ((CustomTextView) this.findViewById(R.id.tv_inverup)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        drawable = this.getSharedPreferences("Settings", MODE_PRIVATE).getInt("invertSide", 0) == 1 ? this.getResources().getDrawable(R.drawable.inver_check) : this.getResources().getDrawable(R.drawable.inver_uncheck);
        ((CustomTextView) this.findViewById(R.id.tv_inverside)).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // far and near write 1 and 0, which matches the 0-versus-anything-else test in
            // updateButtons.
            case R.id.ivbtn_far:
                this.getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("layerSpeed", 1).apply();
                this.updateButtons();
                break;
            case R.id.ivbtn_near:
                this.getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("layerSpeed", 0).apply();
                this.updateButtons();
                break;
            // The roll buttons map low, medium and high to 0, 1 and 2 under rollUp; the row
            // buttons below use the same numbers under rollSide.
            case R.id.ivbtn_roll_high:
                this.getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("rollUp", 2).apply();
                this.updateButtons();
                break;
            case R.id.ivbtn_roll_low:
                this.getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("rollUp", 0).apply();
                this.updateButtons();
                break;
            case R.id.ivbtn_roll_medium:
                this.getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("rollUp", 1).apply();
                this.updateButtons();
                break;
            case R.id.ivbtn_row_high:
                this.getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("rollSide", 2).apply();
                this.updateButtons();
                break;
            case R.id.ivbtn_row_low:
                this.getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("rollSide", 0).apply();
                this.updateButtons();
                break;
            case R.id.ivbtn_row_medium:
                this.getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("rollSide", 1).apply();
                this.updateButtons();
                break;
            // Toggle: a stored 1 becomes 0 and any other value becomes 1, so an unexpected value
            // turns into checked on the first tap.
            case R.id.tv_inverside:
                if (this.getSharedPreferences("Settings", MODE_PRIVATE).getInt("invertSide", 0) == 1) {
                    this.getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("invertSide", 0).apply();
                } else {
                    this.getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("invertSide", 1).apply();
                }

                this.updateButtons();
                break;
            // The same toggle as above, applied to the invertUp flag.
            case R.id.tv_inverup:
                if (this.getSharedPreferences("Settings", MODE_PRIVATE).getInt("invertUp", 0) == 1) {
                    this.getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("invertUp", 0).apply();
                } else {
                    this.getSharedPreferences("Settings", MODE_PRIVATE).edit().putInt("invertUp", 1).apply();
                }

                this.updateButtons();
                break;
            // Any other view id only repaints, without writing anything.
            default:
                this.updateButtons();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.settingparallax_wall_image);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        // The TextView inside the toolbar shows the title in place of the action bar's own.
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Setting");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setTextSize(22.0F);
        // The six level buttons, the near/far pair and the two invert labels all route to onClick.
        this.findViewById(R.id.ivbtn_row_low).setOnClickListener(this);
        this.findViewById(R.id.ivbtn_row_medium).setOnClickListener(this);
        this.findViewById(R.id.ivbtn_row_high).setOnClickListener(this);
        this.findViewById(R.id.ivbtn_roll_low).setOnClickListener(this);
        this.findViewById(R.id.ivbtn_roll_medium).setOnClickListener(this);
        this.findViewById(R.id.ivbtn_roll_high).setOnClickListener(this);
        this.findViewById(R.id.ivbtn_far).setOnClickListener(this);
        this.findViewById(R.id.ivbtn_near).setOnClickListener(this);
        this.findViewById(R.id.tv_inverside).setOnClickListener(this);
        this.findViewById(R.id.tv_inverup).setOnClickListener(this);
        this.adManager = new AdManager();
        AdManager.loadBanner(this.findViewById(R.id.adView));
        // Paints the stored state once at start, so the buttons are correct before any click.
        this.updateButtons();
    }
}
