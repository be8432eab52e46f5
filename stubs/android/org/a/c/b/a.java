// Stand-in for the 2D engine's shape (something with a size that draws itself).
package org.a.c.b;

public abstract class a {
    /** Width. */
    public abstract float z_();

    /** Height. */
    public abstract float f();

    public abstract void a(org.a.f.d.f glState, org.a.b.a.a camera);
}
