// Stand-in for the 2D engine's vertex buffer object manager.
package org.a.f.e;

public class a {
}
