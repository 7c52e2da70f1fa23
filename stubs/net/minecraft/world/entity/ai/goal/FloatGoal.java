// Stand-in for Minecraft's FloatGoal (host, not shipped here): swims up in water, and the stand-in has no water.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/**
 * Never starts here, unlike Minecraft, where it runs while the mob is in water.
 */
public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {
    }

    @Override
    public boolean canUse() { return false; }
}
