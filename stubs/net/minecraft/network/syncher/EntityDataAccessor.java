// Stand-in for Minecraft's EntityDataAccessor (host, not shipped here): the key of one synced value.
package net.minecraft.network.syncher;

public final class EntityDataAccessor<T> {
}
