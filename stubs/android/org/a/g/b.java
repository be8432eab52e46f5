// Stand-in for the 2D engine's "resources created" callback.
package org.a.g;

public interface b {
    void a();
}
