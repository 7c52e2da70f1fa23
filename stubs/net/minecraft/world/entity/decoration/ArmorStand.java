// Stand-in for Minecraft's ArmorStand (host, not shipped here): a living stand that wears items and holds an arm pose.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.Rotations;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    private Rotations rightArmPose = new Rotations(-15.0F, 0.0F, 10.0F);

    public ArmorStand(Level level, double x, double y, double z) {
        super(EntityType.ARMOR_STAND, level);
        setPos(x, y, z);
    }

    public void setRightArmPose(Rotations pose) { this.rightArmPose = pose; }
}
