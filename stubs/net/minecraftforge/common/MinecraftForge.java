// Stand-in for Forge's MinecraftForge (host, not shipped here): the game event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    private MinecraftForge() {}

    public static final IEventBus EVENT_BUS = new IEventBus();
}
