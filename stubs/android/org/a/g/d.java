// Stand-in for the 2D engine's "scene populated" callback.
package org.a.g;

public interface d {
    void a();
}
