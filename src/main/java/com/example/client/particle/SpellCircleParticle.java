package com.example.client.particle;

import net.minecraft.client.particle.SpriteSet;

/**
 * Spell circle: the wide rune ring at the caster's feet, opening out and pulsing away.
 */
public class SpellCircleParticle {

    /** Factory that spawns spell circles as {@link AttackParticle}s with their own size, life, spin and fade. */
    public static class Factory extends AttackParticle.GenericFactory {
        public Factory(SpriteSet sprites) {
            super(sprites, 4.0f, 50, 0.02f, true, true, 0xF000F0);
        }
    }
}
