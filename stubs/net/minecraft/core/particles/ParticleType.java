// Stand-in for Minecraft's ParticleType (host, not shipped here): a registrable kind of particle.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
