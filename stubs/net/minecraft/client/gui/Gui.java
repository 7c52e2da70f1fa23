// Stand-in for Minecraft's in-game Gui (host, not shipped here): titles, action bar, chat, boss bars and the HUD layers.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class Gui {
    public final LayeredDraw layers = new LayeredDraw();
    public final List<BossEvent> bossBars = new ArrayList<>();
    /** Every title, subtitle, action bar text and chat line received, in order; the console prints and clears it. */
    public final List<String> received = new ArrayList<>();
    private Component title;
    private Component subtitle;
    private Component overlayMessage;
    private int titleTicks;
    private int overlayTicks;
    private int fadeIn = 10, stay = 70, fadeOut = 20;

    public void setTimes(int fadeIn, int stay, int fadeOut) {
        this.fadeIn = fadeIn;
        this.stay = stay;
        this.fadeOut = fadeOut;
    }

    public void setTitle(Component text) {
        title = text;
        titleTicks = fadeIn + stay + fadeOut;
        received.add("title: " + text.plainText());
    }

    public void setSubtitle(Component text) {
        subtitle = text;
        received.add("subtitle: " + text.plainText());
    }

    public void setOverlayMessage(Component text) {
        overlayMessage = text;
        overlayTicks = 60;
        received.add("action bar: " + text.plainText());
    }

    public void addChat(Component text) {
        received.add("chat: " + text.plainText());
    }

    /** What is on screen now besides the HUD layers. */
    public List<String> shown() {
        List<String> lines = new ArrayList<>();
        if (titleTicks > 0 && title != null) lines.add("title: " + title.plainText());
        if (titleTicks > 0 && subtitle != null) lines.add("subtitle: " + subtitle.plainText());
        if (overlayTicks > 0) lines.add("action bar: " + overlayMessage.plainText());
        return lines;
    }

    public void tick() {
        if (titleTicks > 0 && --titleTicks == 0) subtitle = null;
        if (overlayTicks > 0) overlayTicks--;
    }
}
