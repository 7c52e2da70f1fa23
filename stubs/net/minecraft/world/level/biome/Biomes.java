// Stand-in for Minecraft's Biomes (host, not shipped here): the biome keys of the generated Overworld.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    private Biomes() {}

    public static final ResourceKey<Biome> PLAINS = key("plains");
    public static final ResourceKey<Biome> SUNFLOWER_PLAINS = key("sunflower_plains");
    public static final ResourceKey<Biome> FOREST = key("forest");
    public static final ResourceKey<Biome> THE_END = key("the_end");

    private static ResourceKey<Biome> key(String name) {
        return ResourceKey.create("worldgen/biome", ResourceLocation.withDefaultNamespace(name));
    }
}
