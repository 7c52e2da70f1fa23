// Stand-in for Minecraft's SimpleParticleType (host, not shipped here): a particle type that is its own options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    /** The stand-in's particle engine has no limit to override, so the flag changes nothing. */
    public SimpleParticleType(boolean overrideLimiter) {
    }

    @Override
    public SimpleParticleType getType() { return this; }
}
