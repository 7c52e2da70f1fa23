// Stand-in for Minecraft's title packet (host, not shipped here): shows a title on the client.
package net.minecraft.network.protocol.game;

import net.minecraft.client.gui.Gui;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitleTextPacket(Component text) implements Packet {
    @Override
    public void handle(Gui gui) { gui.setTitle(text); }
}
