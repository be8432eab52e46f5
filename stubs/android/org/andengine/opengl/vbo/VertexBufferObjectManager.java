// Stand-in for the 2D engine's vertex buffer object manager.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
