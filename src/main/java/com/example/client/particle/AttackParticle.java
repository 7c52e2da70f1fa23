/*
 * Defines a client-side textured particle that spins, drifts with decaying velocity, can grow, and
 * fades out. A provider holds one set of tuning values and passes them, with each spawn's position
 * and velocity, into the constructor. Each game tick, tick advances the particle's age, roll, size
 * and alpha. getLightColor returns the same light value for every frame.
 */
package com.example.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;

/**
 * Custom particle with configurable spin, optional growth over its lifetime,
 * and either linear or sinusoidal alpha fading.
 */
public class AttackParticle extends TextureSheetParticle {

    /**
     * Kept so each tick can pick the sprite frame that matches the current age.
     */
    private final SpriteSet sprite;
    private final float spin;
    /**
     * Full size; when growing, quadSize reaches it only at the end of life.
     */
    private final float baseScale;
    private final boolean grow;
    private final boolean sinusoid;
    private final int fullBright;

    public AttackParticle(ClientLevel level,
                              double x, double y, double z,
                              double vx, double vy, double vz,
                              SpriteSet sprite,
                              float size, int life, float spin,
                              boolean grow, boolean sinusoid, int fullBright) {
        super(level, x, y, z, vx, vy, vz);
        this.sprite = sprite;
        // Reassigning velocity after the super call keeps exactly the spawned values, not whatever
        // the superclass constructor set.
        this.xd = vx;
        this.yd = vy;
        this.zd = vz;
        this.baseScale = size;
        // Growing particles start at 20% of full size, e.g. size 0.5 starts at 0.1.
        this.quadSize = grow ? size * 0.2f : size;
        this.lifetime = life;
        this.spin = spin;
        this.grow = grow;
        this.sinusoid = sinusoid;
        // Any value up to 255, including zero or negative, becomes packed light with block and sky
        // light both at 15. Larger values are used as already-packed light.
        this.fullBright = fullBright <= 255 ? 15 << 20 | 15 << 4 : fullBright;
        this.roll = random.nextFloat() * (float) Math.PI * 2;
        // Matching oRoll to the random starting roll avoids a spin jump in the first frame's
        // interpolation.
        this.oRoll = this.roll;
        this.setSpriteFromAge(sprite);
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    @Override
    public void tick() {
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;
        // Previous position and roll are saved before updating so rendering can interpolate
        // between the last tick and the current one.
        this.oRoll = this.roll;
        // Post-increment compares the old age. With lifetime 20 the particle updates at ages 1 to
        // 20 and is removed on the next tick. Lifetime 0 removes it at once, so the division below
        // never sees zero.
        if (this.age++ >= this.lifetime) {
            this.remove();
        } else {
            this.roll += this.spin;
            this.move(this.xd, this.yd, this.zd);
            // Velocity shrinks by 6% per tick, so about 54% remains after 10 ticks.
            this.xd *= 0.94;
            this.yd *= 0.94;
            this.zd *= 0.94;
            // With lifetime 20 and age 10, t is 0.5, so a growing particle has 0.2 + 0.8 × 0.5 =
            // 0.6 of its base size.
            float t = (float) this.age / (float) this.lifetime;
            if (this.grow) this.quadSize = this.baseScale * (0.2f + 0.8f * t);
            // The sine fade is 0 at birth and death and 1 at mid-life; the linear fade reaches 0
            // when t hits 1.
            if (this.sinusoid) this.alpha = (float) Math.sin(t * Math.PI);
            else this.alpha = 1.0f - t;
            this.setSpriteFromAge(this.sprite);
        }
    }

    @Override
    public int getLightColor(float tint) {
        return this.fullBright;
    }

    /** Factory that forwards spawned parameters into a freshly instantiated {@link AttackParticle}. */
    public static class GenericFactory implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        private final float size;
        private final int life;
        private final float spin;
        private final boolean grow;
        private final boolean sinusoid;
        private final int fullBright;

        public GenericFactory(SpriteSet sprites, float size, int life, float spin,
                              boolean grow, boolean sinusoid, int fullBright) {
            this.sprites = sprites;
            this.size = size;
            this.life = life;
            this.spin = spin;
            this.grow = grow;
            this.sinusoid = sinusoid;
            this.fullBright = fullBright;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level,
                                       double x, double y, double z,
                                       double vx, double vy, double vz) {
            // Every particle from one provider shares size, lifetime, spin, growth, fade mode and
            // light; only position and velocity differ per spawn.
            return new AttackParticle(level, x, y, z, vx, vy, vz,
                this.sprites, this.size, this.life, this.spin,
                this.grow, this.sinusoid, this.fullBright);
        }
    }
}
