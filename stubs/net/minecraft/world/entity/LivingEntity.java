// Stand-in for Minecraft's LivingEntity (host, not shipped here): attributes, health and damage, effects, equipment, body rotations.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Keeps attributes, health, effects, equipment and rotations and ticks them; unlike the game, hurt
 * here lands every hit at once, with no invulnerability ticks, knockback, shield block or
 * absorption.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private int deathTime;
    private LivingEntity lastHurtByMob;
    public int hurtTime;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();

    /** Fails, as the game does, for a type whose attributes were never registered. */
    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type).createInstances();
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.ARMOR, 0.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.0)
                .add(Attributes.MOVEMENT_SPEED, 0.7)
                .add(Attributes.SCALE, 1.0);
    }

    // ── Attributes ──

    public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Attribute attribute) { return attributes.get(attribute).getValue(); }

    @Override
    public float getScale() { return (float) getAttributeValue(Attributes.SCALE); }

    // ── Health and damage ──

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0.0F, Math.min(health, getMaxHealth())); }

    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }

    public boolean isDeadOrDying() { return health <= 0.0F; }

    @Override
    public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }

    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }

    /** Health falls by the amount, less armour (unless magic) and Resistance; at 0 the entity dies. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerable() || isDeadOrDying()) return false;
        if (!source.bypassesArmor()) hurtArmor(amount);
        amount = getDamageAfterArmorAbsorb(source, amount);
        MobEffectInstance resistance = effects.get(MobEffects.DAMAGE_RESISTANCE);
        if (resistance != null) amount *= Math.max(0.0F, 1.0F - 0.2F * (resistance.getAmplifier() + 1));
        if (source.getEntity() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        hurtTime = 10;
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    /** What is left of a hit after armour (magic passes it); it wears nothing, so a check may ask it. */
    protected float getDamageAfterArmorAbsorb(DamageSource source, float amount) {
        if (source.bypassesArmor()) return amount;
        // Unlike the game, armour cuts a fixed share, min(armour, 20)/25, ignoring toughness and
        // hit size: 10 armour turns 10 damage into 6, where the game gives 8.
        return amount * (1.0F - Math.min(20.0F, (float) getAttributeValue(Attributes.ARMOR)) / 25.0F);
    }

    /** Armour worn takes its share of a hit; only players wear damageable armour here. */
    protected void hurtArmor(float amount) {
    }

    public void die(DamageSource source) {
        // The game's death also drops the loot table and experience; here only custom loot drops.
        if (level() instanceof ServerLevel serverLevel) dropCustomDeathLoot(serverLevel, source, source.getEntity() instanceof Player);
    }

    /** Drops beyond the loot table; plain living entities have none. */
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean causedByPlayer) {
    }

    // ── Effects ──

    public boolean addEffect(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        // Unlike the game, a weaker level is refused outright rather than kept hidden for later.
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) return false;
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    // ── Equipment ──

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }

    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    // ── Ticking ──

    @Override
    public void tick() {
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        super.tick();
        if (hurtTime > 0) hurtTime--;
        effects.values().removeIf(e -> !e.tickDown());
        double dx = getX() - xo, dz = getZ() - zo;
        walkAnimation.update((float) Math.sqrt(dx * dx + dz * dz));
        if (isDeadOrDying() && ++deathTime >= 20 && !(this instanceof Player)) discard();
    }
}
