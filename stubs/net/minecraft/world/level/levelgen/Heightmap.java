// Stand-in for Minecraft's Heightmap (host, not shipped here): the kinds of height lookup.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING,
        MOTION_BLOCKING_NO_LEAVES
    }
}
