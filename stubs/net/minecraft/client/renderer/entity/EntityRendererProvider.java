// Stand-in for Minecraft's EntityRendererProvider (host, not shipped here): makes a renderer from the baked model layers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /**
     * Holds no renderers, resource manager or font, which Minecraft's Context hands out.
     */
    class Context {
        // A humanoid part tree in 1/16 blocks, y down, feet at y 24; thin limbs as a wither skeleton has.
        public ModelPart bakeLayer(ModelLayerLocation layer) {
            // Only the wither skeleton layer is built; Minecraft's Context bakes any layer
            // registered by the game or by mods.
            if (!layer.equals(ModelLayers.WITHER_SKELETON)) {
                throw new IllegalArgumentException("No model for layer " + layer);
            }
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition root = mesh.getRoot();
            root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-4, -8, -4, 8, 8, 8), PartPose.ZERO);
            root.addOrReplaceChild("hat", CubeListBuilder.create().addBox(-4.5F, -8.5F, -4.5F, 9, 9, 9), PartPose.ZERO);
            root.addOrReplaceChild("body", CubeListBuilder.create().addBox(-4, 0, -2, 8, 12, 4), PartPose.ZERO);
            root.addOrReplaceChild("right_arm", CubeListBuilder.create().addBox(-1, -2, -1, 2, 12, 2), PartPose.offset(-5, 2, 0));
            root.addOrReplaceChild("left_arm", CubeListBuilder.create().addBox(-1, -2, -1, 2, 12, 2), PartPose.offset(5, 2, 0));
            root.addOrReplaceChild("right_leg", CubeListBuilder.create().addBox(-1, 0, -1, 2, 12, 2), PartPose.offset(-2, 12, 0));
            root.addOrReplaceChild("left_leg", CubeListBuilder.create().addBox(-1, 0, -1, 2, 12, 2), PartPose.offset(2, 12, 0));
            return LayerDefinition.create(mesh, 64, 32).bakeRoot();
        }
    }
}
