// Stand-in for Minecraft's Biome (host, not shipped here): biomes are told apart by their keys only.
package net.minecraft.world.level.biome;

public class Biome {
}
