// Stand-in for Minecraft's BossEvent (host, not shipped here): a boss bar's name, progress, colour, overlay and sky flag.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private Component name;
    private float progress = 1.0F;
    private final BossBarColor color;
    private final BossBarOverlay overlay;
    private boolean darkenScreen;

    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public void setName(Component name) { this.name = name; }

    public float getProgress() { return progress; }

    public void setProgress(float progress) { this.progress = progress; }

    public BossEvent setDarkenScreen(boolean darken) {
        this.darkenScreen = darken;
        return this;
    }

    @Override
    public String toString() {
        return String.format("%s [%.1f%%, %s, %s%s]", name.plainText(), progress * 100, color, overlay, darkenScreen ? ", darkened sky" : "");
    }

    /**
     * Only BLUE exists here; Minecraft's BossBarColor has seven colours, and its BossBarOverlay
     * also has PROGRESS and other NOTCHED values.
     */
    public enum BossBarColor {
        BLUE
    }

    public enum BossBarOverlay {
        NOTCHED_10
    }
}
