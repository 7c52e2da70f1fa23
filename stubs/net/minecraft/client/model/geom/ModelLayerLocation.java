// Stand-in for Minecraft's ModelLayerLocation (host, not shipped here): names a bakeable model layer.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public record ModelLayerLocation(ResourceLocation model, String layer) {
}
