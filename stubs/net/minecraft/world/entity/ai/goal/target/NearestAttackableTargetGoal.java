// Stand-in for Minecraft's NearestAttackableTargetGoal (host, not shipped here): targets the nearest survival player within 35 blocks.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    /**
     * The range is fixed here; Minecraft's goal uses the mob's FOLLOW_RANGE attribute and searches
     * only on randomly chosen ticks.
     */
    private static final double RANGE = 35.0;
    private final Mob mob;
    private final Class<T> targetType;

    /** The stand-in has no line of sight, so mustSee changes nothing. */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        this.mob = mob;
        this.targetType = targetType;
    }

    private boolean attackable(LivingEntity e) {
        return e.isAlive() && !(e instanceof Player p && (p.isCreative() || p.isSpectator())) && mob.distanceToSqr(e) <= RANGE * RANGE;
    }

    private T nearest() {
        return mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(RANGE), this::attackable).stream()
                .min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
    }

    @Override
    public boolean canUse() { return nearest() != null; }

    @Override
    public boolean canContinueToUse() {
        return mob.getTarget() != null && attackable(mob.getTarget());
    }

    @Override
    public void start() { mob.setTarget(nearest()); }

    @Override
    public void stop() { mob.setTarget(null); }
}
