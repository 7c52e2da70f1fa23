// Stand-in for Minecraft's HurtByTargetGoal (host, not shipped here): targets whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class HurtByTargetGoal extends Goal {
    private final PathfinderMob mob;

    public HurtByTargetGoal(PathfinderMob mob) {
        this.mob = mob;
    }

    @Override
    public boolean canUse() {
        // No hurt timestamp check here, unlike Minecraft.
        LivingEntity attacker = mob.getLastHurtByMob();
        return attacker != null && attacker.isAlive() && attacker != mob.getTarget();
    }

    @Override
    public void start() { mob.setTarget(mob.getLastHurtByMob()); }
}
