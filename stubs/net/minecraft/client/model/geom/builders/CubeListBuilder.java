// Stand-in for Minecraft's CubeListBuilder (host, not shipped here): collects the cubes of one part.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    final List<float[]> cubes = new ArrayList<>();

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    // Texture coordinates are not drawn by the host, so the offset is not kept.
    public CubeListBuilder texOffs(int u, int v) {
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) {
        cubes.add(new float[] {x, y, z, x + width, y + height, z + depth});
        return this;
    }
}
