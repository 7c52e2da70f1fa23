// Stand-in for Minecraft's player connection (host, not shipped here): delivers packets straight to the client's GUI.
package net.minecraft.server.network;

import net.minecraft.client.gui.Gui;
import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public final Gui gui;

    public ServerGamePacketListenerImpl(Gui gui) {
        this.gui = gui;
    }

    public void send(Packet packet) { packet.handle(gui); }
}
