// Stand-in for Forge's AddGuiOverlayLayersEvent (host, not shipped here): hands out the HUD's layers to add to.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.LayeredDraw;

public class AddGuiOverlayLayersEvent {
    public LayeredDraw getLayeredDraw() { return Minecraft.getInstance().gui.layers; }
}
