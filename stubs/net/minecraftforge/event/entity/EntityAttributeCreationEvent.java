// Stand-in for Forge's EntityAttributeCreationEvent (host, not shipped here): fills the attribute table living entities read.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

public class EntityAttributeCreationEvent {
    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        DefaultAttributes.put(type, supplier);
    }
}
