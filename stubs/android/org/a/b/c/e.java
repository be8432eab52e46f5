// Stand-in for the 2D engine's screen orientation.
package org.a.b.c;

public enum e {
    a
}
