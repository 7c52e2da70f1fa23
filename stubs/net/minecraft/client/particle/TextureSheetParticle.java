// Stand-in for Minecraft's TextureSheetParticle (host, not shipped here): a particle drawn as one textured quad.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

public abstract class TextureSheetParticle extends Particle {
    public float quadSize = 0.2F;
    public ResourceLocation sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    public void setSpriteFromAge(SpriteSet sprites) {
        this.sprite = sprites.get(age, lifetime);
    }
}
