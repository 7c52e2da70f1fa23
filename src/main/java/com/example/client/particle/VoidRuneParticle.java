package com.example.client.particle;

import net.minecraft.client.particle.SpriteSet;

/**
 * Void rune glyph: a slowly turning sigil that swells into view and pulses out.
 */
public class VoidRuneParticle {

    /** Factory that spawns void runes as {@link AttackParticle}s with their own size, life, spin and fade. */
    public static class Factory extends AttackParticle.GenericFactory {
        public Factory(SpriteSet sprites) {
            super(sprites, 1.8f, 40, 0.03f, true, true, 0xF000F0);
        }
    }
}
