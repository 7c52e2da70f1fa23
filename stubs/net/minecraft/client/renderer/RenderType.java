// Stand-in for Minecraft's RenderType (host, not shipped here): a named way of drawing with one texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    public static RenderType entityTranslucent(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture);
    }

    public static RenderType eyes(ResourceLocation texture) {
        return new RenderType("eyes", texture);
    }
}
