// Stand-in for Minecraft's DefaultAttributes (host, not shipped here): the attribute table that living entities read.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Only players and armour stands start registered here, unlike the game's table of every living
 * type.
 */
public final class DefaultAttributes {
    private DefaultAttributes() {}

    private static final Map<EntityType<?>, AttributeSupplier> TABLE = new HashMap<>();

    static {
        TABLE.put(EntityType.PLAYER, LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1).build());
        TABLE.put(EntityType.ARMOR_STAND, LivingEntity.createLivingAttributes().build());
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        TABLE.put(type, supplier);
    }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = TABLE.get(type);
        if (supplier == null) throw new IllegalStateException("Entity type " + type + " has no attributes registered");
        return supplier;
    }
}
