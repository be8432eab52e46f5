/*
 * Checks a set of independent screens and helpers by running their real activity or view code
 * under Robolectric and reading the outcome through shadows. The outcomes read are the URL a
 * WebView loaded, the next started intent, toasts, measured text widths, and per-child layout
 * animation parameters. Connectivity, intent resolution and font rendering are set up per test, so
 * each test controls the condition its code branches on.
 */
package carol.livewallpaper.liveandhdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import carol.livewallpaper.liveandhdwallpaper.view.CustomTextView;
import carol.livewallpaper.liveandhdwallpaper.view.GridRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = TestSupport.app();

    @Test
    public void privacyShowsRemotePageOnlineAndBundledPageOffline() {
        // Robolectric starts with an active network, so the first screen loads the remote page and
        // shows no toast.
        assertEquals("http://host.example/privacy_policy.html", policyUrl());
        assertEquals(0, ShadowToast.shownToastCount());
        // A null active network makes the next screen see the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("file:///android_asset/Privacypolicy.html", policyUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void errorScreenRestartsSplashInFreshTask() {
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        error.findViewById(R.id.restart).performClick();
        Intent intent = shadowOf(error).getNextStartedActivity();
        assertEquals(WallPSplashActivity.class.getName(), intent.getComponent().getClassName());
        // Masking with the three flags lets other flags be present as long as all three are set.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
        assertEquals(flags, intent.getFlags() & flags);
    }

    @Test
    public void rateTriesStoreThenWebPageThenToasts() {
        ShadowApplication shadowApp = shadowOf(app);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. That exception drives rateApp from the store link to the web
        // page and then to the toast.
        shadowApp.checkActivities(true);
        String store = "market://details?id=" + app.getPackageName();
        String web = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        AppUtils.rateApp(app);
        // Nothing resolves yet: a toast and no started activity.
        assertEquals("Sorry You can't rate it!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowApp.getNextStartedActivity());
        // Only the web page resolves, so the second call falls back to it.
        handle(web);
        AppUtils.rateApp(app);
        assertEquals(web, shadowApp.getNextStartedActivity().getDataString());
        // Once the store link resolves too, it is preferred over the web page.
        handle(store);
        AppUtils.rateApp(app);
        assertEquals(store, shadowApp.getNextStartedActivity().getDataString());
        // The count is still 1, so only the first call toasted.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void emptyMediaQueryGivesNoPathAndAFailedCopyIsReported() throws Exception {
        // The host's media store holds no image yet.
        assertNull(AppUtils.getRealPathFromUri(app.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        File src = new File(app.getFilesDir(), "s.jpg");
        Files.write(src.toPath(), new byte[]{1, 2, 3});
        // The destination is the directory itself, so the copy can't succeed; the test expects
        // copyFile to throw the IOException rather than swallow it.
        assertThrows(IOException.class, () -> AppUtils.copyFile(src, app.getFilesDir()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void customTextViewLoadsTypefaceNamedByAttribute() {
        // The default typeface of a plain TextView is the baseline for a view with no typeface
        // attribute.
        Typeface plain = new TextView(app).getTypeface();
        assertEquals(plain, new CustomTextView(app, Robolectric.buildAttributeSet().build()).getTypeface());
        Typeface font = new CustomTextView(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.typeface, "fonts/DejaVuSans.ttf").build()).getTypeface();
        // Typefaces built separately are distinct objects, so fonts are compared by measured text
        // width. Native graphics mode makes that width depend on the font actually used.
        float width = width(Typeface.createFromAsset(app.getAssets(), "fonts/DejaVuSans.ttf"));
        assertEquals(width, width(font), 0f);
        assertNotEquals(width, width(plain), 0f);
    }

    @Test
    public void gridRecyclerViewTakesOnlyGridManagerAndFeedsGridAnimation() {
        GridRecyclerView grid = new GridRecyclerView(app);
        // Any manager other than GridLayoutManager fails with ClassCastException.
        assertThrows(ClassCastException.class, () -> grid.setLayoutManager(new LinearLayoutManager(app)));
        // The layout animation is set before the adapter and layout, so children get grid
        // animation parameters as they are laid out.
        grid.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(app, R.anim.grid_layout_animation));
        grid.setLayoutManager(new GridLayoutManager(app, 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View cell = new View(app);
                // Three rows of 50 px fit in the 300 px view, so all 7 cells become children at
                // once.
                cell.setMinimumHeight(50);
                return new RecyclerView.ViewHolder(cell) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 7;
            }
        });
        int size = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        grid.measure(size, size);
        grid.layout(0, 0, 300, 300);
        grid.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        assertEquals(7, grid.getChildCount());
        // 7 items in 3 columns: 3 rows, the partly filled one among them, placed back from the last item.
        int[][] rowColumn = {{0, 2}, {1, 0}, {1, 1}, {1, 2}, {2, 0}, {2, 1}, {2, 2}};
        for (int i = 0; i < 7; i++) {
            GridLayoutAnimationController.AnimationParameters params = (GridLayoutAnimationController.AnimationParameters)
                    grid.getChildAt(i).getLayoutParams().layoutAnimationParameters;
            assertEquals(7, params.count);
            assertEquals(3, params.rowsCount);
            assertEquals(3, params.columnsCount);
            assertEquals(rowColumn[i][0], params.row);
            assertEquals(rowColumn[i][1], params.column);
        }
    }

    private String policyUrl() {
        // A fresh activity on each call reads connectivity at creation, so both states can be
        // checked in one test.
        WallPPrivacyPolicyActivity policy = Robolectric.buildActivity(WallPPrivacyPolicyActivity.class).setup().get();
        return shadowOf((WebView) policy.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    private void handle(String url) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store.app";
        info.activityInfo.name = "store.app.Rate";
        // Registering a ResolveInfo for exactly this VIEW intent and URI makes it resolvable; only
        // resolution matters, not the activity named.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        // Same size and text on both calls, so only the typeface changes the width.
        paint.setTextSize(40);
        return paint.measureText("Live HD Wallpapers");
    }
}
