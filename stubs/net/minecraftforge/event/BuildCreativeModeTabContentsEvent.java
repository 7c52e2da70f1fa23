// Stand-in for Forge's BuildCreativeModeTabContentsEvent (host, not shipped here): posted once per tab; accepted items go in it.
package net.minecraftforge.event;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class BuildCreativeModeTabContentsEvent {
    private final CreativeModeTab tab;

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab) {
        this.tab = tab;
    }

    public CreativeModeTab getTabKey() { return tab; }

    public void accept(Item item) { tab.items.add(item); }
}
