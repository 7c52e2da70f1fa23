// Stand-in for Minecraft's CreativeModeTab (host, not shipped here): a named tab and the items put in it.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

public class CreativeModeTab {
    private final String name;
    public final List<Item> items = new ArrayList<>();

    public CreativeModeTab(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return name; }
}
