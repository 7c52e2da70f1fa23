// Stand-in for Minecraft's ItemEntity (host, not shipped here): a dropped stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.ITEM, level);
        this.stack = stack;
        setPos(x, y, z);
        // No random sideways push here, unlike Minecraft.
        setDeltaMovement(0, 0.2, 0);
    }

    public ItemStack getItem() { return stack; }

    @Override
    protected double getGravity() { return 0.04; }
}
