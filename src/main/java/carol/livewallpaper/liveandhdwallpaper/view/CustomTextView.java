/*
 * TextView that takes its typeface from an asset path given in a styled XML attribute. Only the
 * two constructors that take an AttributeSet read that attribute; the context-only one keeps the
 * default font. If loading fails, the exception is swallowed and the current typeface stays.
 */
package carol.livewallpaper.liveandhdwallpaper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import carol.livewallpaper.liveandhdwallpaper.AttrIds;

public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyFontAttributes(context, attributeSet);
    }

    public CustomTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyFontAttributes(context, attributeSet);
    }

    private void applyFontAttributes(Context context, AttributeSet attributeSet) {
        // The TypedArray must be recycled once it has been read, which happens after the font is
        // applied.
        TypedArray typedArr = context.obtainStyledAttributes(attributeSet, AttrIds.attrs);
        // Index 0 is the first id in AttrIds.attrs. The value is null when the attribute is not
        // set.
        String typefacePath = typedArr.getString(0);
        loadTypeface(context, typefacePath);
        typedArr.recycle();
    }

    /**
     * Returns whether the font was applied; the caller does not use the result.
     */
    private boolean loadTypeface(Context context, String typefacePath) {
        Typeface tf;
        try {
            // Any exception, such as for a path that does not exist in the assets, ends in the
            // catch and leaves the typeface unchanged.
            tf = Typeface.createFromAsset(context.getAssets(), typefacePath);
        } catch (Exception e) {
            return false;
        }
        setTypeface(tf);
        return true;
    }
}
