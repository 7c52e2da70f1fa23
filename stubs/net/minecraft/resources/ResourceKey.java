// Stand-in for Minecraft's ResourceKey (host, not shipped here): one interned key per id, so == compares.
package net.minecraft.resources;

import java.util.HashMap;
import java.util.Map;

public final class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> KEYS = new HashMap<>();
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation location) {
        this.location = location;
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(String registry, ResourceLocation location) {
        return (ResourceKey<T>) KEYS.computeIfAbsent(registry + "/" + location, k -> new ResourceKey<>(location));
    }

    public ResourceLocation location() { return location; }

    @Override
    public String toString() { return location.toString(); }
}
