// Stand-in for Minecraft's FluidState (host, not shipped here): the stand-in's worlds hold no water or lava.
package net.minecraft.world.level.material;

public class FluidState {
    public static final FluidState EMPTY = new FluidState();

    public boolean isEmpty() { return this == EMPTY; }
}
