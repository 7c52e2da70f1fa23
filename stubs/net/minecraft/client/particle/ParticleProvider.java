// Stand-in for Minecraft's ParticleProvider (host, not shipped here): makes a client particle for a sent particle.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

public interface ParticleProvider<T extends ParticleOptions> {
    Particle createParticle(T type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd);
}
