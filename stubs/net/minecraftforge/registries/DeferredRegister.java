// Stand-in for Forge's DeferredRegister (host, not shipped here): entries created in the host's registry phase.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(ForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        // A repeated name is not rejected here, unlike Forge, which throws on a duplicate
        // registration.
        RegistryObject<I> handle = new RegistryObject<>(ResourceLocation.fromNamespaceAndPath(modid, name));
        entries.put(handle, supplier);
        return handle;
    }

    public void register(IEventBus bus) {
        // Calling this twice adds a second listener; Forge refuses a second bus.
        bus.addListener(this::onRegister);
    }

    @SuppressWarnings("unchecked")
    private void onRegister(RegisterEvent event) {
        if (event.getRegistry() != registry) return;
        for (Map.Entry<RegistryObject<? extends T>, Supplier<? extends T>> e : entries.entrySet()) {
            T value = e.getValue().get();
            registry.register(e.getKey().id(), value);
            ((RegistryObject<T>) e.getKey()).bind(value);
        }
    }
}
