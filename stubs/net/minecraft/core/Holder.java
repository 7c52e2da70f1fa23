// Stand-in for Minecraft's Holder (host, not shipped here): a registry value with its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;

    public Holder(ResourceKey<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public boolean is(ResourceKey<T> other) { return key == other; }

    public T value() { return value; }
}
