// Stand-in for Minecraft's ParticleRenderType (host, not shipped here): how a particle is blended.
package net.minecraft.client.particle;

public enum ParticleRenderType {
    PARTICLE_SHEET_TRANSLUCENT
}
