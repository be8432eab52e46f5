// Stand-in for the 2D engine's texture region factory.
package org.a.f.c.a.a;

public final class b {
    private b() {
    }

    /** Adds the source to the atlas and returns its region (x, y and rotated are not used). */
    public static org.a.f.c.c.b a(a_2 atlas, org.a.f.c.a.a.a.a source, int x, int y, boolean rotated) {
        atlas.add(source);
        return new org.a.f.c.c.b(source);
    }
}
