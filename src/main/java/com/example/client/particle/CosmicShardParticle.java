package com.example.client.particle;

import net.minecraft.client.particle.SpriteSet;

/**
 * Cosmic shard: a tumbling crystal fleck that glimmers in and out.
 */
public class CosmicShardParticle {

    /** Factory that spawns cosmic shards as {@link AttackParticle}s with their own size, life, spin and fade. */
    public static class Factory extends AttackParticle.GenericFactory {
        public Factory(SpriteSet sprites) {
            super(sprites, 0.9f, 30, 0.12f, false, true, 0xF000F0);
        }
    }
}
