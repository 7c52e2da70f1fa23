// Stand-in for a Forge registry (host, not shipped here): ids to objects and back.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    public void register(ResourceLocation id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration of " + id);
        byId.put(id, value);
        ids.put(value, id);
    }

    /**
     * An unknown id gives null here, while Forge's item registry falls back to air.
     */
    public T getValue(ResourceLocation id) { return byId.get(id); }

    public ResourceLocation getKey(T value) { return ids.get(value); }

    public Map<ResourceLocation, T> entries() { return byId; }
}
