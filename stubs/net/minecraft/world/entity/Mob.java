// Stand-in for Minecraft's Mob (host, not shipped here): goals and targets, melee hits, equipment drops.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private boolean noAi;
    protected int xpReward;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    protected void registerGoals() {
    }

    public LivingEntity getTarget() { return target; }

    public void setTarget(LivingEntity target) { this.target = target; }

    public boolean isNoAi() { return noAi; }

    public void setNoAi(boolean noAi) { this.noAi = noAi; }

    public void setDropChance(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }

    /** Hits the target with the ATTACK_DAMAGE attribute as a mob attack. */
    public boolean doHurtTarget(Entity target) {
        return target.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    /** Each worn or held item drops with its drop chance (0.085 unless set). */
    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean causedByPlayer) {
        super.dropCustomDeathLoot(level, source, causedByPlayer);
        // Here causedByPlayer is ignored and a new one-item stack drops; Minecraft drops the worn
        // stack itself, and only on a player kill unless the chance is above 1.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            if (!stack.isEmpty() && random.nextFloat() < dropChances.getOrDefault(slot, 0.085F)) spawnAtLocation(stack.getItem());
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (!noAi && isAlive()) {
            targetSelector.tick();
            goalSelector.tick();
        }
    }
}
