/*
 * Offers one signature-keyed lookup method, which ignores its context and hash arguments and
 * always returns null.
 */
package carol.anyltic.wallp;

import android.content.Context;

/**
 * The app's lookup keyed on the signing signature. Its hidden values are not decoded here, so it
 * yields no value.
 */
public final class GAnaylticTraker {
    public String gmacAnaylticTracker(Context context, String signatureHash) {
        return null;
    }
}
