// Stand-in for the intro library's slide: a fragment that tells its colours and whether the user may move on.
package agency.tango.materialintroscreen;

import android.support.v4.app.Fragment;

public class SlideFragment extends Fragment {
    public int backgroundColor() {
        return android.R.color.black;
    }

    public int buttonsColor() {
        return android.R.color.darker_gray;
    }

    public boolean canMoveFurther() {
        return true;
    }

    public String cantMoveFurtherErrorMessage() {
        return "";
    }
}
