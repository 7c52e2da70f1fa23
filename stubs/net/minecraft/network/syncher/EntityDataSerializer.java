// Stand-in for Minecraft's EntityDataSerializer (host, not shipped here): the type of a synced value; nothing crosses a network here.
package net.minecraft.network.syncher;

public final class EntityDataSerializer<T> {
}
