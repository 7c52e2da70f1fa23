// Stand-in for Minecraft's EntityDataSerializers (host, not shipped here): the synced value types the mod uses.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    private EntityDataSerializers() {}

    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>();
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>();
}
