// Stand-in for Forge's FMLJavaModLoadingContext (host, not shipped here): hands a mod its own mod bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private final IEventBus modEventBus = new IEventBus();

    public IEventBus getModEventBus() { return modEventBus; }
}
