// Stand-in for the 2D engine's resolution policy (fixed size; nothing reads it).
package org.a.b.c.a;

public class a {
    public a(float width, float height) {
    }
}
