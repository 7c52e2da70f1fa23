// Stand-in for Minecraft's GuiGraphics (host, not shipped here): a fixed-size screen that records what was drawn on it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /** Each text and filled box drawn, in order, e.g. "text (12, 14) ✦ D R A G O N S ' S O U L ✦". */
    public final List<String> drawn = new ArrayList<>();

    public int guiWidth() { return 427; }

    public int guiHeight() { return 240; }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add("text (" + x + ", " + y + ") " + text.plainText());
        return x + font.width(text);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("box (%d, %d)-(%d, %d) #%08X", x1, y1, x2, y2, color));
    }
}
