package com.example.client.particle;

import net.minecraft.client.particle.SpriteSet;

/**
 * Soul frost: a drifting ice mote that glimmers in and out.
 */
public class SoulFrostParticle {

    /** Factory that spawns soul frost as {@link AttackParticle}s with their own size, life, spin and fade. */
    public static class Factory extends AttackParticle.GenericFactory {
        public Factory(SpriteSet sprites) {
            super(sprites, 1.0f, 35, 0.04f, false, true, 0xF000F0);
        }
    }
}
