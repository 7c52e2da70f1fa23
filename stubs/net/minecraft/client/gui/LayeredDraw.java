// Stand-in for Minecraft's LayeredDraw (host, not shipped here): the named HUD layers, drawn in order.
package net.minecraft.client.gui;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class LayeredDraw {
    public final Map<ResourceLocation, Layer> layers = new LinkedHashMap<>();

    public LayeredDraw add(ResourceLocation id, Layer layer) {
        layers.put(id, layer);
        return this;
    }

    public void render(GuiGraphics graphics, float partialTick) {
        layers.values().forEach(layer -> layer.render(graphics, partialTick));
    }

    public interface Layer {
        void render(GuiGraphics graphics, float partialTick);
    }
}
