package com.example.client.particle;

import net.minecraft.client.particle.SpriteSet;

/**
 * Dragon fire: a fast-spinning flame that billows outward and burns away.
 */
public class DragonFireParticle {

    /** Factory that spawns dragon fire as {@link AttackParticle}s with their own size, life, spin and fade. */
    public static class Factory extends AttackParticle.GenericFactory {
        public Factory(SpriteSet sprites) {
            super(sprites, 1.2f, 20, 0.08f, true, false, 0xF000F0);
        }
    }
}
