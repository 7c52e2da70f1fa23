// Stand-in for Minecraft's LayerDefinition (host, not shipped here): a mesh ready to bake into parts.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) {
        this.mesh = mesh;
    }

    // The texture size only matters for texture coordinates, which the host does not draw.
    public static LayerDefinition create(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition(mesh);
    }

    public ModelPart bakeRoot() {
        return mesh.getRoot().bake();
    }
}
