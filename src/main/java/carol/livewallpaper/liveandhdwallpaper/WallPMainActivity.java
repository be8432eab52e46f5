/*
 * Builds the category grid from Category.getCategories() and then asks Category.load to fetch the
 * catalog. It hands the load a non-cancelable error dialog whose Retry loops back into the same
 * load and whose Exit leaves. The menu button and the ChoiceDialog callbacks reach the static
 * helpers, which take the activity as an argument. Back never leaves at once; it always offers
 * Rate, Exit or Cancel first.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.b.a.d.ChoiceDialog;

import carol.livewallpaper.liveandhdwallpaper.catalog.AdManager;
import carol.livewallpaper.liveandhdwallpaper.catalog.Category;

/**
 * The main screen: downloads the catalog and shows its categories. Its menu opens the privacy
 * policy or the store page, and Back asks before leaving.
 */
public class WallPMainActivity extends AppCompatActivity {
    CategoryAdapter adapter;
    View animationView;
    AdManager adHelper;
    ChoiceDialog selectionMenu;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The same WALLPAPERS_PREFS file the gallery and preview screens use, passed on to the
        // adapter and to the catalog load.
        prefs = getSharedPreferences("WALLPAPERS_PREFS", MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.app_name);
        findViewById(R.id.btn_menu).setOnClickListener(new MainRefreshClickListener(this));
        selectionMenu = new ChoiceDialog(this, "Privacy Policy", "Rate Us");
        selectionMenu.setCallback(new MainDialogCallback(this, selectionMenu));
        animationView = findViewById(R.id.animation_view);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter gets the categories as they stand before the load runs.
        adapter = new CategoryAdapter(this, Category.getCategories(), prefs);
        recyclerView.setAdapter(adapter);
        adHelper = new AdManager();
        AdManager.loadBanner(findViewById(R.id.adView));
        adHelper.loadInterstitial(getApplicationContext());
        // Despite its name, this call starts the first catalog load.
        showErrorDialog();
    }

    /**
     * Loads the catalog again; the error dialog shows when no catalog comes, and its retry comes
     * back here.
     */
    final void showErrorDialog() {
        // The animation view is shown on every call, including each Retry, while the catalog
        // loads.
        animationView.setVisibility(View.VISIBLE);
        // The builder is not shown here; Category.load decides whether to show it.
        AlertDialog.Builder errorDialog = new AlertDialog.Builder(this)
                .setTitle("No connection")
                .setMessage("The wallpapers could not be loaded.")
                .setCancelable(false)
                .setPositiveButton("Retry", new MainRetryDialogListener(this))
                .setNegativeButton("Exit", new MainExitDialogListener(this));
        Category.load(this, errorDialog, new MainDataLoadListener(this), prefs);
    }

    /**
     * The activity argument is not used; the menu is shown as passed.
     */
    static void openSelectionMenu(WallPMainActivity activity, ChoiceDialog menu) {
        menu.show();
    }

    static void openPrivacyPolicy(WallPMainActivity activity) {
        activity.startActivity(new Intent(activity, WallPPrivacyPolicyActivity.class));
    }

    static void rateApp(WallPMainActivity activity) {
        AppUtils.rateApp(activity);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so leaving depends on the Exit listener.
        new AlertDialog.Builder(this)
                .setMessage("Do you like the wallpapers?")
                .setPositiveButton("Rate", new ConfirmDialogListener(this))
                .setNegativeButton("Exit", new ExitDialogListener(this))
                .setNeutralButton("Cancel", new CancelDialogListener(this))
                .show();
    }
}
