// Stand-in for Minecraft's title timing packet (host, not shipped here): how long titles fade in, stay and fade out.
package net.minecraft.network.protocol.game;

import net.minecraft.client.gui.Gui;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) implements Packet {
    @Override
    public void handle(Gui gui) { gui.setTimes(fadeIn, stay, fadeOut); }
}
