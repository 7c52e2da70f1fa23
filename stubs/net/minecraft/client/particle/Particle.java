// Stand-in for Minecraft's Particle (host, not shipped here): position, motion, age, roll and alpha of a client particle.
package net.minecraft.client.particle;

import java.util.Random;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
    protected final Random random = new Random();
    public double x, y, z;
    public double xo, yo, zo;
    public double xd, yd, zd;
    public int age;
    public int lifetime;
    public float roll, oRoll;
    public float alpha = 1.0F;
    private boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this.x = this.xo = x;
        this.y = this.yo = y;
        this.z = this.zo = z;
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
        this.lifetime = 20;
    }

    public abstract void tick();

    public abstract ParticleRenderType getRenderType();

    public abstract int getLightColor(float partialTick);

    /** Particles here pass through blocks. */
    public void move(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
    }

    public void remove() { removed = true; }

    public boolean isAlive() { return !removed; }
}
