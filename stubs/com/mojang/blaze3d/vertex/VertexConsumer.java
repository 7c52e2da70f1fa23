// Stand-in for Minecraft's VertexConsumer (host, not shipped here): receives each drawn vertex.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public interface VertexConsumer {
    void vertex(Vector3f position, int light);
}
