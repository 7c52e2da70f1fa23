// Stand-in for Minecraft's OverlayTexture (host, not shipped here): the overlay value for no hurt or white flash.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 0;
}
