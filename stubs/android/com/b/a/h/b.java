// Stand-in for the dialog library's two-choice callback.
package com.b.a.h;

public interface b {
    /** The first choice was picked. */
    void a();

    /** The second choice was picked. */
    void b();
}
