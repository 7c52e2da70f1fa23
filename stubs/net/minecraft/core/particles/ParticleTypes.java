// Stand-in for Minecraft's ParticleTypes (host, not shipped here): the vanilla particle types the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    private ParticleTypes() {}

    public static final SimpleParticleType CRIT = new SimpleParticleType(false);
    public static final SimpleParticleType DRAGON_BREATH = new SimpleParticleType(false);
    /**
     * DUST is a plain SimpleParticleType here; in Minecraft it is a ParticleType of
     * DustParticleOptions, whose options carry colour and scale.
     */
    public static final SimpleParticleType DUST = new SimpleParticleType(false);
    public static final SimpleParticleType ELECTRIC_SPARK = new SimpleParticleType(false);
    public static final SimpleParticleType END_ROD = new SimpleParticleType(false);
    public static final SimpleParticleType EXPLOSION_EMITTER = new SimpleParticleType(false);
    public static final SimpleParticleType FIREWORK = new SimpleParticleType(false);
    public static final SimpleParticleType FLAME = new SimpleParticleType(false);
    public static final SimpleParticleType FLASH = new SimpleParticleType(false);
    public static final SimpleParticleType GLOW = new SimpleParticleType(false);
    public static final SimpleParticleType HAPPY_VILLAGER = new SimpleParticleType(false);
    public static final SimpleParticleType SOUL_FIRE_FLAME = new SimpleParticleType(false);
    public static final SimpleParticleType SWEEP_ATTACK = new SimpleParticleType(false);
    public static final SimpleParticleType TOTEM_OF_UNDYING = new SimpleParticleType(false);
}
