// Stand-in for the 2D engine's texture options.
package org.a.f.c;

public class f {
    public static final f a = new f();
}
