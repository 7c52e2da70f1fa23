// Stand-in for Forge's RegisterEvent (host, not shipped here): the registry phase, posted once per registry.
package net.minecraftforge.registries;

public class RegisterEvent {
    private final ForgeRegistry<?> registry;

    public RegisterEvent(ForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public ForgeRegistry<?> getRegistry() { return registry; }
}
