// Stand-in for Minecraft's MobEffect (host, not shipped here): a named status effect.
package net.minecraft.world.effect;

public record MobEffect(String name) {
    @Override
    public String toString() { return name; }
}
