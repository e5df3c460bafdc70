// Stand-in for Minecraft's VertexConsumer: records each vertex, its position through the matrix and its colour.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * This is a class that records vertices, where Minecraft's VertexConsumer is an interface.
 */
public class VertexConsumer {
    public record Vertex(Vector3f pos, int r, int g, int b, int a) {}

    public final List<Vertex> vertices = new ArrayList<>();
    private Vector3f pos;
    private int r, g, b, a;

    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        pos = matrix.transformPosition(x, y, z, new Vector3f());
        return this;
    }

    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    public void m_5752_() { vertices.add(new Vertex(pos, r, g, b, a)); }
}
