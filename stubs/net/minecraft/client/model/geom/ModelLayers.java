// Stand-in for Minecraft's ModelLayers (host, not shipped here): the model layer the mod bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public final class ModelLayers {
    public static final ModelLayerLocation WITHER_SKELETON =
        new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("minecraft", "wither_skeleton"), "main");
}
