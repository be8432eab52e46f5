// Stand-in for the dialog library's two-choice callback.
package com.b.a.h;

public interface ChoiceCallback {
    /** The first choice was picked. */
    void onFirstChoice();

    /** The second choice was picked. */
    void onSecondChoice();
}
