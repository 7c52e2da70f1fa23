// Stand-in for Minecraft's CreativeModeTabs (host, not shipped here): the tabs the mod fills.
package net.minecraft.world.item;

import java.util.List;

public final class CreativeModeTabs {
    private CreativeModeTabs() {}

    public static final CreativeModeTab COMBAT = new CreativeModeTab("Combat");
    public static final CreativeModeTab SPAWN_EGGS = new CreativeModeTab("Spawn Eggs");

    public static List<CreativeModeTab> allTabs() { return List.of(COMBAT, SPAWN_EGGS); }
}
