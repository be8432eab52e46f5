/*
 * Holds the views of one gallery tile and wires each button to a listener that keeps this holder.
 * Each listener reads section, position, context or the preview class only at click time.
 * Rebinding through setSectionAndPosition therefore retargets every button without creating new
 * listeners. The binding code must call setSectionAndPosition and setPreviewActivity before
 * clicks; until then section and position are 0 and the preview class is null. The getters expose
 * the views so the binding code can show or hide them.
 */
package carol.livewallpaper.liveandhdwallpaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.makeramen.roundedimageview.RoundedImageView;

public final class GalleryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Activity class the preview button launches; null until setPreviewActivity is called.
     */
    Class previewActivity;
    /**
     * Section and position are read by the click listeners at click time, so they must be current
     * for the bound item.
     */
    int section;
    int position;

    RoundedImageView image = null;

    /**
     * Used as the Intent context and cast to Activity for the preview transition.
     */
    final Context context;

    private ImageButton downloadButton = null;
    private ImageButton setButton = null;
    private ImageButton previewButton = null;
    private ImageButton slowButton = null;
    private ImageButton fastButton = null;
    private ImageButton saveButton = null;
    private ImageButton shareButton = null;

    private RelativeLayout lockedView;
    private RelativeLayout lockView;
    private RelativeLayout unlockView;

    public GalleryViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        image = view.findViewById(R.id.imageView);
        downloadButton = view.findViewById(R.id.downloadButton);
        lockedView = view.findViewById(R.id.locked_view);
        lockView = view.findViewById(R.id.lock);
        unlockView = view.findViewById(R.id.unlock);
        // The download button is wired right after lookup; the layout must contain every id used
        // here, or the null view makes setOnClickListener throw.
        downloadButton.setOnClickListener(new GalleryDownloadListener(this));

        setButton = view.findViewById(R.id.setButton);
        previewButton = view.findViewById(R.id.previewButton);
        slowButton = view.findViewById(R.id.slowButton);
        fastButton = view.findViewById(R.id.fastButton);
        shareButton = view.findViewById(R.id.shareButton);
        saveButton = view.findViewById(R.id.saveButton);

        // Each listener gets this holder rather than copied values, so later rebinding is seen by
        // all of them.
        previewButton.setOnClickListener(new GalleryPreviewClickListener(this));
        slowButton.setOnClickListener(new GallerySlowClickListener(this));
        fastButton.setOnClickListener(new GalleryFastClickListener(this));
        shareButton.setOnClickListener(new GalleryShareClickListener(this));
        saveButton.setOnClickListener(new GallerySaveClickListener(this));
        setButton.setOnClickListener(new GallerySetClickListener(this));
    }

    public final ImageButton getPreviewButton() {
        return this.previewButton;
    }

    public final void setSectionAndPosition(int section, int position) {
        this.section = section;
        this.position = position;
    }

    public final void setPreviewActivity(Class clazz) {
        this.previewActivity = clazz;
    }

    public final ImageButton getSlowButton() {
        return this.slowButton;
    }

    public final ImageButton getFastButton() {
        return this.fastButton;
    }

    public final ImageButton getShareButton() {
        return this.shareButton;
    }

    public final ImageButton getSaveButton() {
        return this.saveButton;
    }

    public final RelativeLayout getLockedView() {
        return this.lockedView;
    }

    public final RelativeLayout getLockView() {
        return this.lockView;
    }

    public final RelativeLayout getUnlockView() {
        return this.unlockView;
    }

    public final RoundedImageView getImageView() {
        return this.image;
    }
}
