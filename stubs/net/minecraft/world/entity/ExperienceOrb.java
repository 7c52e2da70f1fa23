// Stand-in for Minecraft's ExperienceOrb (host, not shipped here): orbs of experience worth a total amount.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ExperienceOrb extends Entity {
    private static final int[] SIZES = {2477, 1237, 617, 307, 149, 73, 37, 17, 7, 3, 1};
    private final int value;

    private ExperienceOrb(Level level, Vec3 pos, int value) {
        super(EntityType.EXPERIENCE_ORB, level);
        this.value = value;
        setPos(pos.x, pos.y, pos.z);
    }

    public int getValue() { return value; }

    /** Splits the amount into orbs, largest first, and adds them at pos. */
    public static void award(ServerLevel level, Vec3 pos, int amount) {
        while (amount > 0) {
            int value = 1;
            for (int size : SIZES) {
                if (size <= amount) {
                    value = size;
                    break;
                }
            }
            level.addFreshEntity(new ExperienceOrb(level, pos, value));
            amount -= value;
        }
    }
}
