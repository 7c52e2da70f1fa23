package com.example.client.particle;

import net.minecraft.client.particle.SpriteSet;

/**
 * Mana spark: a small, quick-spinning spark that fades as it flies.
 */
public class ManaSparkParticle {

    /** Factory that spawns mana sparks as {@link AttackParticle}s with their own size, life, spin and fade. */
    public static class Factory extends AttackParticle.GenericFactory {
        public Factory(SpriteSet sprites) {
            super(sprites, 0.6f, 25, 0.1f, false, false, 0xF000F0);
        }
    }
}
