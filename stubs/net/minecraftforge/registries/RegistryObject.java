// Stand-in for Forge's RegistryObject (host, not shipped here): a handle filled in the registry phase.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    ResourceLocation id() { return id; }

    void bind(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Registry object " + id + " is not registered yet");
        return value;
    }
}
