// Stand-in for Minecraft's SpriteSet (host, not shipped here): a particle's textures, picked by age.
package net.minecraft.client.particle;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class SpriteSet {
    private final List<ResourceLocation> textures;

    public SpriteSet(List<ResourceLocation> textures) {
        this.textures = List.copyOf(textures);
    }

    /** The texture for a particle of this age: the list runs from first to last over its lifetime. */
    public ResourceLocation get(int age, int lifetime) {
        return textures.get(Math.min(textures.size() - 1, age * textures.size() / Math.max(1, lifetime + 1)));
    }
}
