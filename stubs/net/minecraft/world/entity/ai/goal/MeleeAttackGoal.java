// Stand-in for Minecraft's MeleeAttackGoal (host, not shipped here): walks to the target and hits it every 20 ticks within reach.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private int cooldown;

    /** The stand-in's mobs always know where their target is, so followEvenIfNotSeen changes nothing. */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive();
    }

    @Override
    public boolean canContinueToUse() { return canUse(); }

    /** The first hit comes a full cooldown after the goal starts. */
    @Override
    public void start() { cooldown = 20; }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        double reach = mob.getBoundingBox().maxX - mob.getBoundingBox().minX + 1.0;
        if (mob.distanceToSqr(target) > reach * reach) mob.walkTowards(target.position(), speedModifier);
        if (cooldown > 0) cooldown--;
        else if (mob.distanceToSqr(target) <= reach * reach) {
            mob.doHurtTarget(target);
            cooldown = 20;
        }
    }
}
