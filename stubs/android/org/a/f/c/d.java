// Stand-in for the 2D engine's texture manager.
package org.a.f.c;

public class d {
}
