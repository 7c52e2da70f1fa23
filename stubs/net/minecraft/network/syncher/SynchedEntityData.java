// Stand-in for Minecraft's SynchedEntityData (host, not shipped here): an entity's synced values; server and client share the entity here.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private final Map<EntityDataAccessor<?>, Object> values;

    private SynchedEntityData(Map<EntityDataAccessor<?>, Object> values) {
        this.values = values;
    }

    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Entity data was never defined");
        return (T) values.get(key);
    }

    /**
     * Only stores the value; Minecraft's version, when the value changes, also marks it dirty for
     * sending and calls the entity's onSyncedDataUpdated.
     */
    public <T> void set(EntityDataAccessor<T> key, T value) {
        get(key);
        values.put(key, value);
    }

    public static class Builder {
        private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            values.put(key, value);
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(values); }
    }
}
