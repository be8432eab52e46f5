// Stand-in for the 2D engine's render options.
package org.a.b.c;

public class d {
    private boolean flag;

    public void a(boolean flag) {
        this.flag = flag;
    }
}
