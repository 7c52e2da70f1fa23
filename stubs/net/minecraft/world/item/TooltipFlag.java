// Stand-in for Minecraft's TooltipFlag (host, not shipped here): normal or advanced tooltips.
package net.minecraft.world.item;

public enum TooltipFlag {
    NORMAL
}
