// Stand-in for Minecraft's Packet (host, not shipped here): a message from the server that the client's GUI handles.
package net.minecraft.network.protocol;

import net.minecraft.client.gui.Gui;

public interface Packet {
    void handle(Gui gui);
}
