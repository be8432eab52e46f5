// Stand-in for the 2D engine's "scene created" callback.
package org.a.g;

public interface c {
    void a(org.a.c.a.b scene);
}
