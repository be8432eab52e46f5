// Stand-in for the 2D engine's bitmap texture atlas (decodes the bitmaps of its sources).
package org.a.f.c.a.a;

import java.util.ArrayList;

public class a_2 {
    private final ArrayList<org.a.f.c.a.a.a.a> sources = new ArrayList<>();

    public a_2(org.a.f.c.d textureManager, int width, int height, org.a.f.c.f options) {
    }

    public void add(org.a.f.c.a.a.a.a source) {
        sources.add(source);
    }

    /** Load: decodes every source's bitmap. */
    public void i() {
        for (org.a.f.c.a.a.a.a source : sources) {
            source.load();
        }
    }

    /** Clears the sources. */
    public void l() {
        sources.clear();
    }

    /** Unload: drops the sources' bitmaps. */
    public void j() {
        for (org.a.f.c.a.a.a.a source : sources) {
            source.unload();
        }
    }
}
