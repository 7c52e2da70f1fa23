// Stand-in for Minecraft's ParticleOptions (host, not shipped here): what a sent particle is.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
