// Stand-in for Minecraft's PathfinderMob (host, not shipped here): a mob that walks to places.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /** Walks straight toward the point at MOVEMENT_SPEED times the modifier, facing it. */
    public void walkTowards(Vec3 point, double speedModifier) {
        Vec3 dir = new Vec3(point.x - getX(), 0, point.z - getZ()).normalize();
        double speed = getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier;
        setDeltaMovement(dir.x * speed, getDeltaMovement().y, dir.z * speed);
    }
}
