/*
 * Runs a scripted boss fight from a Monster's server tick. The fight has a 140-tick spawn
 * cutscene, then a loop of five phase-one attacks of 241 ticks each. At half health a one-time
 * meteor transition enables phase two, where random attacks are split by cooldowns and stagger
 * windows. A 200-tick death cutscene then puts recorded blocks back, grants rewards and removes
 * the entity. Each attack method is called once per tick and picks its step from the shared
 * phaseTick counter. Spawned falling blocks and armor stands sit in owned lists that
 * cleanupPhaseEntities discards, and corruptedBlocks keeps each changed position's first state for
 * restoration.
 */
package com.example.entity;

import com.example.ExampleMod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Rotations;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Movement goals are gated by the fight state kept in the fields below, and attacks come only from
 * tick. Melee hits on players go through damagePlayerWithArmorPreservation rather than the vanilla
 * hit.
 */
public class OmegaBossEntity extends Monster {
    /**
     * Spawn cutscene counter, copied from ticksSinceSpawn and capped at 140. Because it is
     * synched, isCutsceneActive gives the same answer on client and server, and the value 140
     * marks the cutscene as over.
     */
    private static final EntityDataAccessor<Integer> CUTSCENE_TICKS = SynchedEntityData.defineId(OmegaBossEntity.class, EntityDataSerializers.INT);
    /**
     * Set true only at phaseTick 55 of the half-health transition and never cleared. isPhase2
     * reads it to switch tick from the five-attack rotation to the eight phase-two attacks and to
     * start terrain corruption.
     */
    private static final EntityDataAccessor<Boolean> PHASE_2_ACTIVE = SynchedEntityData.defineId(OmegaBossEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Client-visible copy of deathCutsceneTicks, written on each cutscene tick.
     * isDeathCutsceneActive reads this synched value rather than the server field.
     */
    private static final EntityDataAccessor<Integer> DEATH_CUTSCENE_TICKS = SynchedEntityData.defineId(OmegaBossEntity.class, EntityDataSerializers.INT);
    /**
     * Progress is written from health in tick, and viewers are added and removed through
     * startSeenByPlayer and stopSeenByPlayer. It is emptied and renamed when the death cutscene
     * starts.
     */
    private final ServerBossEvent bossBar;
    /**
     * Incremented once per tick on both sides and never reset. Its first 140 values are the spawn
     * cutscene clock; afterwards it serves as a modulo clock for footsteps and phase-two
     * particles.
     */
    private int ticksSinceSpawn = 0;
    /**
     * Phase-one attack index, 0 to 4, stepped by (attackPhase + 1) % 5 whenever phaseTick passes
     * 240.
     */
    private int attackPhase = 0;
    /**
     * Step clock shared by whichever attack or transition is running. tick increments it before
     * dispatching, so an attack's first call sees 1 and a step keyed on 5 fires on the fifth call.
     * It is reset to 0 by the phase-one rotation, by finishPhase2Attack and at both ends of the
     * half-health transition.
     */
    private int phaseTick = 0;
    /**
     * One-way latch: once the half-health check fires it stays true, so staying below half health
     * does not restart the transition.
     */
    private boolean phase2Triggered = false;
    /**
     * True from the half-health crossing until the transition reaches phaseTick 195. While it is
     * set, tick runs only executeHalfHealthMeteor and every gated goal refuses to start or
     * continue.
     */
    private boolean executingHalfHealthMeteor = false;
    /**
     * -1 means not yet recorded. The first server tick stores the world's day time here so the
     * death cutscene or die can set the clock back after the fight changed it.
     */
    private long preFightTimeOfDay = -1L;
    /**
     * Server-side death cutscene counter; 0 means not started. startDeathCutscene sets it to 1 and
     * refuses to run again while it is above 0.
     */
    private int deathCutsceneTicks = 0;
    /**
     * Maps each position an attack replaced or emptied to its original block state. Writers only
     * insert when the key is absent, so a spot changed twice is still restored to its first
     * recorded state.
     */
    private final Map<BlockPos, BlockState> corruptedBlocks = new HashMap<>();
    /**
     * Blade stands of the judgment-blades attack. This list and the five below are owned by the
     * boss, and cleanupPhaseEntities empties all six with discards.
     */
    private final List<ArmorStand> floatingBlades = new ArrayList<>();
    private final List<FallingBlockEntity> vortexBlocks = new ArrayList<>();
    /**
     * Blocks of the newest meteor cluster. spawnColossalMeteorCluster clears and refills it, and
     * both meteor attacks discard it on impact.
     */
    private final List<FallingBlockEntity> activeMeteorBlocks = new ArrayList<>();
    private final List<FallingBlockEntity> singularityBlocks = new ArrayList<>();
    private final List<FallingBlockEntity> satelliteBlocks = new ArrayList<>();
    private final List<ArmorStand> phantomEntities = new ArrayList<>();
    /**
     * Selects the phase-two switch case, 0 to 7. Its starting value 0 makes the heatseeking meteor
     * the first phase-two attack, and finishPhase2Attack never picks the same index twice in a
     * row.
     */
    private int phase2AttackIndex = 0;
    /**
     * Idle ticks left before the next phase-two attack may step: 40 after the transition and 50
     * after each attack.
     */
    private int phase2CooldownTicks = 0;
    /**
     * Vulnerability countdown, set only by the two attacks that end in a slam, to 70 and 75 ticks.
     * While it is positive, hurt scales damage by 1.5, all gated goals stop and tick freezes
     * phase-two attacks.
     */
    private int staggerTicks = 0;
    public boolean isStaggered() { return staggerTicks > 0; }

    /**
     * Spawns a red dust telegraph ring at (cx, y, cz) with the given radius and particle count.
     * Used to warn players of incoming area attacks.
     */
    private void spawnTelegraphRing(ServerLevel world, double cx, double y, double cz, double radius, int count) {
        // One dust option of size 1.4 is built per call and reused for every point of the ring.
        DustParticleOptions redDust = new DustParticleOptions(new Vector3f(1.0f, 0.15f, 0.15f), 1.4f);
        for (int i = 0; i < count; i++) {
            // Points are spaced evenly by angle: with count 24 each step is 15 degrees, so larger
            // radii spread the same number of points thinner.
            double angle = i * Math.PI * 2.0 / count;
            double rx = cx + Math.cos(angle) * radius;
            double rz = cz + Math.sin(angle) * radius;
            // Each point sends one particle with no spread or speed, raised 0.15 above y so it
            // sits just over the ground instead of inside it.
            world.sendParticles(redDust, rx, y + 0.15, rz, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Target point shared by the attack methods. Each attack overwrites it at its own start step,
     * so a value left by an earlier attack can still be present before then; readers also test it
     * for null.
     */
    private Vec3 cachedTargetPos = null;
    /**
     * Travel direction of the ice snake, set together with its origin at phaseTick 5 and read only
     * by executeGlacialIceSnake.
     */
    private Vec3 cachedDirection = null;

    public OmegaBossEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        // The bar has ten notches and the darken-screen flag set. The cast back to ServerBossEvent
        // is needed because setDarkenScreen returns the BossEvent supertype.
        this.bossBar = (ServerBossEvent) new ServerBossEvent(Component.literal("§9§l✦ §b§lDRAGONS'§d§lSOUL §9§l✦"), BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.NOTCHED_10).setDarkenScreen(true);
        this.xpReward = 2500;
        this.setCustomName(Component.literal("§9§l✦ §b§lDragons'§d§lSoul §9§l✦"));
        this.setCustomNameVisible(true);
        // The main hand is set explicitly empty and the off hand holds an end crystal. The
        // off-hand drop chance of 0 keeps the crystal out of death drops.
        this.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.AIR));
        this.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.END_CRYSTAL));
        this.setDropChance(EquipmentSlot.OFFHAND, 0.0f);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // The base entity data must be defined before the three entries below. Their starting
        // values mean that no cutscene has begun and phase two is off.
        super.defineSynchedData(builder);
        builder.define(CUTSCENE_TICKS, 0);
        builder.define(PHASE_2_ACTIVE, false);
        builder.define(DEATH_CUTSCENE_TICKS, 0);
    }

    public int getCutsceneTicks() { return this.entityData.get(CUTSCENE_TICKS); }
    /**
     * Active for counter values 1 to 139 only. 0 is before the first tick, and 140, written on the
     * last cutscene tick and kept afterwards, counts as finished, so hurt and the goals unlock on
     * that tick.
     */
    public boolean isCutsceneActive() { int t = getCutsceneTicks(); return t > 0 && t < 140; }
    public int getDeathCutsceneTicks() { return this.entityData.get(DEATH_CUTSCENE_TICKS); }
    /**
     * Unlike the spawn check, this range includes 200, the tick on which executeDeathCutscene
     * grants rewards and discards the entity.
     */
    public boolean isDeathCutsceneActive() { int t = getDeathCutsceneTicks(); return t > 0 && t <= 200; }
    public boolean isPhase2() { return this.entityData.get(PHASE_2_ACTIVE); }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Both cutscenes refuse damage outright, returning false before the stagger bonus or any
        // health math runs.
        if (isCutsceneActive() || isDeathCutsceneActive()) return false;
        // 1.5x damage while the spirit is staggered after terrain-smashing attacks
        if (isStaggered()) {
            amount *= 1.5f;
            this.level().playSound(null, this.getX(), this.getY(), this.getZ(),
                    SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.HOSTILE, 1.8f, 0.8f);
        }
        // Predicts a lethal hit from armor absorption alone, applied to the possibly boosted
        // amount. A lethal hit is swallowed and starts the death cutscene, so health is held at 1
        // instead of reaching 0. Example: 10 health and a hit of 12 after armor gives 10 - 12 =
        // -2, which takes this branch.
        if (this.getHealth() - this.getDamageAfterArmorAbsorb(source, amount) <= 0.0f) {
            startDeathCutscene();
            return false;
        }
        // Hits that do not kill go through the normal damage path, which applies the armor
        // reduction for real.
        return super.hurt(source, amount);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel world, DamageSource source, boolean causedByPlayer) {
        // Adds one core item after the standard loot; the off-hand crystal stays out because of
        // its zero drop chance.
        super.dropCustomDeathLoot(world, source, causedByPlayer);
        this.spawnAtLocation(ExampleMod.OMEGA_CORE.get());
    }

    @Override
    protected void registerGoals() {
        // Priority 0 keeps the boss swimming upward in liquids. This goal carries none of the
        // gates added to the goals below.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Melee chase at 1.3 times speed; false means the goal does not keep following a target it
        // cannot see. Both overrides block starting and continuing during either cutscene, the
        // half-health transition and stagger, so the boss stays put for those scripted moments.
        this.goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.3D, false) {
            @Override public boolean canUse() { return !OmegaBossEntity.this.isCutsceneActive() && !OmegaBossEntity.this.isDeathCutsceneActive() && !OmegaBossEntity.this.executingHalfHealthMeteor && !OmegaBossEntity.this.isStaggered() && super.canUse(); }
            @Override public boolean canContinueToUse() { return !OmegaBossEntity.this.isCutsceneActive() && !OmegaBossEntity.this.isDeathCutsceneActive() && !OmegaBossEntity.this.executingHalfHealthMeteor && !OmegaBossEntity.this.isStaggered() && super.canContinueToUse(); }
        });
        // Retaliation targeting is not gated, so a hit taken inside a gated window still sets the
        // target that the gated goals resume with.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Player targeting needs line of sight (the true argument) and carries the same four gates
        // as the melee goal.
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true) {
            @Override public boolean canUse() { return !OmegaBossEntity.this.isCutsceneActive() && !OmegaBossEntity.this.isDeathCutsceneActive() && !OmegaBossEntity.this.executingHalfHealthMeteor && !OmegaBossEntity.this.isStaggered() && super.canUse(); }
            @Override public boolean canContinueToUse() { return !OmegaBossEntity.this.isCutsceneActive() && !OmegaBossEntity.this.isDeathCutsceneActive() && !OmegaBossEntity.this.executingHalfHealthMeteor && !OmegaBossEntity.this.isStaggered() && super.canContinueToUse(); }
        });
    }

    /**
     * Half of the 900 maximum health, 450, triggers the transition. Scale 3.5 equals the final
     * size reached by the spawn-cutscene growth, and knockback resistance 1.0 cancels knockback
     * entirely.
     */
    public static AttributeSupplier.Builder createOmegaBossAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 900.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.38D)
                .add(Attributes.ATTACK_DAMAGE, 12.0D)
                .add(Attributes.ARMOR, 25.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)
                .add(Attributes.SCALE, 3.5D);
    }

    @Override
    public void tick() {
        // The superclass tick runs first, so velocity set later in this method is applied by the
        // next tick's movement.
        super.tick();
        this.ticksSinceSpawn++;
        // The client only refreshes its copy of the bar progress. All attacks, terrain edits and
        // cutscene logic below run on the server alone, so the cast below always sees a
        // ServerLevel.
        if (this.level().isClientSide()) {
            this.bossBar.setProgress(this.getHealth() / this.getMaxHealth());
            return;
        }
        ServerLevel serverWorld = (ServerLevel) this.level();

        // Records the clock once, before the spawn cutscene changes it at tick 65.
        if (this.preFightTimeOfDay == -1L) {
            this.preFightTimeOfDay = serverWorld.getDayTime();
        }

        // Once the death cutscene has started it drives every tick until the boss is removed
        if (this.isDeathCutsceneActive()) {
            this.executeDeathCutscene(serverWorld);
            return;
        }
        // Catch-all for any source that brought health to zero without going through hurt()
        if (this.getHealth() <= 0.0f && !this.isDeathCutsceneActive()) {
            this.startDeathCutscene();
            this.executeDeathCutscene(serverWorld);
            return;
        }

        // Spawn cutscene for ticks 1 to 140. The boss is invulnerable and without AI while its
        // counter syncs to clients, and every path through the block returns before any fight
        // logic.
        if (ticksSinceSpawn <= 140) {
            this.entityData.set(CUTSCENE_TICKS, ticksSinceSpawn);
            this.setInvulnerable(true);
            this.setNoAi(true);

            // With physics off, a small upward velocity each tick lets the boss drift up through
            // blocks. hasImpulse marks the velocity change for sending to clients.
            this.noPhysics = true;
            this.setDeltaMovement(0.0D, 0.04D, 0.0D);
            this.hasImpulse = true;

            // Scale grows linearly from 1.0 toward 3.5 over the 140 ticks. At tick 70 it is 1 +
            // 0.5 × 2.5 = 2.25, and at tick 140 exactly 3.5; Math.min caps it at the attribute's
            // fight value.
            double scaleVal = Math.min(3.5D, 1.0D + (ticksSinceSpawn / 140.0D) * 2.5D);
            this.getAttribute(Attributes.SCALE).setBaseValue(scaleVal);

            serverWorld.sendParticles(ExampleMod.SPAWN_AURA.get(), this.getX(), this.getY() + 0.1, this.getZ(), 2, 0.8, 0.0, 0.8, 0.0);
            serverWorld.sendParticles(ExampleMod.VOID_RIFT.get(), this.getX(), this.getY() + 1.4, this.getZ(), 3, 1.2, 0.8, 1.2, 0.01);

            // Players within 100 blocks (10000 is 100 squared) get Resistance amplifier 4 for 40
            // ticks. It is reapplied every tick so it never runs out, and their fall distance is
            // zeroed each tick.
            for (ServerPlayer player : serverWorld.players()) {
                if (player.distanceToSqr(this) < 10000.0D) {
                    player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 40, 4, false, false));
                    player.fallDistance = 0.0F;
                }
            }

            // At tick 65 the day time is set and two tones play. Players within 400 blocks (160000
            // is 400 squared) receive a title with 10 ticks of fade-in, 50 of stay and 20 of
            // fade-out; the timing packet goes first so it applies to the texts that follow.
            if (ticksSinceSpawn == 65) {
                serverWorld.setDayTime(23600L);
                serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.BELL_RESONATE, SoundSource.HOSTILE, 4.0f, 0.7f);
                serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.HOSTILE, 3.5f, 0.8f);

                for (ServerPlayer player : serverWorld.players()) {
                    if (player.distanceToSqr(this) < 160000.0D) {
                        player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 50, 20));
                        player.connection.send(new ClientboundSetTitleTextPacket(Component.literal("§b§l✦  §d§lD R A G O N S '   S O U L  §b§l✦")));
                        player.connection.send(new ClientboundSetSubtitleTextPacket(Component.literal("§3§oThe Corrupted Riftwalker awakens at dawn...")));
                    }
                }
            }

            // Final cutscene tick: physics, vulnerability and AI come back, and the drift velocity
            // is zeroed before the roar and explosion burst.
            if (ticksSinceSpawn == 140) {
                this.noPhysics = false;
                this.setInvulnerable(false);
                this.setNoAi(false);
                this.setDeltaMovement(0.0D, 0.0D, 0.0D);
                this.hasImpulse = true;
                serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 5.0f, 0.5f);
                serverWorld.sendParticles(ParticleTypes.EXPLOSION_EMITTER, this.getX(), this.getY() + 1.0, this.getZ(), 3, 1.0, 1.0, 1.0, 0.0);
            }
            return;
        }

        // Past tick 140 the counter must read exactly 140 so that isCutsceneActive stays false. If
        // it holds any other value, this writes 140 and also turns physics, vulnerability and AI
        // back on.
        if (this.getCutsceneTicks() != 140) {
            this.noPhysics = false;
            this.entityData.set(CUTSCENE_TICKS, 140);
            this.setInvulnerable(false);
            this.setNoAi(false);
        }

        // Footstep sounds play on every tenth value of ticksSinceSpawn while the walk animation is
        // moving, not on each step.
        if (this.walkAnimation.isMoving()) {
            if (this.ticksSinceSpawn % 10 == 0) {
                serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.IRON_GOLEM_STEP, SoundSource.HOSTILE, 1.6f, 0.5f);
                serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.AMETHYST_BLOCK_STEP, SoundSource.HOSTILE, 1.2f, 0.7f);
            }
        }

        if (!isCutsceneActive() && !isDeathCutsceneActive()) {
            LivingEntity lookTarget = this.getTarget();
            // Without a living target, the boss faces the nearest player within 60 blocks, if
            // there is one.
            if (lookTarget == null || !lookTarget.isAlive()) {
                lookTarget = serverWorld.getNearestPlayer(this, 60.0D);
            }

            if (lookTarget != null && lookTarget.isAlive()) {
                double dx = lookTarget.getX() - this.getX();
                double dz = lookTarget.getZ() - this.getZ();
                // atan2(dz, dx) measures from the +X axis, and subtracting 90 converts that to
                // Minecraft yaw, where 0 faces +Z. A player at dx = 0, dz = 5 gives 90 - 90 = 0.
                float targetYaw = (float)(Mth.atan2(dz, dx) * (180.0D / Math.PI)) - 90.0F;

                double dy = lookTarget.getEyeY() - this.getEyeY();
                double hDist = Math.sqrt(dx * dx + dz * dz);
                // Minecraft pitch is negative when looking up, hence the negated angle. The clamp
                // to ±30 limits how far the model tilts toward players directly above or below.
                float targetPitch = (float)-(Mth.atan2(dy, hDist) * (180.0D / Math.PI));
                targetPitch = Mth.clamp(targetPitch, -30.0f, 30.0f);

                // Yaw turns by at most 5 degrees per tick, and body and head yaw take the same
                // value so the model turns as one piece.
                float newYaw = stepAngle(this.getYRot(), targetYaw, 5.0F);
                this.setYRot(newYaw);
                this.yBodyRot = newYaw;
                this.yHeadRot = newYaw;

                // Pitch turns by at most 3.5 degrees per tick toward the clamped target.
                float newPitch = stepAngle(this.getXRot(), targetPitch, 3.5F);
                this.setXRot(newPitch);
            } else {
                // With no one to face, body and head yaw are set to the current yaw so they match
                // it.
                this.yBodyRot = this.getYRot();
                this.yHeadRot = this.getYRot();
            }
        }

        // Fires once when health is at or below half (450 of 900). Phase-one entities are
        // discarded and phaseTick restarts at 0 for the transition.
        if (!this.phase2Triggered && this.getHealth() <= this.getMaxHealth() * 0.5f) {
            this.phase2Triggered = true;
            this.executingHalfHealthMeteor = true;
            this.phaseTick = 0;
            cleanupPhaseEntities();
        }

        // The transition runs alone each tick. The bar is updated here because the return skips
        // the general update further down.
        if (this.executingHalfHealthMeteor) {
            executeHalfHealthMeteor(serverWorld);
            this.bossBar.setProgress(this.getHealth() / this.getMaxHealth());
            return;
        }

        // Phase-two particles and terrain corruption run before the stagger and cooldown returns.
        // The ground therefore keeps changing on every second tick even while the boss is
        // staggered or idle.
        if (this.isPhase2()) {
            if (this.ticksSinceSpawn % 3 == 0) {
                serverWorld.sendParticles(ExampleMod.MANA_SURGE.get(), this.getX(), this.getY() + 1.5, this.getZ(), 2, 0.8, 0.6, 0.8, 0.02);
                serverWorld.sendParticles(ExampleMod.COSMIC_EMBER.get(), this.getX(), this.getY() + 1.2, this.getZ(), 1, 0.5, 0.5, 0.5, 0.01);
            }
            if (this.ticksSinceSpawn % 2 == 0) {
                corruptTerrainToEnd(serverWorld);
            }
        }

        this.bossBar.setProgress(this.getHealth() / this.getMaxHealth());
        // --- Staggered vulnerability window (after terrain-smashing attacks) ---
        if (isStaggered()) {
            // The countdown drops by one per tick; the sound and the action bar fire whenever it
            // is a multiple of 20.
            staggerTicks--;
            // Halt all movement but allow gravitational settling
            this.setDeltaMovement(0.0D, -0.3D, 0.0D);
            this.hasImpulse = true;
            // Show "momentarily vulnerable" visual indicator
            if (staggerTicks % 6 == 0) {
                serverWorld.sendParticles(ParticleTypes.CRIT,
                        this.getX(), this.getY() + 3.2, this.getZ(), 3, 0.4, 0.2, 0.4, 0.02);
            }
            if (staggerTicks % 20 == 0) {
                serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(),
                        SoundEvents.IRON_GOLEM_DAMAGE, SoundSource.HOSTILE, 1.4f, 0.6f);
                // The seconds shown round up: staggerTicks 60 gives 60 / 20 + 1 = 4, and 0 gives 1
                // on the final tick.
                int secsLeft = (staggerTicks / 20) + 1;
                broadcastActionbar(serverWorld, Component.literal(
                        "§6§l✦ SPIRIT STAGGERED! ✦ §e— §f§lSTRIKE NOW! §7(" + secsLeft + "s)"));
            }
            // The end of a stagger is what finishes the two slam attacks. Their switch cases skip
            // finishPhase2Attack while staggered, so here the boss growls and moves on to the next
            // attack.
            if (staggerTicks <= 0) {
                serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(),
                        SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 3.5f, 1.1f);
                finishPhase2Attack();
            }
            return; // Freeze all attacks while vulnerable
        }

        if (this.isPhase2()) {
            // During cooldown only a particle on every eighth tick shows. phaseTick is not
            // advanced, so the next attack starts counting from 0.
            if (this.phase2CooldownTicks > 0) {
                this.phase2CooldownTicks--;
                if (this.phase2CooldownTicks % 8 == 0) {
                    serverWorld.sendParticles(ExampleMod.MANA_SURGE.get(),
                            this.getX(), this.getY() + 1.5, this.getZ(),
                            1, 0.4, 0.4, 0.4, 0.01);
                }
                return;
            }
            // phaseTick is incremented before the switch. Each case ends its attack once phaseTick
            // passes that attack's length, except cases 0 and 3, which also wait while staggered.
            this.phaseTick++;
            switch (this.phase2AttackIndex) {
                case 0:
                    executeHeatseekingMassiveMeteor(serverWorld);
                    if (this.phaseTick > 140 && !isStaggered()) finishPhase2Attack(); // stagger ends the attack
                    break;
                case 1:
                    executeCataclysmicRupture(serverWorld);
                    // Ends at phaseTick 101, after the third ring fires at 46.
                    if (this.phaseTick > 100) finishPhase2Attack();
                    break;
                case 2:
                    executeAbyssalSingularity(serverWorld);
                    // Ends at phaseTick 116, after the blast at 65.
                    if (this.phaseTick > 115) finishPhase2Attack();
                    break;
                case 3:
                    executeDragonWrathCombo(serverWorld);
                    if (this.phaseTick > 165 && !isStaggered()) finishPhase2Attack(); // stagger ends the attack
                    break;
                case 4:
                    executeAstralStarfall(serverWorld);
                    // Ends at phaseTick 96, after the fourth beam at 72.
                    if (this.phaseTick > 95) finishPhase2Attack();
                    break;
                case 5:
                    executePhantomConvergentDash(serverWorld);
                    // Ends at phaseTick 81, after the convergence burst at 50.
                    if (this.phaseTick > 80) finishPhase2Attack();
                    break;
                case 6:
                    executeVoidflameTempest(serverWorld);
                    // Ends at phaseTick 91, after the breath stream stops at 70.
                    if (this.phaseTick > 90) finishPhase2Attack();
                    break;
                case 7:
                    executeCelestialSatellites(serverWorld);
                    // Ends at phaseTick 96, after the satellites explode at 80.
                    if (this.phaseTick > 95) finishPhase2Attack();
                    break;
            }
        } else {
            // In phase one every attack gets phaseTick 0 to 240, 241 ticks in all. The attack
            // methods act only within the first 25 to 95 of them, leaving the rest to the melee
            // goal. On the tick phaseTick would reach 241, it resets to 0, the index advances
            // modulo 5 and leftover entities are discarded.
            this.phaseTick++;
            if (this.phaseTick > 240) {
                this.phaseTick = 0;
                this.attackPhase = (this.attackPhase + 1) % 5;
                cleanupPhaseEntities();
            }
            switch (this.attackPhase) {
                case 0: executeGlacialIceSnake(serverWorld); break;
                case 1: executeArcanistChaosRay(serverWorld); break;
                case 2: executeRiftWarpDash(serverWorld); break;
                case 3: executeGravitationalDebrisVortex(serverWorld); break;
                case 4: executeFloatingJudgmentBlades(serverWorld); break;
            }
        }
    }

    /**
     * Sends overlay text (the true argument puts it on the action bar) to players within 80
     * blocks, since 6400 is 80 squared. Players farther away get nothing.
     */
    private void broadcastActionbar(ServerLevel serverWorld, Component text) {
        for (ServerPlayer p : serverWorld.players()) {
            if (p.distanceToSqr(this) < 6400.0D) p.sendSystemMessage(text, true);
        }
    }

    /**
     * Moves current toward target by at most maxStep, taking the shorter way round. From 170 to
     * -170, wrapDegrees(-340) is 20, clamped to 5, giving 175 instead of a 340-degree turn the
     * other way. The result is not wrapped, so it can pass 180.
     */
    private static float stepAngle(float current, float target, float maxStep) {
        float diff = Mth.wrapDegrees(target - current);
        float step = Mth.clamp(diff, -maxStep, maxStep);
        return current + step;
    }

    /**
     * Builds a ball of glowing falling blocks centred on (center.x, spawnY, center.z). Every
     * offset in the 7 × 7 × 7 cube with x² + y² + z² ≤ 14.5 becomes a block: 125 with no
     * coordinate at ±3, plus 126 with exactly one, 251 in all.
     */
    private void spawnColossalMeteorCluster(ServerLevel serverWorld, Vec3 center, double spawnY, boolean heatseeking) {
        // The list is replaced, not appended to, so only the newest cluster is tracked.
        activeMeteorBlocks.clear();
        BlockState[] coreBlocks = {
                Blocks.SEA_LANTERN.defaultBlockState(), Blocks.OCHRE_FROGLIGHT.defaultBlockState(), Blocks.PEARLESCENT_FROGLIGHT.defaultBlockState(),
                Blocks.VERDANT_FROGLIGHT.defaultBlockState(), Blocks.GLOWSTONE.defaultBlockState(), Blocks.CRYING_OBSIDIAN.defaultBlockState(),
                Blocks.AMETHYST_BLOCK.defaultBlockState(), Blocks.BLUE_ICE.defaultBlockState(), Blocks.MAGMA_BLOCK.defaultBlockState()
        };
        for (int x = -3; x <= 3; x++) {
            for (int y = -3; y <= 3; y++) {
                for (int z = -3; z <= 3; z++) {
                    double distSq = (x * x + y * y + z * z);
                    if (distSq <= 14.5) {
                        BlockPos bpos = BlockPos.containing(center.x + x, spawnY + y, center.z + z);
                        // The block type comes from a weighted sum of the offsets modulo 9. Java's
                        // remainder keeps the sign, so Math.abs folds negatives back into range: x
                        // = 1 gives 3 and x = -1 gives -3, both index 3.
                        BlockState st = coreBlocks[Math.abs((x * 3 + y * 7 + z * 11) % coreBlocks.length)];
                        // The existing block at the spot is recorded before the spot is set to
                        // air, so the death cutscene can put back anything the cluster displaced.
                        rememberTerrain(serverWorld, bpos);
                        FallingBlockEntity fb = FallingBlockEntity.fall(serverWorld, bpos, st);
                        serverWorld.setBlock(bpos, Blocks.AIR.defaultBlockState(), 3);
                        // dropItem false keeps the blocks from turning into items when they break,
                        // and time 1 starts their age counter low.
                        fb.dropItem = false;
                        fb.time = 1;
                        fb.setGlowingTag(true);
                        // All blocks start with the same downward speed, so the ball keeps its
                        // shape as it falls.
                        fb.setDeltaMovement(0.0, -1.6, 0.0);
                        activeMeteorBlocks.add(fb);
                    }
                }
            }
        }
    }

    /**
     * Hurts a player normally, then undoes most of the armor and shield wear from that hit.
     * Returns false for a null or dying player, and otherwise whatever player.hurt returned; wear
     * is only rolled back when that was true.
     */
    public boolean damagePlayerWithArmorPreservation(Player player, DamageSource source, float amount) {
        if (player == null || player.isDeadOrDying()) return false;

        // The stack objects themselves are kept, so their damage values can be read again after
        // the hit and rewritten in place. Slot order is feet, legs, chest, head.
        ItemStack[] armorPieces = new ItemStack[4];
        int[] preDamages = new int[4];

        EquipmentSlot[] armorSlots = {
                EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD
        };

        for (int i = 0; i < 4; i++) {
            ItemStack stack = player.getItemBySlot(armorSlots[i]);
            armorPieces[i] = stack;
            // Empty or unbreakable slots record 0 and are skipped on the way back.
            preDamages[i] = (!stack.isEmpty() && stack.isDamageableItem()) ? stack.getDamageValue() : 0;
        }

        ItemStack offhand = player.getOffhandItem();
        int preShieldDamage = (!offhand.isEmpty() && offhand.isDamageableItem()) ? offhand.getDamageValue() : 0;

        // The real hit happens here, with vanilla wearing the armor and shield before the rollback
        // below compares the values.
        boolean damaged = player.hurt(source, amount);

        if (damaged) {
            for (int i = 0; i < 4; i++) {
                ItemStack stack = armorPieces[i];
                if (!stack.isEmpty() && stack.isDamageableItem()) {
                    int postDamage = stack.getDamageValue();
                    int lost = postDamage - preDamages[i];
                    if (lost > 0) {
                        // Each piece that lost durability is set back to its pre-hit value and
                        // keeps 1 point of wear with a 15% chance. A piece that lost 5 points ends
                        // up having lost 0 or 1.
                        int keptLoss = this.random.nextFloat() < 0.15f ? 1 : 0;
                        stack.setDamageValue(preDamages[i] + keptLoss);
                    }
                }
            }

            // Only a shield in the off hand is adjusted, and it keeps 20% of the lost durability,
            // rounded up. A loss of 7 becomes ceil(1.4) = 2, and a loss of 1 stays 1.
            if (!offhand.isEmpty() && offhand.isDamageableItem() && offhand.is(Items.SHIELD)) {
                int postShield = offhand.getDamageValue();
                int lost = postShield - preShieldDamage;
                if (lost > 0) {
                    offhand.setDamageValue(preShieldDamage + (int) Math.ceil(lost * 0.20f));
                }
            }
        }

        return damaged;
    }

    /**
     * Every boss hit goes through here. Players get armor preservation, other living targets take
     * a plain hurt, and a null target returns false.
     */
    public boolean dealBossDamage(LivingEntity target, DamageSource source, float amount) {
        if (target instanceof Player player) {
            return damagePlayerWithArmorPreservation(player, source, amount);
        }
        return target != null && target.hurt(source, amount);
    }

    /**
     * Deals hearts × 2 points that armor and protection cannot lower. Null, dead, creative and
     * spectator players are skipped and the method returns false.
     */
    public boolean dealTrueDamage(Player player, float hearts) {
        if (player == null || !player.isAlive() || player.isCreative() || player.isSpectator()) return false;

        float damagePoints = hearts * 2.0f;
        float initialHealth = player.getHealth();

        // Magic damage; if the hit was reduced, health is forced down to the expected value afterwards
        player.hurtTime = 0;
        // The returned value comes from this first hit only; the forced reduction below does not
        // change it.
        boolean damaged = player.hurt(this.damageSources().magic(), damagePoints);

        // If the hit was reduced or blocked, health is pushed down to the expected value. A
        // 1-heart hit on a player at 20 that only took 1.5 leaves 18.5, which is set to 18. When
        // the expected value is 0 or less, a 999-point magic hit replaces setHealth, so the kill
        // goes through the damage path.
        if (player.isAlive()) {
            float expectedHealth = initialHealth - damagePoints;
            if (player.getHealth() > expectedHealth) {
                float targetHp = Math.max(0.0f, expectedHealth);
                if (targetHp <= 0.0f) {
                    player.hurt(this.damageSources().magic(), 999.0f);
                } else {
                    player.setHealth(targetHp);
                }
            }
        }
        return damaged;
    }

    @Override
    public boolean doHurtTarget(Entity target) {
        // Melee hits on players use the ATTACK_DAMAGE value (12 base) through armor preservation
        // and skip the superclass. Other entities get the vanilla melee hit.
        if (target instanceof Player player) {
            float amount = (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE);
            return damagePlayerWithArmorPreservation(player, this.damageSources().mobAttack(this), amount);
        }
        return super.doHurtTarget(target);
    }

    /**
     * Scans all currently active FallingBlockEntities in the given list for intersecting players.
     * The first player hit by a block takes 8 magic damage and a knockback push, impact audio plays,
     * and the block is removed.
     */
    private void checkFallingBlockPlayerCollisions(ServerLevel serverWorld, List<FallingBlockEntity> blocks) {
        // Index loop over the list. Discarded blocks stay in it and are skipped by the isAlive
        // test on later ticks.
        for (int i = 0; i < blocks.size(); i++) {
            FallingBlockEntity fb = blocks.get(i);
            if (fb == null || !fb.isAlive()) continue;

            // Scan 0.6 blocks around the falling block for players
            List<Player> nearbyPlayers = serverWorld.getEntitiesOfClass(
                    Player.class,
                    fb.getBoundingBox().inflate(0.6),
                    p -> !p.isCreative() && !p.isSpectator()
            );

            for (Player p : nearbyPlayers) {
                // Skip players still in their hurt animation to avoid multi-hits
                if (p.hurtTime > 0) continue;

                // 1. Deal 8 points of magic damage
                dealBossDamage(p, this.damageSources().magic(), 8.0f);

                // 2. Play explosive destructive audio impact sounds
                serverWorld.playSound(null, p.getX(), p.getY(), p.getZ(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 1.5f, 1.2f);
                serverWorld.playSound(null, p.getX(), p.getY(), p.getZ(), SoundEvents.AMETHYST_BLOCK_BREAK, SoundSource.PLAYERS, 2.0f, 0.7f);

                // 3. Spawn epic impact particle puff
                serverWorld.sendParticles(ExampleMod.ASTRAL_BLAST.get(), p.getX(), p.getY() + 1.0, p.getZ(), 1, 0.0, 0.0, 0.0, 0.0);

                // 4. Apply a knockback push away from the block
                Vec3 push = p.position().subtract(fb.position()).normalize().scale(0.80);
                p.setDeltaMovement(push.x, 0.35, push.z);
                p.hasImpulse = true;

                // Remove block so it hits only once
                fb.discard();
                // Stopping after the first player matches the discard, so a block touching two
                // players hurts only one.
                break;
            }
        }
    }

    /**
     * Runs the one-time half-health transition. By phaseTick: target chosen at 5; a growing
     * warning ring from 5 to 54; thunder at 25; the 251-block meteor dropped at 35; collisions and
     * trails from 36 to 54. The impact and the switch to phase two come at 55, a hover with
     * countdown runs from 56 to 194, and release into phase two at 195.
     */
    private void executeHalfHealthMeteor(ServerLevel serverWorld) {
        this.phaseTick++;
        if (this.phaseTick == 5) {
            broadcastActionbar(serverWorld, Component.literal("§4§l✦ MASSIVE METEOR CATACLYSM ✦ §e— §f§lSEEK SHELTER!"));
            Player target = serverWorld.getNearestPlayer(this, 50.0D);
            // The target is fixed here. Without a player within 50 blocks, the point 12 blocks
            // along the boss's look vector is used.
            this.cachedTargetPos = target != null ? target.position() : this.position().add(this.getLookAngle().scale(12.0D));
            // Layered sounds: boss roar at the boss, targeting tone at the marked spot
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 5.0f, 0.5f);
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z,
                    SoundEvents.BEACON_ACTIVATE, SoundSource.HOSTILE, 4.0f, 1.0f);
        }

        if (this.phaseTick >= 5 && this.phaseTick < 55 && this.cachedTargetPos != null) {
            // The ring grows from radius 1 to 8.5 over 50 ticks. At phaseTick 30, progress is 25 /
            // 50 = 0.5, giving radius 4.75 and a charge-tone pitch of 1.2.
            double progress = (this.phaseTick - 5) / 50.0;
            double radius = 1.0 + progress * 7.5;

            // Red dust telegraph ring — concrete AoE warning
            spawnTelegraphRing(serverWorld, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, radius, 24);
            // Bright custom target lock sigil
            serverWorld.sendParticles(ExampleMod.METEOR_SIGIL.get(),
                    this.cachedTargetPos.x, this.cachedTargetPos.y + 0.15, this.cachedTargetPos.z, 1, 0.0, 0.0, 0.0, 0.0);
            // END_ROD sparks spread with the ring radius
            serverWorld.sendParticles(ParticleTypes.END_ROD,
                    this.cachedTargetPos.x, this.cachedTargetPos.y + 0.15, this.cachedTargetPos.z,
                    1, radius * 0.35, 0.0, radius * 0.35, 0.01);
            // Periodic charging tone whose pitch rises as the ring grows
            if (this.phaseTick % 10 == 0) {
                serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z,
                        SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.HOSTILE, 2.5f, 0.8f + (float) progress * 0.8f);
            }
        }

        if (this.phaseTick == 25 && this.cachedTargetPos != null) {
            // Thunder crack signals the coming impact before the meteor drops
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y + 40.0, this.cachedTargetPos.z,
                    SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.HOSTILE, 5.0f, 0.4f);
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z,
                    SoundEvents.PORTAL_TRIGGER, SoundSource.HOSTILE, 4.0f, 0.5f);
        }

        if (this.phaseTick == 35 && this.cachedTargetPos != null) {
            // Meteor drops with roaring descent sounds — spawned 42 blocks up so it falls for a long time
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y + 40.0, this.cachedTargetPos.z,
                    SoundEvents.GHAST_SHOOT, SoundSource.HOSTILE, 5.0f, 0.3f);
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y + 40.0, this.cachedTargetPos.z,
                    SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.HOSTILE, 5.0f, 0.3f);
            // The cluster's centre starts 42 blocks above the marked point and is then left to
            // fall; nothing steers it.
            spawnColossalMeteorCluster(serverWorld, this.cachedTargetPos, this.cachedTargetPos.y + 42.0, false);
        }

        if (this.phaseTick > 35 && this.phaseTick < 55 && this.cachedTargetPos != null) {
            // ─── DIRECT PLAYER COLLISION CHECK ───
            checkFallingBlockPlayerCollisions(serverWorld, this.activeMeteorBlocks);

            // Trail particles on every third meteor block as it plummets
            for (int i = 0; i < this.activeMeteorBlocks.size(); i += 3) {
                // Stepping by three puts trail particles on 84 of the 251 blocks, about a third of
                // the packets a full pass would send.
                FallingBlockEntity fb = this.activeMeteorBlocks.get(i);
                if (fb.isAlive()) {
                    serverWorld.sendParticles(ExampleMod.COSMIC_EMBER.get(), fb.getX(), fb.getY(), fb.getZ(), 2, 0.5, 0.5, 0.5, 0.02);
                    serverWorld.sendParticles(ExampleMod.DRAGON_FIRE.get(), fb.getX(), fb.getY(), fb.getZ(), 1, 0.3, 0.3, 0.3, 0.01);
                    serverWorld.sendParticles(ParticleTypes.FLAME, fb.getX(), fb.getY(), fb.getZ(), 1, 0.3, 0.3, 0.3, 0.02);
                    serverWorld.sendParticles(ParticleTypes.END_ROD, fb.getX(), fb.getY(), fb.getZ(), 1, 0.3, 0.3, 0.3, 0.01);
                    serverWorld.sendParticles(ParticleTypes.GLOW, fb.getX(), fb.getY(), fb.getZ(), 1, 0.3, 0.3, 0.3, 0.01);
                }
            }
            // Descending rocket/elytra whoosh as meteor falls
            if (this.phaseTick % 4 == 0) {
                serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y + 20.0, this.cachedTargetPos.z,
                        SoundEvents.ELYTRA_FLYING, SoundSource.HOSTILE, 3.5f, 0.5f);
                serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y + 20.0, this.cachedTargetPos.z,
                        SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.HOSTILE, 3.0f, 0.4f);
            }
        }

        if (this.phaseTick == 55 && this.cachedTargetPos != null) {
            // Detonate and broadcast massive impact sound shockwaves
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 5.0f, 0.4f);
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, SoundEvents.AMETHYST_BLOCK_BREAK, SoundSource.HOSTILE, 5.0f, 0.5f);
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 4.5f, 0.6f);
            serverWorld.sendParticles(ParticleTypes.EXPLOSION_EMITTER, this.cachedTargetPos.x, this.cachedTargetPos.y + 0.5, this.cachedTargetPos.z, 1, 0.0, 0.0, 0.0, 0.0);
            serverWorld.sendParticles(ExampleMod.ASTRAL_BLAST.get(), this.cachedTargetPos.x, this.cachedTargetPos.y + 0.5, this.cachedTargetPos.z, 1, 0.0, 0.0, 0.0, 0.0);
            serverWorld.sendParticles(ParticleTypes.END_ROD, this.cachedTargetPos.x, this.cachedTargetPos.y + 1.0, this.cachedTargetPos.z, 20, 3.0, 1.5, 3.0, 0.2);

            // Ring-based shockwave outward burst of ground blocks
            int impactBlocks = 36;
            // Throws 36 blocks at 10-degree steps, each placed at one of four distances in turn:
            // 2.5, 4.7, 6.9 and 9.1 blocks from the target.
            for (int i = 0; i < impactBlocks; i++) {
                double angle = i * Math.PI * 2.0 / impactBlocks;
                double dist = 2.5 + (i % 4) * 2.2;
                double ex = this.cachedTargetPos.x + Math.cos(angle) * dist;
                double ez = this.cachedTargetPos.z + Math.sin(angle) * dist;
                spawnShockwaveBlock(serverWorld, ex, ez, 0.95 + random.nextDouble() * 0.4, 0.45);
            }

            // Blast damage and knockback on nearby players
            List<Player> victims = serverWorld.getEntitiesOfClass(Player.class,
                    new net.minecraft.world.phys.AABB(this.cachedTargetPos.x - 18, this.cachedTargetPos.y - 4, this.cachedTargetPos.z - 18, this.cachedTargetPos.x + 18, this.cachedTargetPos.y + 12, this.cachedTargetPos.z + 18),
                    p -> true);
            for (Player p : victims) {
                dealBossDamage(p, this.damageSources().mobAttack(this), 14.0f);
                // Knockback points horizontally away from the target with length 2.2. A player
                // exactly on the point gets a zero vector from normalize and is only thrown up.
                Vec3 blast = p.position().subtract(this.cachedTargetPos).normalize().scale(2.2);
                p.setDeltaMovement(blast.x, 1.4, blast.z);
                p.hasImpulse = true;
            }

            // Meteor blocks still alive are removed here, so any that have not landed vanish at
            // the impact.
            this.activeMeteorBlocks.forEach(e -> e.discard());
            this.activeMeteorBlocks.clear();
            // Phase two is flagged here, but its attacks cannot start until phaseTick 195. Until
            // then tick returns after this method while executingHalfHealthMeteor is set.
            this.entityData.set(PHASE_2_ACTIVE, true);

            // Give nearby players resistance and regeneration before phase 2
            for (ServerPlayer player : serverWorld.players()) {
                if (player.distanceToSqr(this) < 160000.0D) {
                    // Resistance amplifier 1 for 10 seconds and Regeneration amplifier 1 for 7
                    // seconds cover the hover window.
                    player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 200, 1, false, false));
                    player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 140, 1, false, false));
                }
            }

            // Shift time to night
            serverWorld.setDayTime(14000L);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.RESPAWN_ANCHOR_SET_SPAWN, SoundSource.HOSTILE, 5.0f, 0.6f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.BEACON_ACTIVATE, SoundSource.HOSTILE, 4.0f, 0.5f);

            for (ServerPlayer player : serverWorld.players()) {
                if (player.distanceToSqr(this) < 160000.0D) {
                    player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 80, 20));
                    player.connection.send(new ClientboundSetTitleTextPacket(Component.literal("§9§l✦ MANA CONVERGENCE ✦")));
                    player.connection.send(new ClientboundSetSubtitleTextPacket(Component.literal("§b§oThe spirit absorbs the surrounding mana...")));
                }
            }
            serverWorld.sendParticles(ExampleMod.MANA_SURGE.get(), this.getX(), this.getY() + 1.8, this.getZ(), 5, 2.0, 1.5, 2.0, 0.05);
        }

        // The small upward velocity is reapplied on every hover tick, 139 ticks from 56 to 194.
        if (this.phaseTick > 55 && this.phaseTick < 195) {
            // Hover in place while mana surges during the transition
            this.setDeltaMovement(0.0D, 0.02D, 0.0D);
            this.hasImpulse = true;
            serverWorld.sendParticles(ExampleMod.MANA_SURGE.get(), this.getX(), this.getY() + 1.8, this.getZ(), 3, 1.5, 1.2, 1.5, 0.03);
            // Warning tone reminds players this phase is changing — plays every second through the cooldown
            if (this.phaseTick % 20 == 0) {
                serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(),
                        SoundEvents.BEACON_AMBIENT, SoundSource.HOSTILE, 3.0f, 1.2f);
                serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(),
                        SoundEvents.RESPAWN_ANCHOR_AMBIENT, SoundSource.HOSTILE, 2.5f, 0.8f);
                // Show actionbar warning so players know the fight is about to escalate
                int secondsLeft = (195 - this.phaseTick) / 20 + 1;
                // The seconds shown round up: at phaseTick 60 the text shows 135 / 20 + 1 = 7, and
                // at 180 it shows 1.
                broadcastActionbar(serverWorld, Component.literal(
                        "§e§l⚠ PREPARE FOR PHASE 2 ⚠ §7— §aHeal & regroup! §7[" + secondsLeft + "s]"));
            }
        }

        // Ends the transition: phaseTick returns to 0, and a 40-tick cooldown runs before the
        // first phase-two attack steps.
        if (this.phaseTick >= 195) {
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 5.0f, 0.6f);
            serverWorld.sendParticles(ParticleTypes.EXPLOSION_EMITTER, this.getX(), this.getY() + 1.8, this.getZ(), 3, 1.0, 1.0, 1.0, 0.0);
            this.executingHalfHealthMeteor = false;
            this.phaseTick = 0;
            this.phase2CooldownTicks = 40;
            broadcastActionbar(serverWorld, Component.literal("§c§l✦ THE VENGEFUL SPIRIT AWAKENS ✦"));
        }
    }

    /** Heatseeking Meteor — target wind-up followed by homing meteor blocks */
    private void executeHeatseekingMassiveMeteor(ServerLevel serverWorld) {
        // By phaseTick: target and warning at 5; a ring following the player live from 5 to 69;
        // sky thunder at 25; the 251-block cluster launched 45 blocks up at 30. Homing and
        // collisions run from 31 to 69, and the impact with a 70-tick stagger lands at 70.
        if (this.phaseTick == 5) {
            broadcastActionbar(serverWorld, Component.literal("§6§l✦ HEATSEEKING METEOR ✦ §e— §f§lEVADE & SEEK COVER!"));
            Player target = serverWorld.getNearestPlayer(this, 64.0D);
            // Searches 64 blocks for a player; without one, the point 12 blocks along the look
            // vector is used.
            this.cachedTargetPos = target != null ? target.position() : this.position().add(this.getLookAngle().scale(12.0D));
            // Wind-up tones
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(),
                    SoundEvents.WITHER_SPAWN, SoundSource.HOSTILE, 4.0f, 0.6f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(),
                    SoundEvents.PORTAL_TRAVEL, SoundSource.HOSTILE, 3.5f, 0.5f);
        }

        // TARGET TRACKING (phaseTick 5–69): continuously tracks the player's live position
        // so they must dodge sideways
        if (this.phaseTick >= 5 && this.phaseTick < 70) {
            Player target = serverWorld.getNearestPlayer(this, 64.0D);
            if (target != null) {
                this.cachedTargetPos = target.position(); // live tracking wind-up zone
            }
            if (this.cachedTargetPos != null) {
                // Ring radius grows from 2 to 9.5 over 65 ticks: at phaseTick 18, progress is 13 /
                // 65 = 0.2, giving radius 3.5. The chime pitch is 0.6 plus the same progress.
                double progress = (this.phaseTick - 5) / 65.0;
                double radius = 2.0 + progress * 7.5;

                spawnTelegraphRing(serverWorld, this.cachedTargetPos.x, this.cachedTargetPos.y,
                        this.cachedTargetPos.z, radius, 24);
                serverWorld.sendParticles(ExampleMod.METEOR_SIGIL.get(),
                        this.cachedTargetPos.x, this.cachedTargetPos.y + 0.15, this.cachedTargetPos.z,
                        1, 0.0, 0.0, 0.0, 0.0);
                // Rising charge chimes
                if (this.phaseTick % 12 == 0) {
                    serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z,
                            SoundEvents.NOTE_BLOCK_PLING.value(), SoundSource.HOSTILE, 1.8f, 0.6f + (float) progress * 1.0f);
                }
            }
        }

        // SKY LOCKING (phaseTick == 25): thunder and dragon growl high above the target
        if (this.phaseTick == 25 && this.cachedTargetPos != null) {
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y + 45.0, this.cachedTargetPos.z,
                    SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.HOSTILE, 5.0f, 0.4f);
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y + 45.0, this.cachedTargetPos.z,
                    SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 4.5f, 0.5f);
        }

        // LAUNCH (phaseTick == 30): the meteor cluster spawns 45 blocks above the target
        if (this.phaseTick == 30 && this.cachedTargetPos != null) {
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y + 45.0, this.cachedTargetPos.z,
                    SoundEvents.GHAST_SHOOT, SoundSource.HOSTILE, 5.0f, 0.3f);
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y + 45.0, this.cachedTargetPos.z,
                    SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.HOSTILE, 5.0f, 0.3f);
            // Unlike the transition meteor, this cluster is steered every tick after launch by the
            // homing loop below.
            spawnColossalMeteorCluster(serverWorld, this.cachedTargetPos, this.cachedTargetPos.y + 45.0, true);
        }

        // ACTIVE HOMING (phaseTick 31–69): velocity steers the blocks toward the
        // tracked player's live position
        if (this.phaseTick > 30 && this.phaseTick < 70) {
            // ─── DIRECT PLAYER COLLISION CHECK ───
            checkFallingBlockPlayerCollisions(serverWorld, this.activeMeteorBlocks);

            // The homing point is re-read every tick: the nearest player's feet plus 0.5. It falls
            // back to the last cached point, then to the boss itself.
            Player currentTarget = serverWorld.getNearestPlayer(this, 64.0D);
            Vec3 targetDest = currentTarget != null ? currentTarget.position().add(0.0, 0.5, 0.0)
                    : (this.cachedTargetPos != null ? this.cachedTargetPos : this.position());

            // Trail particles on every third meteor block
            for (int i = 0; i < this.activeMeteorBlocks.size(); i += 3) {
                FallingBlockEntity fb = this.activeMeteorBlocks.get(i);
                if (fb.isAlive()) {
                    serverWorld.sendParticles(ExampleMod.COSMIC_EMBER.get(), fb.getX(), fb.getY(), fb.getZ(),
                            2, 0.5, 0.5, 0.5, 0.02);
                    serverWorld.sendParticles(ExampleMod.DRAGON_FIRE.get(), fb.getX(), fb.getY(), fb.getZ(),
                            1, 0.3, 0.3, 0.3, 0.01);
                    serverWorld.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, fb.getX(), fb.getY(), fb.getZ(),
                            1, 0.3, 0.3, 0.3, 0.02);
                    serverWorld.sendParticles(ParticleTypes.FLAME, fb.getX(), fb.getY(), fb.getZ(),
                            1, 0.3, 0.3, 0.3, 0.02);
                    serverWorld.sendParticles(ParticleTypes.END_ROD, fb.getX(), fb.getY(), fb.getZ(),
                            1, 0.3, 0.3, 0.3, 0.01);
                    serverWorld.sendParticles(ParticleTypes.GLOW, fb.getX(), fb.getY(), fb.getZ(),
                            1, 0.3, 0.3, 0.3, 0.01);
                }
            }
            // Descending whoosh/fireworks while falling
            if (this.phaseTick % 4 == 0 && this.cachedTargetPos != null) {
                serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y + 20.0, this.cachedTargetPos.z,
                        SoundEvents.ELYTRA_FLYING, SoundSource.HOSTILE, 3.5f, 0.5f);
                serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y + 20.0, this.cachedTargetPos.z,
                        SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.HOSTILE, 3.0f, 0.4f);
            }
            // Homing blends 82% of the current velocity with 18% of a 1.85-speed vector toward the
            // target. A block moving straight at the target at speed v gets 0.82v + 0.333, whose
            // fixed point is 1.85: 1.6 becomes 1.645, then about 1.68. Velocity off the target
            // line shrinks by 0.82 per tick, so the path bends gradually.
            for (FallingBlockEntity fb : this.activeMeteorBlocks) {
                if (fb.isAlive()) {
                    // Resetting time to 1 every tick keeps each block's age counter from growing
                    // while it is being steered.
                    fb.time = 1;
                    Vec3 curVel = fb.getDeltaMovement();
                    // Blend current velocity toward the target for a visible curve
                    Vec3 toTarget = targetDest.subtract(fb.position());
                    double dist = toTarget.length();
                    if (dist > 0.001) {
                        Vec3 targetDir = toTarget.normalize().scale(1.85);
                        Vec3 guidedVel = curVel.scale(0.82).add(targetDir.scale(0.18));
                        fb.setDeltaMovement(guidedVel);
                        fb.hasImpulse = true;
                    }
                }
            }
        }

        // MASSIVE IMPACT (phaseTick == 70): explosion, shockwave blocks and knockback
        if (this.phaseTick == 70) {
            // The impact centres on the last position tracked at phaseTick 69, not on where the
            // blocks are. Without one it uses the boss's position.
            Vec3 impactCenter = this.cachedTargetPos != null ? this.cachedTargetPos : this.position();

            // LOUD IMPACT BLAST SOUND
            serverWorld.playSound(null, impactCenter.x, impactCenter.y, impactCenter.z,
                    SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 5.0f, 0.4f);
            serverWorld.playSound(null, impactCenter.x, impactCenter.y, impactCenter.z,
                    SoundEvents.AMETHYST_BLOCK_BREAK, SoundSource.HOSTILE, 5.0f, 0.5f);
            serverWorld.playSound(null, impactCenter.x, impactCenter.y, impactCenter.z,
                    SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 5.0f, 0.5f);

            serverWorld.sendParticles(ParticleTypes.EXPLOSION_EMITTER,
                    impactCenter.x, impactCenter.y + 0.5, impactCenter.z, 2, 0.0, 0.0, 0.0, 0.0);
            serverWorld.sendParticles(ExampleMod.ASTRAL_BLAST.get(),
                    impactCenter.x, impactCenter.y + 0.5, impactCenter.z, 1, 0.0, 0.0, 0.0, 0.0);
            serverWorld.sendParticles(ParticleTypes.END_ROD,
                    impactCenter.x, impactCenter.y + 1.0, impactCenter.z, 24, 3.5, 2.0, 3.5, 0.25);

            // Remove the remaining meteor blocks on impact
            for (FallingBlockEntity fb : this.activeMeteorBlocks) {
                if (fb.isAlive()) {
                    fb.discard();
                }
            }
            // The list is cleared after the discards, so a later cluster starts empty.
            this.activeMeteorBlocks.clear();

            // Shockwave: ground blocks thrown outward around the impact
            int impactBlocks = 36;
            for (int i = 0; i < impactBlocks; i++) {
                double angle = i * Math.PI * 2.0 / impactBlocks;
                double dist = 2.5 + (i % 4) * 2.2;
                double ex = impactCenter.x + Math.cos(angle) * dist;
                double ez = impactCenter.z + Math.sin(angle) * dist;
                spawnShockwaveBlock(serverWorld, ex, ez, 0.95 + random.nextDouble() * 0.4, 0.45);
            }

            // Impact damage and knockback
            List<Player> victims = serverWorld.getEntitiesOfClass(Player.class,
                    new net.minecraft.world.phys.AABB(impactCenter.x - 18, impactCenter.y - 4, impactCenter.z - 18,
                            impactCenter.x + 18, impactCenter.y + 12, impactCenter.z + 18), p -> true);
            // Uses the same box as the transition impact, with slightly stronger knockback: 2.4
            // outward and 1.5 up.
            for (Player p : victims) {
                dealBossDamage(p, this.damageSources().mobAttack(this), 14.0f);
                Vec3 blast = p.position().subtract(impactCenter).normalize().scale(2.4);
                p.setDeltaMovement(blast.x, 1.5, blast.z);
                p.hasImpulse = true;
            }

            // The spirit staggers after the impact
            this.staggerTicks = 70; // 3.5 seconds of visible vulnerability
            // Starts the downward settle that the stagger branch of tick keeps reapplying for the
            // whole window.
            this.setDeltaMovement(0.0, -0.3, 0.0);
            this.hasImpulse = true;
        }
    }

    /** Cataclysmic Rupture — telegraphed rings where players JUMP over each ring */
    private void executeCataclysmicRupture(ServerLevel serverWorld) {
        // Three rings fire outward from the boss's current position: the 0–5.5 band at phaseTick
        // 20, 5.5–10.5 at 32 and 10.5–16.5 at 46. Each is shown beforehand by a red ring at radius
        // 4, 8.5 and 14. The rings follow the boss if it moves between steps.
        if (this.phaseTick == 5) {
            broadcastActionbar(serverWorld, Component.literal("§e§l✦ CATACLYSMIC RUPTURE ✦ §e— §f§lJUMP OVER SHOCKWAVES!"));
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.WARDEN_SONIC_CHARGE, SoundSource.HOSTILE, 4.0f, 0.7f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.HOSTILE, 3.5f, 0.6f);
        }

        // RING 1 TELEGRAPH (phaseTick 5–19): tiny ring pulses at r=4
        if (this.phaseTick >= 5 && this.phaseTick < 20) {
            spawnTelegraphRing(serverWorld, this.getX(), this.getY(), this.getZ(), 4.0, 20);
        }
        if (this.phaseTick == 20) {
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 3.5f, 0.6f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.HOSTILE, 3.0f, 0.8f);
            int count = 16;
            double radius = 4.0;
            // Places 16 shockwave blocks at 22.5-degree spacing on the radius-4 ring. The hit band
            // is wider than the visual ring and covers the whole inner disc.
            for (int i = 0; i < count; i++) {
                double angle = i * Math.PI * 2.0 / count;
                double rx = this.getX() + Math.cos(angle) * radius;
                double rz = this.getZ() + Math.sin(angle) * radius;
                spawnShockwaveBlock(serverWorld, rx, rz, 0.85 + random.nextDouble() * 0.25, 0.35);
            }
            checkRuptureHit(serverWorld, 0.0, 5.5);
        }

        // RING 2 TELEGRAPH (phaseTick 20–31): medium ring at r=8.5
        if (this.phaseTick >= 20 && this.phaseTick < 32) {
            spawnTelegraphRing(serverWorld, this.getX(), this.getY(), this.getZ(), 8.5, 30);
        }
        if (this.phaseTick == 32) {
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 4.0f, 0.5f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.BELL_RESONATE, SoundSource.HOSTILE, 3.5f, 0.6f);
            int count = 24;
            double radius = 8.5;
            // Places 24 blocks at 15-degree spacing on the 8.5 ring.
            for (int i = 0; i < count; i++) {
                double angle = i * Math.PI * 2.0 / count;
                double rx = this.getX() + Math.cos(angle) * radius;
                double rz = this.getZ() + Math.sin(angle) * radius;
                spawnShockwaveBlock(serverWorld, rx, rz, 0.95 + random.nextDouble() * 0.3, 0.45);
            }
            checkRuptureHit(serverWorld, 5.5, 10.5);
        }

        // RING 3 TELEGRAPH (phaseTick 32–45): outer ring at r=14 — massive
        if (this.phaseTick >= 32 && this.phaseTick < 46) {
            spawnTelegraphRing(serverWorld, this.getX(), this.getY(), this.getZ(), 14.0, 40);
        }
        if (this.phaseTick == 46) {
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 4.5f, 0.5f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.HOSTILE, 4.0f, 0.4f);
            int count = 36;
            double radius = 14.0;
            // Places 36 blocks at 10-degree spacing, thrown a little higher and faster than the
            // inner rings.
            for (int i = 0; i < count; i++) {
                double angle = i * Math.PI * 2.0 / count;
                double rx = this.getX() + Math.cos(angle) * radius;
                double rz = this.getZ() + Math.sin(angle) * radius;
                spawnShockwaveBlock(serverWorld, rx, rz, 1.1 + random.nextDouble() * 0.35, 0.55);
            }
            checkRuptureHit(serverWorld, 10.5, 16.5);
        }
    }

    /** Checks and damages players touching the current expanding rupture ring */
    private void checkRuptureHit(ServerLevel serverWorld, double minRadius, double maxRadius) {
        // The query box extends 2 blocks beyond maxRadius, so players at the band's edge are
        // inside it before the exact distance test.
        List<Player> players = serverWorld.getEntitiesOfClass(Player.class, getBoundingBox().inflate(maxRadius + 2.0), p -> true);
        for (Player p : players) {
            // Using the player's own Y for the boss's position makes this a horizontal distance,
            // so height does not change which band a player falls in.
            double dist = Math.sqrt(p.distanceToSqr(this.getX(), p.getY(), this.getZ()));
            // Only players on the ground, or no more than 0.6 above the boss's feet, are hit. A
            // player jumping 1.2 high at distance 7 escapes the 5.5–10.5 ring.
            if (dist >= minRadius && dist <= maxRadius && (p.onGround() || p.getY() <= this.getY() + 0.6)) {
                dealBossDamage(p, this.damageSources().mobAttack(this), 8.0f);
                // The push is horizontal and away from the boss's vertical axis, length 1.5 plus
                // 1.1 upward. A player exactly on that axis gets no horizontal push.
                Vec3 push = p.position().subtract(this.getX(), p.getY(), this.getZ()).normalize().scale(1.5);
                p.setDeltaMovement(push.x, 1.1, push.z);
                p.hasImpulse = true;
                serverWorld.playSound(null, p.getX(), p.getY(), p.getZ(), SoundEvents.PLAYER_HURT, SoundSource.PLAYERS, 1.0f, 0.8f);
            }
        }
    }

    /** Abyssal Singularity — debris orbits a point, players are pulled in, then it detonates */
    private void executeAbyssalSingularity(ServerLevel serverWorld) {
        // By phaseTick: target at 5; 12 debris blocks spawned at 10; orbit and player pull from 10
        // to 64. At 65 comes a blast of 12 damage within an 8-block box.
        if (this.phaseTick == 5) {
            broadcastActionbar(serverWorld, Component.literal("§5§l✦ ABYSSAL SINGULARITY ✦ §e— §f§lFIGHT THE GRAVITY PULL!"));
            Player target = serverWorld.getNearestPlayer(this, 50.0D);
            // Searches 50 blocks for a player; without one, the point 8 blocks along the look
            // vector is used.
            this.cachedTargetPos = target != null ? target.position() : this.position().add(this.getLookAngle().scale(8.0D));
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.HOSTILE, 4.0f, 0.5f);
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, SoundEvents.ELDER_GUARDIAN_CURSE, SoundSource.HOSTILE, 3.0f, 0.7f);
        }

        // INSTANTIATE SINGULARITY DEBRIS (phaseTick == 10): 12 blocks in a ring around the target
        if (this.phaseTick == 10 && this.cachedTargetPos != null) {
            this.singularityBlocks.clear();
            BlockState[] debris = {
                    Blocks.CRYING_OBSIDIAN.defaultBlockState(),
                    Blocks.PURPUR_BLOCK.defaultBlockState(),
                    Blocks.MAGMA_BLOCK.defaultBlockState(),
                    Blocks.OCHRE_FROGLIGHT.defaultBlockState()
            };
            // Places 12 blocks at 30-degree spacing, 3.5 out from the target and 2.5 up, cycling
            // the four block types three times.
            for (int i = 0; i < 12; i++) {
                double angle = i * Math.PI * 2.0 / 12.0;
                double sx = this.cachedTargetPos.x + Math.cos(angle) * 3.5;
                double sz = this.cachedTargetPos.z + Math.sin(angle) * 3.5;
                double sy = this.cachedTargetPos.y + 2.5;
                BlockPos bp = BlockPos.containing(sx, sy, sz);
                rememberTerrain(serverWorld, bp);
                FallingBlockEntity fb = FallingBlockEntity.fall(serverWorld, bp, debris[i % debris.length]);
                serverWorld.setBlock(bp, Blocks.AIR.defaultBlockState(), 3);
                fb.dropItem = false;
                fb.time = 1;
                fb.setGlowingTag(true);
                this.singularityBlocks.add(fb);
            }
        }

        // VORTEX ORBIT & GRAVITY PULL (phaseTick 10–64)
        if (this.phaseTick >= 10 && this.phaseTick < 65 && this.cachedTargetPos != null) {
            // Draw charging telegraph ring on ground
            spawnTelegraphRing(serverWorld, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, 8.0, 28);
            // Keep the debris orbiting the singularity center
            double vortexSpeed = this.phaseTick * 0.18;
            // The orbit angle advances 0.18 radians, about 10 degrees, per tick, and each block
            // keeps its 30-degree offset from index i.
            for (int i = 0; i < this.singularityBlocks.size(); i++) {
                FallingBlockEntity fb = this.singularityBlocks.get(i);
                if (fb.isAlive()) {
                    fb.time = 1;
                    double curAngle = vortexSpeed + i * Math.PI * 2.0 / 12.0;
                    // Radius and height wobble with sine terms offset by i, so the blocks do not
                    // move in lockstep; the radius stays within 2.7 to 3.7.
                    double radius = 3.2 + Math.sin(this.phaseTick * 0.2 + i) * 0.5;
                    double targetX = this.cachedTargetPos.x + Math.cos(curAngle) * radius;
                    double targetZ = this.cachedTargetPos.z + Math.sin(curAngle) * radius;
                    double targetY = this.cachedTargetPos.y + 2.2 + Math.sin(this.phaseTick * 0.15 + i) * 0.6;
                    // Velocity is 45% of the gap to the orbit slot each tick. A block 2 blocks
                    // away moves 0.9 now and less as it closes in, rather than snapping into
                    // place.
                    Vec3 vel = new Vec3(targetX - fb.getX(), targetY - fb.getY(), targetZ - fb.getZ()).scale(0.45);
                    fb.setDeltaMovement(vel);
                    fb.hasImpulse = true;
                }
            }
            // Pull nearby players towards the singularity center
            List<Player> players = serverWorld.getEntitiesOfClass(Player.class,
                    new net.minecraft.world.phys.AABB(this.cachedTargetPos.x - 18, this.cachedTargetPos.y - 6, this.cachedTargetPos.z - 18,
                            this.cachedTargetPos.x + 18, this.cachedTargetPos.y + 12, this.cachedTargetPos.z + 18), p -> true);
            // Each player in the 36 × 18 × 36 box has their velocity replaced every tick. The new
            // velocity is 0.38 toward a point 1 above the centre, with the vertical share cut to
            // 40%.
            for (Player p : players) {
                Vec3 pull = this.cachedTargetPos.add(0, 1.0, 0).subtract(p.position()).normalize().scale(0.38);
                p.setDeltaMovement(pull.x, pull.y * 0.4, pull.z);
                p.hasImpulse = true;
            }
            if (this.phaseTick % 2 == 0) {
                serverWorld.sendParticles(ExampleMod.VORTEX_SWIRL.get(), this.cachedTargetPos.x, this.cachedTargetPos.y + 2.2, this.cachedTargetPos.z, 2, 0.4, 0.4, 0.4, 0.05);
                serverWorld.sendParticles(ExampleMod.MANA_SURGE.get(), this.cachedTargetPos.x, this.cachedTargetPos.y + 2.2, this.cachedTargetPos.z, 1, 0.2, 0.2, 0.2, 0.02);
            }
            if (this.phaseTick % 10 == 0) {
                serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y + 2.2, this.cachedTargetPos.z, SoundEvents.PORTAL_AMBIENT, SoundSource.HOSTILE, 2.0f, 1.2f);
            }
        }

        // GRAVITATIONAL BLAST (phaseTick == 65): debris flung outward, players blasted away
        if (this.phaseTick == 65 && this.cachedTargetPos != null) {
            // Play massive explosion sounds
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 4.5f, 0.6f);
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, SoundEvents.RESPAWN_ANCHOR_DEPLETE.value(), SoundSource.HOSTILE, 4.0f, 0.5f);
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 4.0f, 0.5f);
            serverWorld.sendParticles(ParticleTypes.EXPLOSION_EMITTER, this.cachedTargetPos.x, this.cachedTargetPos.y + 2.0, this.cachedTargetPos.z, 2, 0.0, 0.0, 0.0, 0.0);
            serverWorld.sendParticles(ExampleMod.ASTRAL_BLAST.get(), this.cachedTargetPos.x, this.cachedTargetPos.y + 2.0, this.cachedTargetPos.z, 1, 0.0, 0.0, 0.0, 0.0);

            // Hurl the floating debris outward and upward
            for (FallingBlockEntity fb : this.singularityBlocks) {
                if (fb.isAlive()) {
                    Vec3 out = fb.position().subtract(this.cachedTargetPos.add(0, 2.2, 0)).normalize().scale(1.4);
                    // Debris is thrown 1.4 outward from the orbit centre and 0.8 up.
                    fb.setDeltaMovement(out.x, 0.8, out.z);
                    fb.hasImpulse = true;
                }
            }
            // The list is cleared without discarding, so the thrown blocks stay in the world after
            // this attack.
            this.singularityBlocks.clear();

            // Hard blast damage around center
            List<Player> victims = serverWorld.getEntitiesOfClass(Player.class,
                    new net.minecraft.world.phys.AABB(this.cachedTargetPos.x - 8, this.cachedTargetPos.y - 4, this.cachedTargetPos.z - 8,
                            this.cachedTargetPos.x + 8, this.cachedTargetPos.y + 8, this.cachedTargetPos.z + 8), p -> true);
            // Deals 12 damage in a 16 × 12 × 16 box, with knockback 2.5 outward and 1.2 up.
            for (Player p : victims) {
                dealBossDamage(p, this.damageSources().mobAttack(this), 12.0f);
                Vec3 blast = p.position().subtract(this.cachedTargetPos).normalize().scale(2.5);
                p.setDeltaMovement(blast.x, 1.2, blast.z);
                p.hasImpulse = true;
            }
        }
    }

    /** Wrath Combo — warp behind the player, then four true-damage hits ending in a slam */
    private void executeDragonWrathCombo(ServerLevel serverWorld) {
        // By phaseTick: warp behind the nearest player at 5, sweep at 15, telegraph and then an
        // upward launch at 28, mid-air teleport at 34 and cleave at 48. A charge starts at 54, a
        // downward slam at 68, and the crater with a 75-tick stagger comes at 76. Each of the four
        // hits deals 1 heart of true damage.
        if (this.phaseTick == 5) {
            broadcastActionbar(serverWorld, Component.literal("§c§l✦ RIFT-REAVER'S WRATH ✦ §e— §f§l4-HIT DRAGON COMBO!"));
            Player target = serverWorld.getNearestPlayer(this, 40.0D);
            this.cachedTargetPos = target != null ? target.position() : this.position();
            serverWorld.sendParticles(ExampleMod.VOID_RIFT.get(), this.getX(), this.getY() + 1.2, this.getZ(), 4, 0.5, 0.5, 0.5, 0.05);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 4.0f, 0.8f);

            // WARP BEHIND THE PLAYER exactly 2.2 blocks away, matching their yaw
            if (target != null) {
                Vec3 look = target.getLookAngle();
                double hLen = Math.sqrt(look.x * look.x + look.z * look.z);
                // The horizontal look vector is normalised and reversed to place the boss 2.2
                // blocks behind. A player facing +X ends up with the boss at x - 2.2. When the
                // player looks almost straight up or down, hLen is near 0 and the fallback puts
                // the boss 2.2 blocks along +Z.
                double behindX = hLen > 0.01 ? -look.x / hLen * 2.2 : 0.0;
                double behindZ = hLen > 0.01 ? -look.z / hLen * 2.2 : 2.2;
                float targetYaw = target.getYRot();
                // An empty relative set makes the position and the player's yaw absolute. Head and
                // body yaw and their previous-tick copies are set as well, so the model shows no
                // turn after the warp.
                this.teleportTo(serverWorld, target.getX() + behindX, target.getY(), target.getZ() + behindZ,
                        Set.of(), targetYaw, 0.0f);
                this.setYRot(targetYaw);
                this.yHeadRot = targetYaw;
                this.yHeadRotO = targetYaw;
                this.yBodyRot = targetYaw;
                this.yBodyRotO = targetYaw;
                this.setXRot(0.0f);
                this.setDeltaMovement(0.0, 0.0, 0.0);
                this.hasImpulse = true;
            }
        }

        // HIT 1 — SHADOW BLINK STRIKE (phaseTick == 15): true-damage sweep
        if (this.phaseTick == 15) {
            broadcastActionbar(serverWorld, Component.literal("§c§l[1/4] SHADOW BLINK STRIKE!"));
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.HOSTILE, 3.5f, 0.7f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.HOSTILE, 3.5f, 0.8f);
            serverWorld.sendParticles(ExampleMod.BLADE_GLINT.get(), this.getX(), this.getY() + 1.2, this.getZ(), 5, 0.8, 0.3, 0.8, 0.05);

            // Everyone in the boss's box grown by 4.5 is hit, slowed for 2 seconds and shoved 1.2
            // away with a small hop.
            List<Player> sweepVictims = serverWorld.getEntitiesOfClass(Player.class, getBoundingBox().inflate(4.5), p -> true);
            for (Player p : sweepVictims) {
                // Deals 1 heart of true damage
                dealTrueDamage(p, 1.0f);
                p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 40, 0, false, false));
                Vec3 shove = p.position().subtract(this.position()).normalize().scale(1.2);
                p.setDeltaMovement(shove.x, 0.25, shove.z);
                p.hasImpulse = true;
            }
        }

        // HIT 2 — SKYWARD ERUPTION (phaseTick 18–28): telegraph, then launch players upward
        if (this.phaseTick >= 18 && this.phaseTick < 28 && this.cachedTargetPos != null) {
            // This telegraph uses cachedTargetPos from phaseTick 5, the player's position before
            // the warp. The point is only replaced at 28, when the launch re-targets.
            spawnTelegraphRing(serverWorld, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, 3.2, 18);
        }
        if (this.phaseTick == 28) {
            broadcastActionbar(serverWorld, Component.literal("§6§l[2/4] SKYWARD ERUPTION!"));
            Player target = serverWorld.getNearestPlayer(this, 35.0D);
            // Re-targets within 35 blocks; without a player, the point 4 blocks along the look
            // vector is used.
            this.cachedTargetPos = target != null ? target.position() : this.position().add(this.getLookAngle().scale(4.0D));
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.ANVIL_LAND, SoundSource.HOSTILE, 3.5f, 0.7f);

            // Throw ground blocks up around the eruption point
            for (int i = 0; i < 8; i++) {
                double angle = i * Math.PI * 2.0 / 8.0;
                double px = this.cachedTargetPos.x + Math.cos(angle) * 1.2;
                double pz = this.cachedTargetPos.z + Math.sin(angle) * 1.2;
                spawnShockwaveBlock(serverWorld, px, pz, 1.6 + random.nextDouble() * 0.4, 0.15);
            }

            List<Player> launchVictims = serverWorld.getEntitiesOfClass(Player.class,
                    new net.minecraft.world.phys.AABB(this.cachedTargetPos.x - 4, this.cachedTargetPos.y - 2, this.cachedTargetPos.z - 4,
                            this.cachedTargetPos.x + 4, this.cachedTargetPos.y + 4, this.cachedTargetPos.z + 4), p -> true);
            // Each victim's velocity is set to 1.85 straight up, which also cancels any horizontal
            // movement.
            for (Player p : launchVictims) {
                dealTrueDamage(p, 1.0f);
                // Launch mid-air to allow a follow-up aerial slash
                p.setDeltaMovement(0.0, 1.85, 0.0);
                p.hasImpulse = true;
                serverWorld.playSound(null, p.getX(), p.getY(), p.getZ(), SoundEvents.IRON_GOLEM_ATTACK, SoundSource.HOSTILE, 3.0f, 0.7f);
            }
        }

        // HIT 3 — VOID AERIAL SLASH (phaseTick 34–48): In-air teleport strike
        if (this.phaseTick == 34) {
            Player targetAir = serverWorld.getNearestPlayer(this, 40.0D);
            if (targetAir != null) {
                // The boss is placed 1.8 along X, 1.2 along Z and 0.5 above the nearest player
                // within 40 blocks. Without one it stays put, and only the particles from 36 to 47
                // and the cleave at 48 still run.
                this.teleportTo(serverWorld, targetAir.getX() + 1.8, targetAir.getY() + 0.5, targetAir.getZ() + 1.2,
                        Set.of(), this.getYRot(), 0.0f);
                this.yHeadRot = this.getYRot();
                this.yHeadRotO = this.getYRot();
                this.yBodyRot = this.getYRot();
                this.yBodyRotO = this.getYRot();
                this.setXRot(0.0f);
                this.setDeltaMovement(0.0, 0.04, 0.0); // Levitate in air
                this.hasImpulse = true;
                serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 3.5f, 1.3f);
                serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.ENDER_DRAGON_FLAP, SoundSource.HOSTILE, 3.0f, 1.0f);
                serverWorld.sendParticles(ExampleMod.VOID_RIFT.get(), this.getX(), this.getY() + 1.2, this.getZ(), 4, 0.6, 0.6, 0.6, 0.05);
            }
        }
        if (this.phaseTick >= 36 && this.phaseTick < 48) {
            serverWorld.sendParticles(ExampleMod.BLADE_GLINT.get(), this.getX(), this.getY() + 1.0, this.getZ(), 2, 0.6, 0.4, 0.6, 0.05);
        }
        if (this.phaseTick == 48) {
            broadcastActionbar(serverWorld, Component.literal("§d§l[3/4] AERIAL VOID CLEAVE!"));
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.HOSTILE, 4.0f, 0.6f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.HOSTILE, 3.5f, 0.7f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 3.5f, 1.4f);
            serverWorld.sendParticles(ExampleMod.BLADE_GLINT.get(), this.getX(), this.getY() + 1.0, this.getZ(), 8, 1.2, 0.4, 1.2, 0.08);
            serverWorld.sendParticles(ExampleMod.WARP_FLASH.get(), this.getX(), this.getY() + 1.0, this.getZ(), 3, 0.8, 0.8, 0.8, 0.05);

            // The cleave reaches 5.5 around the boss's box and pushes victims outward and down at
            // -0.65.
            List<Player> airVictims = serverWorld.getEntitiesOfClass(Player.class, getBoundingBox().inflate(5.5), p -> true);
            for (Player p : airVictims) {
                dealTrueDamage(p, 1.0f);
                // Shove outward and downward
                Vec3 push = p.position().subtract(this.position()).normalize().scale(1.5);
                p.setDeltaMovement(push.x, -0.65, push.z);
                p.hasImpulse = true;
            }
        }

        // HIT 4 — CELESTIAL METEOR CRUSH (phaseTick 54–76): telegraph ring, charge, slam down, crater
        if (this.phaseTick >= 54 && this.phaseTick < 75) {
            // The radius-7 ring is drawn around the boss each tick, and the crater at 76 also
            // centres on the boss.
            spawnTelegraphRing(serverWorld, this.getX(), this.getY(), this.getZ(), 7.0, 24);
        }
        if (this.phaseTick == 56) {
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.HOSTILE, 4.0f, 1.4f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.BEACON_ACTIVATE, SoundSource.HOSTILE, 3.5f, 1.5f);
            serverWorld.sendParticles(ExampleMod.MANA_SURGE.get(), this.getX(), this.getY() + 1.0, this.getZ(), 5, 0.6, 0.6, 0.6, 0.05);
        }
        // A single downward velocity of 2.8 drops the boss from wherever the aerial teleport left
        // it.
        if (this.phaseTick == 68) {
            // Slam down
            this.setDeltaMovement(0.0, -2.8, 0.0);
            this.hasImpulse = true;
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.HOSTILE, 4.0f, 0.4f);
        }
        if (this.phaseTick == 76) {
            broadcastActionbar(serverWorld, Component.literal("§4§l[4/4] CELESTIAL METEOR CRUSH!"));
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 5.0f, 0.5f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.ANVIL_LAND, SoundSource.HOSTILE, 5.0f, 0.6f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 4.5f, 0.6f);
            serverWorld.sendParticles(ParticleTypes.EXPLOSION_EMITTER, this.getX(), this.getY() + 0.5, this.getZ(), 2, 0.0, 0.0, 0.0, 0.0);
            serverWorld.sendParticles(ExampleMod.ASTRAL_BLAST.get(), this.getX(), this.getY() + 0.5, this.getZ(), 1, 0.0, 0.0, 0.0, 0.0);

            // Create crater blocks
            int craterBlocks = 24;
            // Places 24 crater blocks at 15-degree steps, cycling distances of 2.0, 3.5 and 5.0.
            for (int i = 0; i < craterBlocks; i++) {
                double angle = i * Math.PI * 2.0 / craterBlocks;
                double dist = 2.0 + (i % 3) * 1.5;
                double cx = this.getX() + Math.cos(angle) * dist;
                double cz = this.getZ() + Math.sin(angle) * dist;
                spawnShockwaveBlock(serverWorld, cx, cz, 0.95 + random.nextDouble() * 0.35, 0.45);
            }

            // The slam hits within the boss's box grown by 8 and flings victims 2.2 outward and
            // 1.0 up.
            List<Player> slamVictims = serverWorld.getEntitiesOfClass(Player.class, getBoundingBox().inflate(8.0), p -> true);
            for (Player p : slamVictims) {
                dealTrueDamage(p, 1.0f);
                // Fling players outward and up
                Vec3 fling = p.position().subtract(this.position()).normalize().scale(2.2);
                p.setDeltaMovement(fling.x, 1.0, fling.z);
                p.hasImpulse = true;
            }
            // The spirit staggers after the combo finisher
            this.staggerTicks = 75; // 3.75 seconds of damage vulnerability
            this.setDeltaMovement(0.0, -0.3, 0.0);
            this.hasImpulse = true;
        }
    }

    /** Clean phase 2 attack shutdown, cooldown and randomized next attack index selection */
    private void finishPhase2Attack() {
        this.phaseTick = 0;
        // Entities from the finished attack are discarded before the next attack can create its
        // own.
        cleanupPhaseEntities();
        this.phase2CooldownTicks = 50;
        int next;
        // Rerolls until the index differs from the current one, so each of the other seven attacks
        // has a 1 in 7 chance and none repeats back to back.
        do { next = random.nextInt(8); } while (next == this.phase2AttackIndex);
        this.phase2AttackIndex = next;
    }

    /** Drops four sky beams, each near the nearest player's position at the time it was marked. Avoid the beams! */
    private void executeAstralStarfall(ServerLevel serverWorld) {
        // Marks fall at phaseTick 15, 30, 45 and 60, and each beam strikes 12 ticks after its
        // mark, at 27, 42, 57 and 72. Each mark replaces cachedTargetPos, so every beam lands on
        // the most recent mark.
        if (this.phaseTick == 5) {
            broadcastActionbar(serverWorld, Component.literal("§b§l✦ ASTRAL STARFALL ✦ §e— §f§lDODGE ORBITAL BEAMS!"));
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.BEACON_POWER_SELECT, SoundSource.HOSTILE, 4.0f, 0.7f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.HOSTILE, 3.5f, 1.2f);
        }

        // MARK A STRIKE TARGET near the nearest player every 15 ticks (4 targets)
        if (this.phaseTick >= 15 && this.phaseTick <= 60 && (this.phaseTick - 15) % 15 == 0) {
            Player target = serverWorld.getNearestPlayer(this, 50.0D);
            // The mark is jittered by up to 1.5 blocks on X and Z. The 3.5-block hit box still
            // covers a player who has not moved since the marking. Without a player, the mark
            // falls on the boss.
            Vec3 strikeTarget = target != null ? target.position().add(random.nextDouble() * 3.0 - 1.5, 0, random.nextDouble() * 3.0 - 1.5)
                    : this.position();
            this.cachedTargetPos = strikeTarget;
            serverWorld.playSound(null, strikeTarget.x, strikeTarget.y, strikeTarget.z, SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.HOSTILE, 2.5f, 1.5f);
        }

        // DRAWING BIG TELEGRAPH OVER STRIKE TARGET (phaseTick 15–72)
        if (this.phaseTick >= 15 && this.phaseTick <= 72 && this.cachedTargetPos != null) {
            spawnTelegraphRing(serverWorld, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, 3.5, 18);
        }

        // DROP 4 GIANT BEAMS FROM THE SKY (phaseTick 27–72)
        if (this.phaseTick >= 27 && this.phaseTick <= 72 && (this.phaseTick - 27) % 15 == 0) {
            if (this.cachedTargetPos != null) {
                serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.HOSTILE, 3.5f, 0.5f);
                serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, SoundEvents.AMETHYST_BLOCK_BREAK, SoundSource.HOSTILE, 3.0f, 0.8f);
                serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 3.0f, 0.6f);

                // Vertical light beam built from particles
                for (double y = this.cachedTargetPos.y; y <= this.cachedTargetPos.y + 25.0; y += 3.0) {
                    // Nine particle points, one every 3 blocks from the ground up to 24 blocks,
                    // form the beam.
                    serverWorld.sendParticles(ExampleMod.CHAOS_BEAM.get(), this.cachedTargetPos.x, y, this.cachedTargetPos.z, 1, 0.0, 0.0, 0.0, 0.0);
                    serverWorld.sendParticles(ParticleTypes.END_ROD, this.cachedTargetPos.x, y, this.cachedTargetPos.z, 1, 0.05, 0.05, 0.05, 0.0);
                }

                serverWorld.sendParticles(ExampleMod.ASTRAL_BLAST.get(), this.cachedTargetPos.x, this.cachedTargetPos.y + 0.5, this.cachedTargetPos.z, 1, 0.0, 0.0, 0.0, 0.0);
                serverWorld.sendParticles(ParticleTypes.GLOW, this.cachedTargetPos.x, this.cachedTargetPos.y + 1.0, this.cachedTargetPos.z, 8, 1.0, 1.0, 1.0, 0.05);

                // Burst debris outward
                for (int i = 0; i < 6; i++) {
                    // Six blocks at 60-degree steps, 2 blocks out.
                    double angle = i * Math.PI * 2.0 / 6.0;
                    double bx = this.cachedTargetPos.x + Math.cos(angle) * 2.0;
                    double bz = this.cachedTargetPos.z + Math.sin(angle) * 2.0;
                    spawnShockwaveBlock(serverWorld, bx, bz, 0.75 + random.nextDouble() * 0.25, 0.25);
                }

                List<Player> victims = serverWorld.getEntitiesOfClass(Player.class,
                        new net.minecraft.world.phys.AABB(this.cachedTargetPos.x - 3.5, this.cachedTargetPos.y - 2, this.cachedTargetPos.z - 3.5,
                                this.cachedTargetPos.x + 3.5, this.cachedTargetPos.y + 4, this.cachedTargetPos.z + 3.5), p -> true);
                // Deals 6 damage in a 7 × 6 × 7 box and pops victims 0.6 upward, clearing their
                // horizontal velocity.
                for (Player p : victims) {
                    dealBossDamage(p, this.damageSources().mobAttack(this), 6.0f);
                    p.setDeltaMovement(0.0, 0.6, 0.0);
                    p.hasImpulse = true;
                }
            }
        }
    }

    /** Spawns 3 wither-skull phantoms around the player, then sends them dashing into the center. */
    private void executePhantomConvergentDash(ServerLevel serverWorld) {
        // By phaseTick: three phantoms placed at 5; paths telegraphed from 20 to 41; a charge
        // sound at 38; phantoms and boss launched at 42. At 50 an 8-damage burst hits the marked
        // point, and then the phantoms are discarded.
        if (this.phaseTick == 5) {
            broadcastActionbar(serverWorld, Component.literal("§d§l✦ SPECTRAL PHANTOMS ✦ §e— §f§lCONVERGING DASH!"));
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 4.0f, 0.8f);
            Player target = serverWorld.getNearestPlayer(this, 40.0D);
            this.cachedTargetPos = target != null ? target.position() : this.position();
            
            // Place three invisible armor stands wearing wither skulls in a ring around the target
            this.phantomEntities.clear();
            double radius = 8.5;
            // Three stands 120 degrees apart on a radius of 8.5 around the target, at its height.
            // They have no gravity and are invulnerable.
            for (int i = 0; i < 3; i++) {
                double angle = i * Math.PI * 2.0 / 3.0;
                double px = this.cachedTargetPos.x + Math.cos(angle) * radius;
                double pz = this.cachedTargetPos.z + Math.sin(angle) * radius;
                double py = this.cachedTargetPos.y;
                ArmorStand phantom = new ArmorStand(serverWorld, px, py, pz);
                phantom.setInvisible(true);
                phantom.setNoGravity(true);
                phantom.setInvulnerable(true);
                phantom.setSilent(true);
                phantom.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.WITHER_SKELETON_SKULL));
                phantom.setRightArmPose(new Rotations(270.0F, 0.0F, 0.0F)); // Extend arm
                serverWorld.addFreshEntity(phantom);
                this.phantomEntities.add(phantom);
            }
        }

        // IDLE (phaseTick 5–37): particles around the phantoms
        if (this.phaseTick >= 5 && this.phaseTick < 38) {
            for (ArmorStand phantom : this.phantomEntities) {
                serverWorld.sendParticles(ExampleMod.VOID_RIFT.get(), phantom.getX(), phantom.getY() + 1.2, phantom.getZ(), 1, 0.2, 0.4, 0.2, 0.01);
                serverWorld.sendParticles(ParticleTypes.END_ROD, phantom.getX(), phantom.getY() + 1.2, phantom.getZ(), 1, 0.1, 0.2, 0.1, 0.01);
            }
        }

        // TELEGRAPH CONVERGING PATHS (phaseTick 20–41)
        if (this.phaseTick >= 20 && this.phaseTick < 42 && this.cachedTargetPos != null) {
            // Draw converging telegraph rings
            spawnTelegraphRing(serverWorld, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, 3.5, 16);
            // Draw red lines FROM starting positions TO THE TARGET
            for (ArmorStand phantom : this.phantomEntities) {
                Vec3 pPos = phantom.position();
                Vec3 toCenter = this.cachedTargetPos.subtract(pPos);
                // A few red dust points mark each path, starting a quarter of the way from the
                // phantom toward the centre.
                for (double f = 0.25; f <= 0.85; f += 0.30) {
                    Vec3 linePt = pPos.add(toCenter.scale(f));
                    serverWorld.sendParticles(new DustParticleOptions(new Vector3f(1.0f, 0.2f, 0.2f), 0.8f),
                            linePt.x, linePt.y + 0.5, linePt.z, 1, 0.0, 0.0, 0.0, 0.0);
                }
            }
        }

        // CHARGE-UP SOUND (phaseTick == 38)
        if (this.phaseTick == 38 && this.cachedTargetPos != null) {
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.HOSTILE, 4.0f, 1.8f);
        }

        // STRIKE (phaseTick == 42)
        if (this.phaseTick == 42 && this.cachedTargetPos != null) {
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 4.0f, 0.9f);
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.HOSTILE, 4.0f, 0.6f);

            // Send the phantoms toward the marked center point
            for (ArmorStand phantom : this.phantomEntities) {
                // Phantoms get a single velocity of 1.8 toward the mark. Damage comes only from
                // the burst at 50, not from contact.
                Vec3 dir = this.cachedTargetPos.subtract(phantom.position()).normalize().scale(1.8);
                phantom.setDeltaMovement(dir);
                phantom.hasImpulse = true;
            }
            // Also dash boss forward!
            Vec3 bossDir = this.cachedTargetPos.subtract(this.position()).normalize().scale(1.6);
            // The boss dashes 1.6 toward the mark horizontally with a 0.2 hop.
            this.setDeltaMovement(bossDir.x, 0.2, bossDir.z);
            this.hasImpulse = true;
        }

        // CONVERGE EXPLOSION (phaseTick == 50)
        if (this.phaseTick == 50 && this.cachedTargetPos != null) {
            serverWorld.sendParticles(ParticleTypes.EXPLOSION_EMITTER, this.cachedTargetPos.x, this.cachedTargetPos.y + 1.0, this.cachedTargetPos.z, 2, 0.0, 0.0, 0.0, 0.0);
            serverWorld.sendParticles(ExampleMod.WARP_FLASH.get(), this.cachedTargetPos.x, this.cachedTargetPos.y + 1.0, this.cachedTargetPos.z, 3, 0.5, 0.5, 0.5, 0.06);
            serverWorld.sendParticles(ParticleTypes.END_ROD, this.cachedTargetPos.x, this.cachedTargetPos.y + 1.0, this.cachedTargetPos.z, 12, 1.5, 1.0, 1.5, 0.1);
            serverWorld.playSound(null, this.cachedTargetPos.x, this.cachedTargetPos.y, this.cachedTargetPos.z, SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 4.0f, 0.6f);

            // The burst covers an 11 × 6 × 11 box and pushes victims 1.8 outward and 0.8 up.
            List<Player> victims = serverWorld.getEntitiesOfClass(Player.class,
                    new net.minecraft.world.phys.AABB(this.cachedTargetPos.x - 5.5, this.cachedTargetPos.y - 2, this.cachedTargetPos.z - 5.5,
                            this.cachedTargetPos.x + 5.5, this.cachedTargetPos.y + 4, this.cachedTargetPos.z + 5.5), p -> true);
            for (Player p : victims) {
                dealBossDamage(p, this.damageSources().mobAttack(this), 8.0f);
                Vec3 knock = p.position().subtract(this.cachedTargetPos).normalize().scale(1.8);
                p.setDeltaMovement(knock.x, 0.8, knock.z);
                p.hasImpulse = true;
            }

            this.phantomEntities.forEach(e -> e.discard());
            this.phantomEntities.clear();
        }
    }

    /** Continuous dragon fire cone aimed at the nearest player */
    private void executeVoidflameTempest(ServerLevel serverWorld) {
        if (this.phaseTick == 5) {
            broadcastActionbar(serverWorld, Component.literal("§3§l✦ VOIDFLAME TEMPEST ✦ §e— §f§lDRAGON BREATH CONE!"));
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 4.0f, 0.6f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.FIRECHARGE_USE, SoundSource.HOSTILE, 3.5f, 0.5f);
        }

        // STREAMS ACCURATELY (phaseTick 15–70)
        if (this.phaseTick >= 15 && this.phaseTick <= 70) {
            // On every tick from 15 to 70, the aim is recomputed from the boss's eye to the
            // nearest player's eye within 35 blocks, so the cone follows that player. Without one,
            // it uses the boss's look vector.
            Player target = serverWorld.getNearestPlayer(this, 35.0D);
            Vec3 lookDir;
            if (target != null) {
                lookDir = target.getEyePosition().subtract(this.getEyePosition()).normalize();
            } else {
                lookDir = this.getLookAngle();
            }

            Vec3 startPos = this.getEyePosition().add(lookDir.scale(1.2));
            double range = 14.0;

            // Fire cone rendered as a series of particle jets every tick
            for (double d = 2.0; d <= range; d += 2.0) {
                // Widen the cone farther out
                double spread = (d / range) * 1.8;
                // Jet points sit at 2, 4, … 14 along the aim. The random offset per axis spans (d
                // / 14) × 1.8, so it reaches ±0.9 at the far end. DRAGON_BREATH is added at d = 4,
                // 8 and 12.
                double rx = (random.nextDouble() - 0.5) * spread;
                double ry = (random.nextDouble() - 0.5) * spread;
                double rz = (random.nextDouble() - 0.5) * spread;
                Vec3 pPos = startPos.add(lookDir.scale(d)).add(rx, ry, rz);

                serverWorld.sendParticles(ExampleMod.DRAGON_FIRE.get(), pPos.x, pPos.y, pPos.z, 1, 0.0, 0.0, 0.0, 0.01);
                serverWorld.sendParticles(ParticleTypes.END_ROD, pPos.x, pPos.y, pPos.z, 1, 0.05, 0.05, 0.05, 0.0);
                serverWorld.sendParticles(ParticleTypes.GLOW, pPos.x, pPos.y, pPos.z, 1, 0.05, 0.05, 0.05, 0.0);
                if (d % 4.0 == 0) {
                    serverWorld.sendParticles(ParticleTypes.DRAGON_BREATH, pPos.x, pPos.y, pPos.z, 1, 0.1, 0.1, 0.1, 0.01);
                }
            }

            if (this.phaseTick % 8 == 0) {
                serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.ENDER_DRAGON_FLAP, SoundSource.HOSTILE, 2.5f, 0.8f);
                serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.FIRE_AMBIENT, SoundSource.HOSTILE, 2.5f, 1.0f);
            }

            // Check if player body overlaps in cone width
            List<Player> coneVictims = serverWorld.getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(range), p -> {
                Vec3 toP = p.getEyePosition().subtract(startPos);
                double dist = toP.length();
                if (dist > range || dist < 1.0) return false;
                // A player counts if their eye is 1 to 14 blocks from the cone start and within
                // about 44 degrees of the aim, since cos 44° ≈ 0.72.
                double dot = toP.normalize().dot(lookDir);
                return dot > 0.72; // Roughly 90-degree cone
            });

            // Each tick in the cone deals 1.2 damage, refreshes 1.5 seconds of slowness and
            // replaces the velocity with a 0.12 push along the aim.
            for (Player p : coneVictims) {
                // Small damage each tick and a push along the cone
                dealBossDamage(p, this.damageSources().mobAttack(this), 1.2f);
                p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 30, 0, false, false));
                Vec3 push = lookDir.scale(0.12);
                p.setDeltaMovement(push.x, 0.02, push.z);
                p.hasImpulse = true;
            }
        }
    }

    /** Spawns four satellite blocks orbiting the boss, then launches them one by one at the nearest player. */
    private void executeCelestialSatellites(ServerLevel serverWorld) {
        // By phaseTick: four glowing blocks spawned around the boss at 5; orbit from 5 to 44; one
        // block launched every 8 ticks at 45, 53, 61 and 69. Collisions are checked from 45 to 79,
        // and every block still alive explodes at 80.
        if (this.phaseTick == 5) {
            broadcastActionbar(serverWorld, Component.literal("§9§l✦ CELESTIAL SATELLITES ✦ §e— §f§lORBITING BARRAGE!"));
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.HOSTILE, 3.5f, 1.2f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.BEACON_AMBIENT, SoundSource.HOSTILE, 3.5f, 1.4f);
            
            // Instantly spawn 4 orbiting falling block satellites!
            this.satelliteBlocks.clear();
            BlockState[] satTypes = {
                    Blocks.SEA_LANTERN.defaultBlockState(),
                    Blocks.CRYING_OBSIDIAN.defaultBlockState(),
                    Blocks.OCHRE_FROGLIGHT.defaultBlockState(),
                    Blocks.VERDANT_FROGLIGHT.defaultBlockState()
            };
            // 90-degree spacing, 3 blocks out and 1.8 up.
            for (int i = 0; i < 4; i++) {
                double angle = i * Math.PI * 2.0 / 4.0;
                double sx = this.getX() + Math.cos(angle) * 3.0;
                double sz = this.getZ() + Math.sin(angle) * 3.0;
                double sy = this.getY() + 1.8;
                BlockPos bp = BlockPos.containing(sx, sy, sz);
                rememberTerrain(serverWorld, bp);
                FallingBlockEntity fb = FallingBlockEntity.fall(serverWorld, bp, satTypes[i]);
                serverWorld.setBlock(bp, Blocks.AIR.defaultBlockState(), 3);
                fb.dropItem = false;
                fb.time = 1;
                fb.setGlowingTag(true);
                this.satelliteBlocks.add(fb);
            }
        }

        // ORBIT THE BOSS (phaseTick 5–44)
        if (this.phaseTick >= 5 && this.phaseTick < 45) {
            // The orbit advances 0.22 radians per tick around the boss's current position. Each
            // block steers with 45% of the gap to its slot, like the singularity debris.
            double orbitSpeed = this.phaseTick * 0.22;
            for (int i = 0; i < this.satelliteBlocks.size(); i++) {
                FallingBlockEntity fb = this.satelliteBlocks.get(i);
                if (fb.isAlive()) {
                    fb.time = 1;
                    double curAngle = orbitSpeed + i * Math.PI * 2.0 / 4.0;
                    double targetX = this.getX() + Math.cos(curAngle) * 3.0;
                    double targetZ = this.getZ() + Math.sin(curAngle) * 3.0;
                    double targetY = this.getY() + 1.8 + Math.sin(this.phaseTick * 0.15 + i) * 0.4;
                    fb.setDeltaMovement(new Vec3(targetX - fb.getX(), targetY - fb.getY(), targetZ - fb.getZ()).scale(0.45));
                    fb.hasImpulse = true;
                }
            }
        }

        // LAUNCH SATELLITES AT PLAYERS, one every 8 ticks (phaseTick 45–69)
        if (this.phaseTick >= 45 && this.phaseTick <= 69 && (this.phaseTick - 45) % 8 == 0) {
            // (phaseTick - 45) / 8 maps 45, 53, 61 and 69 to indexes 0 to 3; the bounds test skips
            // any index the list lacks.
            int launchIndex = (this.phaseTick - 45) / 8;
            if (launchIndex >= 0 && launchIndex < this.satelliteBlocks.size()) {
                FallingBlockEntity fb = this.satelliteBlocks.get(launchIndex);
                if (fb.isAlive()) {
                    Player target = serverWorld.getNearestPlayer(this, 40.0D);
                    // Aim is a single 1.75-speed velocity toward the nearest player's eye at
                    // launch, or along the look vector without one. The block is not steered
                    // afterwards.
                    Vec3 aim = target != null ? target.getEyePosition().subtract(fb.position()).normalize().scale(1.75) : this.getLookAngle().scale(1.75);
                    fb.setDeltaMovement(aim);
                    fb.hasImpulse = true;
                    serverWorld.playSound(null, fb.getX(), fb.getY(), fb.getZ(), SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.HOSTILE, 3.5f, 0.6f);
                    serverWorld.playSound(null, fb.getX(), fb.getY(), fb.getZ(), SoundEvents.GHAST_SHOOT, SoundSource.HOSTILE, 3.0f, 0.8f);
                }
            }
        }

        // Collisions start with the first launch, so a block not yet launched can also hit a
        // player it touches.
        if (this.phaseTick >= 45 && this.phaseTick < 80) {
            // ─── DIRECT PLAYER COLLISION CHECK ───
            checkFallingBlockPlayerCollisions(serverWorld, this.satelliteBlocks);

            for (FallingBlockEntity fb : this.satelliteBlocks) {
                if (fb.isAlive()) {
                    serverWorld.sendParticles(ExampleMod.COSMIC_EMBER.get(), fb.getX(), fb.getY(), fb.getZ(), 1, 0.2, 0.2, 0.2, 0.02);
                    serverWorld.sendParticles(ExampleMod.MANA_SURGE.get(), fb.getX(), fb.getY(), fb.getZ(), 1, 0.2, 0.2, 0.2, 0.01);
                }
            }
        }

        // SATELLITE EXPLOSION (phaseTick == 80)
        if (this.phaseTick == 80) {
            for (FallingBlockEntity fb : this.satelliteBlocks) {
                if (fb.isAlive()) {
                    serverWorld.sendParticles(ParticleTypes.EXPLOSION_EMITTER, fb.getX(), fb.getY(), fb.getZ(), 1, 0.0, 0.0, 0.0, 0.0);
                    serverWorld.playSound(null, fb.getX(), fb.getY(), fb.getZ(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 3.0f, 0.7f);
                    fb.discard();
                }
            }
            this.satelliteBlocks.clear();
        }
    }

    /** Remembers the terrain block at pos, if any, before an attack takes it, so the death cutscene restores it. */
    private void rememberTerrain(ServerLevel serverWorld, BlockPos pos) {
        BlockState st = serverWorld.getBlockState(pos);
        // putIfAbsent keeps the first recorded state, and air is skipped, so the map holds only
        // blocks that existed.
        if (!st.isAir()) this.corruptedBlocks.putIfAbsent(pos, st);
    }

    /**
     * Turns the top surface within radius 3 around the boss into end-style blocks on each call.
     * The disc covers 29 columns (dx² + dz² ≤ 9). Each column is scanned from 2 above the boss's
     * block down to 3 below, and the first solid block with air or a non-solid block above it is
     * replaced; then the column is done.
     */
    private void corruptTerrainToEnd(ServerLevel serverWorld) {
        BlockPos center = this.blockPosition();
        int radius = 3;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx*dx + dz*dz <= radius*radius) {
                    for (int dy = 2; dy >= -3; dy--) {
                        BlockPos p = center.offset(dx, dy, dz);
                        BlockState st = serverWorld.getBlockState(p);
                        if (!st.isAir() && st.isSolidRender(serverWorld, p)) {
                            BlockPos above = p.above();
                            BlockState aboveSt = serverWorld.getBlockState(above);
                            if (aboveSt.isAir() || !aboveSt.isSolidRender(serverWorld, above)) {
                                // A non-air, non-solid block resting on the surface is recorded
                                // and removed so it does not stay on the new block.
                                if (!aboveSt.isAir()) {
                                    // Keys are stored through immutable(), and the containsKey
                                    // check keeps the first state seen. An already corrupted
                                    // surface can be re-rolled on later calls without overwriting
                                    // its recorded original.
                                    if (!this.corruptedBlocks.containsKey(above.immutable())) this.corruptedBlocks.put(above.immutable(), aboveSt);
                                    serverWorld.setBlock(above, Blocks.AIR.defaultBlockState(), 3);
                                }
                                if (!this.corruptedBlocks.containsKey(p.immutable())) this.corruptedBlocks.put(p.immutable(), st);
                                // Roll shares: end stone 68% (below 0.68), end stone bricks 16%,
                                // purpur 10%, crying obsidian 6%.
                                double rnd = serverWorld.random.nextDouble();
                                BlockState corrupted;
                                if (rnd < 0.68) corrupted = Blocks.END_STONE.defaultBlockState();
                                else if (rnd < 0.84) corrupted = Blocks.END_STONE_BRICKS.defaultBlockState();
                                else if (rnd < 0.94) corrupted = Blocks.PURPUR_BLOCK.defaultBlockState();
                                else corrupted = Blocks.CRYING_OBSIDIAN.defaultBlockState();
                                serverWorld.setBlock(p, corrupted, 3);
                                // break leaves only the dy loop, moving on to the next column.
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Phase-one attack. At phaseTick 5 it fixes an origin at the boss and a direction toward the
     * nearest player within 35 blocks, or along the look vector. From 10 to 60, on even ticks, it
     * lays one ice pillar per step, 26 steps in all, each hitting players near it.
     */
    private void executeGlacialIceSnake(ServerLevel serverWorld) {
        if (this.phaseTick == 5) {
            broadcastActionbar(serverWorld, Component.literal("§b§l✦ GLACIAL ICE SNAKE ✦ §e— §f§lJUMP OVER FROST!"));
            Player target = serverWorld.getNearestPlayer(this, 35.0D);
            if (target != null) {
                this.cachedTargetPos = this.position();
                // The direction is a full 3D unit vector and only its X and Z parts move the path,
                // so a target above or below shortens each horizontal step.
                this.cachedDirection = target.position().subtract(this.cachedTargetPos).normalize();
            } else {
                this.cachedTargetPos = this.position();
                this.cachedDirection = this.getLookAngle();
            }
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.EVOKER_PREPARE_ATTACK, SoundSource.HOSTILE, 3.0f, 0.8f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.GLASS_BREAK, SoundSource.HOSTILE, 3.0f, 0.6f);
        }

        if (this.phaseTick >= 10 && this.phaseTick <= 60 && this.phaseTick % 2 == 0 && this.cachedTargetPos != null && this.cachedDirection != null) {
            int step = (this.phaseTick - 10) / 2;
            // Step k lies 1.3 × k blocks along the direction and sin(0.8k) × 1.5 sideways along
            // the perpendicular. Step 5 is 6.5 out and sin(4.0) × 1.5 ≈ -1.14 to the side.
            double snakeWiggle = Math.sin(step * 0.8) * 1.5;
            Vec3 perp = new Vec3(-this.cachedDirection.z, 0, this.cachedDirection.x);
            double fx = this.cachedTargetPos.x + this.cachedDirection.x * (step * 1.3) + perp.x * snakeWiggle;
            double fz = this.cachedTargetPos.z + this.cachedDirection.z * (step * 1.3) + perp.z * snakeWiggle;
            // Height follows the boss's current Y, not the origin's.
            double fy = this.getY();

            BlockPos groundPos = BlockPos.containing(fx, fy - 0.5, fz);
            BlockState state = serverWorld.getBlockState(groundPos);
            // If the block just under the path point is air, one block lower is tried; deeper gaps
            // are not searched.
            if (state.isAir()) {
                groundPos = groundPos.below();
                state = serverWorld.getBlockState(groundPos);
            }

            // Alternates blue ice and packed ice by step parity.
            BlockState iceBlock = (step % 2 == 0) ? Blocks.BLUE_ICE.defaultBlockState() : Blocks.PACKED_ICE.defaultBlockState();
            BlockPos spawnPos = groundPos.above();
            rememberTerrain(serverWorld, spawnPos);
            FallingBlockEntity fb = FallingBlockEntity.fall(serverWorld, spawnPos, iceBlock);
            serverWorld.setBlock(spawnPos, Blocks.AIR.defaultBlockState(), 3);
            fb.dropItem = false;
            fb.time = 1;
            // The ice is thrown up at 0.6 from the space above the ground and is not tracked in
            // any list.
            fb.setDeltaMovement(0, 0.6, 0);

            serverWorld.sendParticles(ExampleMod.GLACIAL_FROST.get(), fx, fy + 0.5, fz, 1, 0.0, 0.0, 0.0, 0.0);
            serverWorld.sendParticles(ExampleMod.ICE_SHARD.get(), fx, fy + 0.6, fz, 1, 0.0, 0.0, 0.0, 0.0);
            serverWorld.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, fx, fy + 0.3, fz, 1, 0.1, 0.1, 0.1, 0.01);
            serverWorld.sendParticles(ParticleTypes.GLOW, fx, fy + 0.5, fz, 1, 0.1, 0.1, 0.1, 0.01);
            serverWorld.playSound(null, fx, fy, fz, SoundEvents.GLASS_BREAK, SoundSource.HOSTILE, 1.8f, 1.2f);
            serverWorld.playSound(null, fx, fy, fz, SoundEvents.PLAYER_HURT_FREEZE, SoundSource.HOSTILE, 1.6f, 0.9f);

            List<Player> victims = serverWorld.getEntitiesOfClass(Player.class,
                    new net.minecraft.world.phys.AABB(fx - 2, fy - 1, fz - 2, fx + 2, fy + 3, fz + 2), p -> true);
            // Players in a 4 × 4 box around the point, from 1 below to 3 above, take 6 damage,
            // Slowness amplifier 3 for 3 seconds and a 0.8 launch.
            for (Player p : victims) {
                dealBossDamage(p, this.damageSources().mobAttack(this), 6.0f);
                p.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 60, 3, false, false));
                p.setDeltaMovement(0.0, 0.8, 0.0);
                p.hasImpulse = true;
            }
        }
    }

    /**
     * Phase-one attack that re-aims every tick at the nearest player within 40 blocks and does
     * nothing on ticks with no such player. It telegraphs before phaseTick 25 and fires a damaging
     * beam from 25 to 95.
     */
    private void executeArcanistChaosRay(ServerLevel serverWorld) {
        Player target = serverWorld.getNearestPlayer(this, 40.0D);
        if (target == null) return;
        Vec3 bossEye = this.getEyePosition();
        Vec3 targetCenter = target.getEyePosition();
        Vec3 beamDir = targetCenter.subtract(bossEye).normalize();

        if (this.phaseTick < 25) {
            if (this.phaseTick == 5) {
                broadcastActionbar(serverWorld, Component.literal("§c§l✦ ARCANIST CHAOS RAY ✦ §e— §f§lMOVE LATERALLY!"));
                serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.BEACON_POWER_SELECT, SoundSource.HOSTILE, 4.0f, 0.7f);
                serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.HOSTILE, 3.5f, 1.2f);
            }
            if (this.phaseTick % 2 == 0) {
                // The lens marker sits 2.5 blocks from the boss's eye along the aim and shows on
                // every second tick.
                Vec3 lensPos = bossEye.add(beamDir.scale(2.5));
                serverWorld.sendParticles(ExampleMod.ARCANE_LENS.get(), lensPos.x, lensPos.y, lensPos.z, 1, 0.0, 0.0, 0.0, 0.0);
                serverWorld.sendParticles(ParticleTypes.END_ROD, lensPos.x, lensPos.y, lensPos.z, 1, 0.1, 0.1, 0.1, 0.01);
            }
            if (this.phaseTick >= 5) {
                // Seven red dust points at 4, 8, … 28 blocks preview the path from phaseTick 5.
                for (double d = 4.0; d < 30.0; d += 4.0) {
                    Vec3 point = bossEye.add(beamDir.scale(d));
                    serverWorld.sendParticles(new DustParticleOptions(new Vector3f(1.0f, 0.2f, 0.2f), 0.8f), point.x, point.y, point.z, 1, 0.0, 0.0, 0.0, 0.0);
                }
            }
        }

        if (this.phaseTick >= 25 && this.phaseTick <= 95) {
            if (this.phaseTick % 12 == 0) {
                serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 3.5f, 0.9f);
            }
            double maxDist = 35.0;
            double step = 2.0;
            // Draws 17 beam points from 2 to 34 blocks.
            for (double d = 2.0; d < maxDist; d += step) {
                Vec3 point = bossEye.add(beamDir.scale(d));
                serverWorld.sendParticles(ExampleMod.CHAOS_BEAM.get(), point.x, point.y, point.z, 1, 0.0, 0.0, 0.0, 0.0);
                serverWorld.sendParticles(ParticleTypes.END_ROD, point.x, point.y, point.z, 1, 0.04, 0.04, 0.04, 0.0);
                serverWorld.sendParticles(ParticleTypes.GLOW, point.x, point.y, point.z, 1, 0.04, 0.04, 0.04, 0.0);
            }

            // A player is hit when the projection of their eye onto the beam lies between 1.5 and
            // 35 and their squared distance from that beam point is under 3, about 1.73 blocks.
            List<Player> victims = serverWorld.getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(maxDist), p -> {
                Vec3 toVictim = p.getEyePosition().subtract(bossEye);
                double proj = toVictim.dot(beamDir);
                if (proj < 1.5 || proj > maxDist) return false;
                Vec3 closestPoint = bossEye.add(beamDir.scale(proj));
                return closestPoint.distanceToSqr(p.getEyePosition()) < 3.0;
            });

            for (Player p : victims) {
                // Each tick in the beam deals 1.2 damage and replaces the player's velocity with a
                // small push along the beam's horizontal direction.
                dealBossDamage(p, this.damageSources().mobAttack(this), 1.2f);
                p.setDeltaMovement(beamDir.x * 0.15, 0.05, beamDir.z * 0.15);
                p.hasImpulse = true;
            }
        }
    }

    /**
     * Phase-one attack: particles at phaseTick 5, then at 25 a teleport behind the nearest player
     * within 35 blocks and a blast of 6 damage.
     */
    private void executeRiftWarpDash(ServerLevel serverWorld) {
        if (this.phaseTick == 5) {
            broadcastActionbar(serverWorld, Component.literal("§5§l✦ RIFT WARP DASH ✦ §e— §f§lTELEPORT SLASH!"));
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.PORTAL_TRAVEL, SoundSource.HOSTILE, 3.0f, 1.4f);
            serverWorld.sendParticles(ExampleMod.RIFT_SHADOW.get(), this.getX(), this.getY() + 1.2, this.getZ(), 2, 0.8, 0.8, 0.8, 0.02);
        }
        if (this.phaseTick == 25) {
            Player target = serverWorld.getNearestPlayer(this, 35.0D);
            Vec3 oldPos = this.position();
            serverWorld.sendParticles(ExampleMod.RIFT_SHADOW.get(), oldPos.x, oldPos.y + 1.2, oldPos.z, 4, 1.2, 1.2, 1.2, 0.04);
            serverWorld.playSound(null, oldPos.x, oldPos.y, oldPos.z, SoundEvents.ENDERMAN_TELEPORT, SoundSource.HOSTILE, 4.0f, 0.5f);

            Vec3 dest;
            if (target != null) {
                // The boss lands 4 blocks against the player's look vector, using only its X and Z
                // parts. Facing level along +X puts the boss at x - 4, and looking down shortens
                // the offset. Without a player, the boss moves 10 along +X and +Z.
                Vec3 behind = target.getLookAngle().scale(-4.0);
                dest = target.position().add(behind.x, 0.0, behind.z);
            } else {
                dest = oldPos.add(10.0, 0.0, 10.0);
            }

            this.teleportTo(serverWorld, dest.x, dest.y, dest.z, Set.of(), this.getYRot(), this.getXRot());
            this.yHeadRot = this.getYRot();
            this.yHeadRotO = this.getYRot();
            this.yBodyRot = this.getYRot();
            this.yBodyRotO = this.getYRot();
            serverWorld.playSound(null, dest.x, dest.y, dest.z, SoundEvents.WARDEN_SONIC_BOOM, SoundSource.HOSTILE, 4.0f, 0.8f);
            serverWorld.playSound(null, dest.x, dest.y, dest.z, SoundEvents.AMETHYST_BLOCK_BREAK, SoundSource.HOSTILE, 3.5f, 0.7f);
            serverWorld.sendParticles(ExampleMod.WARP_FLASH.get(), dest.x, dest.y + 1.2, dest.z, 3, 1.5, 1.5, 1.5, 0.06);

            // The blast covers the boss's box grown by 8 after teleporting and pushes victims 2.0
            // away from the destination.
            List<Player> victims = serverWorld.getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(8.0), p -> true);
            for (Player p : victims) {
                dealBossDamage(p, this.damageSources().mobAttack(this), 6.0f);
                Vec3 push = p.position().subtract(dest).normalize().scale(2.0);
                p.setDeltaMovement(push.x, 0.7, push.z);
                p.hasImpulse = true;
            }
        }
    }

    /**
     * Phase-one attack: 14 blocks spawned at phaseTick 10, orbiting while players are pulled from
     * 11 to 79, and a blast at 80.
     */
    private void executeGravitationalDebrisVortex(ServerLevel serverWorld) {
        if (this.phaseTick == 5) {
            broadcastActionbar(serverWorld, Component.literal("§e§l✦ GRAVITATIONAL VORTEX ✦ §e— §f§lDEBRIS HURRICANE!"));
        }
        if (this.phaseTick == 10) {
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.PORTAL_TRIGGER, SoundSource.HOSTILE, 3.5f, 0.5f);
            this.vortexBlocks.clear();
            BlockState[] vBlocks = {
                    Blocks.AMETHYST_BLOCK.defaultBlockState(),
                    Blocks.BLUE_ICE.defaultBlockState(),
                    Blocks.CRYING_OBSIDIAN.defaultBlockState(),
                    Blocks.OBSIDIAN.defaultBlockState()
            };
            // Places 14 blocks at about 25.7-degree spacing, 7 out and 2 up, cycling four block
            // types.
            for (int i = 0; i < 14; i++) {
                double angle = i * Math.PI * 2.0 / 14.0;
                double radius = 7.0;
                double bx = this.getX() + Math.cos(angle) * radius;
                double bz = this.getZ() + Math.sin(angle) * radius;
                double by = this.getY() + 2.0;
                BlockPos bPos = BlockPos.containing(bx, by, bz);
                rememberTerrain(serverWorld, bPos);
                FallingBlockEntity fb = FallingBlockEntity.fall(serverWorld, bPos, vBlocks[i % vBlocks.length]);
                serverWorld.setBlock(bPos, Blocks.AIR.defaultBlockState(), 3);
                fb.dropItem = false;
                fb.time = 1;
                fb.setGlowingTag(true);
                this.vortexBlocks.add(fb);
            }
        }

        if (this.phaseTick > 10 && this.phaseTick < 80) {
            double vortexSpeed = 0.16;
            for (int i = 0; i < this.vortexBlocks.size(); i++) {
                FallingBlockEntity fb = this.vortexBlocks.get(i);
                if (fb != null && fb.isAlive()) {
                    fb.time = 1;
                    double curAngle = this.phaseTick * vortexSpeed + i * Math.PI * 2.0 / this.vortexBlocks.size();
                    // The orbit tightens over time. Radius 6.5 - 0.035 × phaseTick is 6.115 at 11
                    // and 3.735 at 79, while the angle advances 0.16 radians per tick.
                    double radius = 6.5 - this.phaseTick * 0.035;
                    double targetX = this.getX() + Math.cos(curAngle) * radius;
                    double targetZ = this.getZ() + Math.sin(curAngle) * radius;
                    double targetY = this.getY() + 2.0 + Math.sin(this.phaseTick * 0.2 + i) * 1.5;
                    Vec3 vel = new Vec3(targetX - fb.getX(), targetY - fb.getY(), targetZ - fb.getZ()).scale(0.4);
                    fb.setDeltaMovement(vel);

                    serverWorld.sendParticles(ExampleMod.VORTEX_SWIRL.get(), fb.getX(), fb.getY() + 0.5, fb.getZ(), 1, 0.1, 0.1, 0.1, 0.02);
                    serverWorld.sendParticles(ParticleTypes.ELECTRIC_SPARK, fb.getX(), fb.getY() + 0.5, fb.getZ(), 1, 0.1, 0.1, 0.1, 0.01);
                }
            }

            // Players within the boss's box grown by 22 have their velocity replaced each tick by
            // a 0.09 pull toward the boss and a 0.02 lift.
            List<Player> players = serverWorld.getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(22.0), p -> true);
            for (Player p : players) {
                Vec3 pull = this.position().subtract(p.position()).normalize().scale(0.09);
                p.setDeltaMovement(pull.x, 0.02, pull.z);
                p.hasImpulse = true;
            }
        }

        if (this.phaseTick == 80) {
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 4.0f, 0.5f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.AMETHYST_BLOCK_BREAK, SoundSource.HOSTILE, 4.0f, 0.8f);
            serverWorld.sendParticles(ParticleTypes.EXPLOSION_EMITTER, this.getX(), this.getY() + 2.0, this.getZ(), 4, 0.0, 0.0, 0.0, 1.0);
            serverWorld.sendParticles(ExampleMod.VORTEX_SWIRL.get(), this.getX(), this.getY() + 2.0, this.getZ(), 10, 3.0, 2.0, 3.0, 0.3);
            serverWorld.sendParticles(ParticleTypes.END_ROD, this.getX(), this.getY() + 2.0, this.getZ(), 16, 2.0, 1.5, 2.0, 0.15);

            for (int i = 0; i < this.vortexBlocks.size(); i++) {
                FallingBlockEntity fb = this.vortexBlocks.get(i);
                if (fb != null && fb.isAlive()) {
                    double angle = i * Math.PI * 2.0 / this.vortexBlocks.size();
                    // Each block is flung along its spawn angle, 1.3 out and 0.5 up. The list is
                    // then cleared without discarding.
                    fb.setDeltaMovement(Math.cos(angle) * 1.3, 0.5, Math.sin(angle) * 1.3);
                }
            }

            // Deals 6 damage within 10 blocks and pushes victims 1.6 outward.
            List<Player> nearby = serverWorld.getEntitiesOfClass(Player.class, this.getBoundingBox().inflate(10.0), p -> true);
            for (Player p : nearby) {
                dealBossDamage(p, this.damageSources().mobAttack(this), 6.0f);
                Vec3 blast = p.position().subtract(this.position()).normalize().scale(1.6);
                p.setDeltaMovement(blast.x, 0.6, blast.z);
                p.hasImpulse = true;
            }
            this.vortexBlocks.clear();
        }
    }

    /**
     * Phase-one attack: announcement at phaseTick 5, six invisible sword-holding stands at 10,
     * orbit from 11 to 69, a strike on the nearest player at 70, and removal at 85.
     */
    private void executeFloatingJudgmentBlades(ServerLevel serverWorld) {
        if (this.phaseTick == 5) {
            broadcastActionbar(serverWorld, Component.literal("§a§l✦ JUDGMENT BLADES ✦ §e— §f§lSUMMONED SWORDS!"));
        }
        if (this.phaseTick == 10) {
            this.floatingBlades.clear();
            for (int i = 0; i < 6; i++) {
                ArmorStand blade = new ArmorStand(serverWorld, this.getX(), this.getY() + 5.0, this.getZ());
                blade.setInvisible(true);
                blade.setNoGravity(true);
                blade.setInvulnerable(true);
                blade.setSilent(true);
                blade.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.NETHERITE_SWORD));
                blade.setRightArmPose(new Rotations(180.0F, 0.0F, 0.0F));
                serverWorld.addFreshEntity(blade);
                this.floatingBlades.add(blade);
            }
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.HOSTILE, 3.0f, 1.2f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.HOSTILE, 3.0f, 1.4f);
        }

        if (this.phaseTick > 10 && this.phaseTick < 70 && !this.floatingBlades.isEmpty()) {
            for (int i = 0; i < this.floatingBlades.size(); i++) {
                ArmorStand blade = this.floatingBlades.get(i);
                // Six blades 60 degrees apart orbit 5 blocks out at 0.12 radians per tick, 4 above
                // the boss with a ±0.8 bob. Yaw follows the angle, and the arm pose spins 25
                // degrees per tick.
                double angle = this.phaseTick * 0.12 + i * Math.PI * 2.0 / 6.0;
                double bx = this.getX() + Math.cos(angle) * 5.0;
                double bz = this.getZ() + Math.sin(angle) * 5.0;
                double by = this.getY() + 4.0 + Math.sin(this.phaseTick * 0.2 + i) * 0.8;
                // Position is set with teleportTo each tick rather than with velocity, so the
                // blades follow the boss exactly.
                blade.teleportTo(bx, by, bz);
                blade.setYRot((float) Math.toDegrees(-angle));
                blade.setRightArmPose(new Rotations(this.phaseTick * 25, 0.0F, 0.0F));

                serverWorld.sendParticles(ExampleMod.BLADE_GLINT.get(), bx, by + 1.0, bz, 2, 0.1, 0.1, 0.1, 0.01);
                serverWorld.sendParticles(ParticleTypes.GLOW, bx, by + 1.0, bz, 1, 0.1, 0.1, 0.1, 0.01);
            }
        }

        if (this.phaseTick == 70) {
            Player target = serverWorld.getNearestPlayer(this, 35.0D);
            if (target != null) {
                serverWorld.playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.HOSTILE, 3.0f, 0.7f);
                serverWorld.playSound(null, target.getX(), target.getY(), target.getZ(), SoundEvents.AMETHYST_BLOCK_HIT, SoundSource.HOSTILE, 3.0f, 1.3f);

                // All blades jump onto the target, but only that one player takes the 6 damage.
                for (ArmorStand blade : this.floatingBlades) {
                    blade.teleportTo(target.getX(), target.getY() + 1.2, target.getZ());
                }

                serverWorld.sendParticles(ParticleTypes.SWEEP_ATTACK, target.getX(), target.getY() + 1.0, target.getZ(), 8, 1.2, 0.8, 1.2, 0.0);
                serverWorld.sendParticles(ExampleMod.BLADE_GLINT.get(), target.getX(), target.getY() + 1.0, target.getZ(), 6, 1.5, 1.5, 1.5, 0.1);
                serverWorld.sendParticles(ParticleTypes.END_ROD, target.getX(), target.getY() + 1.0, target.getZ(), 10, 1.0, 1.0, 1.0, 0.1);
                dealBossDamage(target, this.damageSources().mobAttack(this), 6.0f);
            }
        }

        if (this.phaseTick == 85) {
            this.floatingBlades.forEach(e -> e.discard());
            this.floatingBlades.clear();
        }
    }

    /**
     * Throws a falling copy of the ground block at column (x, z) outward from the boss. The search
     * starts 2 above the boss's feet and covers 7 levels downward, taking the first non-air,
     * fluid-free, solid block. If none is found, or the space above it is not air, nothing spawns.
     * The ground block itself stays in place.
     */
    private void spawnShockwaveBlock(ServerLevel serverWorld, double x, double z, double upwardVel, double outwardVel) {
        BlockPos foundGround = null;
        // The search height comes from the boss, not from (x, z), so around an impact far above or
        // below the boss the window can miss the ground there.
        int startY = (int) Math.floor(this.getY()) + 2;
        for (int y = startY; y >= startY - 6; y--) {
            BlockPos check = new BlockPos((int) Math.floor(x), y, (int) Math.floor(z));
            BlockState st = serverWorld.getBlockState(check);
            if (!st.isAir() && serverWorld.getFluidState(check).isEmpty() && st.isSolidRender(serverWorld, check)) {
                foundGround = check;
                break;
            }
        }
        if (foundGround != null) {
            BlockState groundState = serverWorld.getBlockState(foundGround);
            BlockPos spawnPos = foundGround.above();
            if (serverWorld.getBlockState(spawnPos).isAir()) {
                FallingBlockEntity fb = FallingBlockEntity.fall(serverWorld, spawnPos, groundState);
                serverWorld.setBlock(spawnPos, Blocks.AIR.defaultBlockState(), 3);
                fb.dropItem = false;
                fb.time = 1;
                double dx = x - this.getX();
                double dz = z - this.getZ();
                double dist = Math.sqrt(dx * dx + dz * dz);
                // A point exactly on the boss falls back to the +X direction.
                if (dist < 0.001) { dx = 1; dist = 1; }
                // Horizontal speed is outwardVel along the unit direction away from the boss, plus
                // upwardVel upward.
                fb.setDeltaMovement((dx / dist) * outwardVel, upwardVel, (dz / dist) * outwardVel);
            }
        }
    }

    /**
     * Discards and empties every tracked attack-entity list. It runs at each phase-one rotation,
     * at the half-health crossing, after each phase-two attack and when the death cutscene starts
     * or the boss dies.
     */
    private void cleanupPhaseEntities() {
        this.floatingBlades.forEach(e -> e.discard());
        this.floatingBlades.clear();
        this.vortexBlocks.forEach(e -> e.discard());
        this.vortexBlocks.clear();
        this.activeMeteorBlocks.forEach(e -> e.discard());
        this.activeMeteorBlocks.clear();
        this.singularityBlocks.forEach(e -> e.discard());
        this.singularityBlocks.clear();
        this.satelliteBlocks.forEach(e -> e.discard());
        this.satelliteBlocks.clear();
        this.phantomEntities.forEach(e -> e.discard());
        this.phantomEntities.clear();
    }

    @Override
    public void startSeenByPlayer(ServerPlayer player) {
        super.startSeenByPlayer(player);
        // Each player who starts tracking the boss is added to the bar, so the bar's audience
        // matches who can see the entity.
        this.bossBar.addPlayer(player);
    }

    @Override
    public void stopSeenByPlayer(ServerPlayer player) {
        super.stopSeenByPlayer(player);
        // Players are removed from the bar when they stop tracking the boss.
        this.bossBar.removePlayer(player);
    }

    /**
     * Starts the death cutscene only once: the guard on deathCutsceneTicks makes repeat calls from
     * hurt, tick or die do nothing. The boss is pinned at 1 health, made invulnerable, AI-less and
     * gravity-free, the bar is emptied and renamed, and attack entities are discarded. The bar
     * stays at 0 afterwards because tick returns before its progress update while the cutscene
     * runs.
     */
    public void startDeathCutscene() {
        if (this.deathCutsceneTicks > 0) return;
        this.deathCutsceneTicks = 1;
        // Writing 1 to the synched counter makes isDeathCutsceneActive true at once, so the next
        // tick takes the death branch.
        this.entityData.set(DEATH_CUTSCENE_TICKS, 1);
        this.setHealth(1.0f); // Keep the boss alive at 1 HP for the cutscene
        this.setInvulnerable(true);
        this.setNoAi(true);
        this.setNoGravity(true);
        this.bossBar.setProgress(0.0f);
        this.bossBar.setName(Component.literal("§8§m✦ DRAGONS' SOUL — VANQUISHED ✦"));
        this.cleanupPhaseEntities();
        if (this.level() instanceof ServerLevel serverWorld) {
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 4.0f, 0.5f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.RESPAWN_ANCHOR_DEPLETE.value(), SoundSource.HOSTILE, 4.0f, 0.6f);
        }
    }

    /**
     * One step of the 200-tick death cutscene. Titles appear at 20, 65, 110 and 155, and terrain
     * is purified gradually from 40 to 190. At 195 the rest is restored along with the clock, and
     * at 200 come the rewards and removal.
     */
    private void executeDeathCutscene(ServerLevel serverWorld) {
        this.deathCutsceneTicks++;
        this.entityData.set(DEATH_CUTSCENE_TICKS, this.deathCutsceneTicks);
        // The flags are reapplied every tick, keeping the boss invulnerable, AI-less, gravity-free
        // and without collision while it rises 0.035 per tick.
        this.setInvulnerable(true);
        this.setNoAi(true);
        this.setNoGravity(true);
        this.noPhysics = true;
        this.setDeltaMovement(0.0D, 0.035D, 0.0D);
        this.hasImpulse = true;

        // Players within 400 blocks get the same per-tick Resistance and fall reset as in the
        // spawn cutscene.
        for (ServerPlayer player : serverWorld.players()) {
            if (player.distanceToSqr(this) < 160000.0D) {
                player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 40, 4, false, false));
                player.fallDistance = 0.0F;
            }
        }

        // Two particles orbit on opposite sides, since angle2 is angle1 + π, at 0.22 radians per
        // tick, with the radius swinging between 1.1 and 2.1.
        double angle1 = this.deathCutsceneTicks * 0.22;
        double angle2 = angle1 + Math.PI;
        double radius = 1.6 + Math.sin(this.deathCutsceneTicks * 0.06) * 0.5;
        serverWorld.sendParticles(ExampleMod.MANA_SURGE.get(), this.getX() + Math.cos(angle1) * radius, this.getY() + 1.2, this.getZ() + Math.sin(angle1) * radius, 1, 0.0, 0.02, 0.0, 0.01);
        serverWorld.sendParticles(ExampleMod.VOID_RIFT.get(), this.getX() + Math.cos(angle2) * radius, this.getY() + 1.2, this.getZ() + Math.sin(angle2) * radius, 1, 0.0, 0.02, 0.0, 0.01);
        serverWorld.sendParticles(ParticleTypes.END_ROD, this.getX(), this.getY() + 1.8, this.getZ(), 2, 0.6, 0.6, 0.6, 0.02);
        serverWorld.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, this.getX(), this.getY() + 1.5, this.getZ(), 2, 0.5, 0.5, 0.5, 0.03);
        serverWorld.sendParticles(ExampleMod.COSMIC_EMBER.get(), this.getX(), this.getY() + 1.2, this.getZ(), 1, 0.4, 0.4, 0.4, 0.01);

        if (this.deathCutsceneTicks % 20 == 0) {
            // Every 20 ticks the two chimes rise in pitch with progress; at tick 100 the first is
            // 0.8 + 0.5 × 0.5 = 1.05.
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.RESPAWN_ANCHOR_DEPLETE.value(), SoundSource.HOSTILE, 3.5f, 0.8f + (this.deathCutsceneTicks / 200f) * 0.5f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.HOSTILE, 3.0f, 0.7f + (this.deathCutsceneTicks / 200f) * 0.4f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.BEACON_AMBIENT, SoundSource.HOSTILE, 3.0f, 1.2f);
        }

        if (this.deathCutsceneTicks == 20) {
            broadcastTitles(serverWorld, "§5§l✦ THE DRAGON'S LAMENT ✦", "§d\"You pierced the void, you slew the skies... where solitary monarchs rise.\"");
            // THE EPIC DRAGON ROAR
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 4.0f, 0.6f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.CONDUIT_ACTIVATE, SoundSource.HOSTILE, 3.5f, 0.8f);
            serverWorld.sendParticles(ExampleMod.VOID_RIFT.get(), this.getX(), this.getY() + 1.8, this.getZ(), 12, 1.2, 1.2, 1.2, 0.05);
        }

        if (this.deathCutsceneTicks == 65) {
            broadcastTitles(serverWorld, "§9§l✦ STOLEN REALMS ✦", "§b\"You chained our realm of obsidian spires, and stole the spark of ancient fires.\"");
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.BEACON_ACTIVATE, SoundSource.HOSTILE, 4.0f, 0.7f);
            serverWorld.sendParticles(ExampleMod.MANA_SURGE.get(), this.getX(), this.getY() + 1.8, this.getZ(), 15, 1.5, 1.5, 1.5, 0.06);
        }

        if (this.deathCutsceneTicks == 110) {
            broadcastTitles(serverWorld, "§c§l✦ VENGEFUL GRIEF ✦", "§f\"A shattered soul, in wrathful grief, sought in your world its grim relief...\"");
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.WARDEN_ROAR, SoundSource.HOSTILE, 3.5f, 0.5f);
            serverWorld.sendParticles(ExampleMod.DRAGON_FIRE.get(), this.getX(), this.getY() + 1.8, this.getZ(), 15, 1.5, 1.5, 1.5, 0.05);
        }

        if (this.deathCutsceneTicks == 155) {
            broadcastTitles(serverWorld, "§a§l✦ THE SOUL RESTS ✦", "§e\"Now fade the scars... the rift grows still; the dragon sleeps upon the hill.\"");
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.BELL_RESONATE, SoundSource.HOSTILE, 4.0f, 0.8f);
            serverWorld.sendParticles(ExampleMod.ASTRAL_BLAST.get(), this.getX(), this.getY() + 1.8, this.getZ(), 8, 1.0, 1.0, 1.0, 0.04);
        }

        // Purification runs only while recorded blocks remain, restoring a slice of them on each
        // tick.
        if (this.deathCutsceneTicks >= 40 && this.deathCutsceneTicks <= 190 && !this.corruptedBlocks.isEmpty()) {
            purifyTerrainWave(serverWorld);
        }

        if (this.deathCutsceneTicks == 195) {
            // At 195 the clock returns to the value recorded on the first server tick, and every
            // block the purification has not reached is put back.
            if (this.preFightTimeOfDay != -1L) serverWorld.setDayTime(this.preFightTimeOfDay);
            restoreAllRemainingBlocks(serverWorld);
        }

        // Tick 200 brings victory effects, titles, buffs, item drops and 3000 experience, then the
        // callback and discard. isDeathCutsceneActive still counts 200, so the cutscene branch of
        // tick is the one that reaches here.
        if (this.deathCutsceneTicks >= 200) {
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 5.0f, 1.0f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 5.0f, 0.8f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 4.0f, 1.0f);
            // ─── VICTORY SOUND EFFECTS ───
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.END_PORTAL_SPAWN, SoundSource.HOSTILE, 3.5f, 1.2f);
            serverWorld.playSound(null, this.getX(), this.getY(), this.getZ(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 5.0f, 0.4f);
            // ─── VISUAL REWARD EFFECTS ───
            serverWorld.sendParticles(ParticleTypes.EXPLOSION_EMITTER, this.getX(), this.getY() + 2.0, this.getZ(), 8, 2.0, 2.0, 2.0, 0.1);
            serverWorld.sendParticles(ExampleMod.ASTRAL_BLAST.get(), this.getX(), this.getY() + 2.0, this.getZ(), 15, 3.0, 3.0, 3.0, 0.05);
            serverWorld.sendParticles(ExampleMod.WARP_FLASH.get(), this.getX(), this.getY() + 2.0, this.getZ(), 10, 2.5, 2.5, 2.5, 0.06);
            serverWorld.sendParticles(ParticleTypes.FLASH, this.getX(), this.getY() + 2.0, this.getZ(), 4, 1.0, 1.0, 1.0, 0.0);
            serverWorld.sendParticles(ParticleTypes.FIREWORK, this.getX(), this.getY() + 2.0, this.getZ(), 60, 4.0, 4.0, 4.0, 0.3);
            serverWorld.sendParticles(ParticleTypes.END_ROD, this.getX(), this.getY() + 2.0, this.getZ(), 50, 3.5, 3.5, 3.5, 0.15);

            for (ServerPlayer player : serverWorld.players()) {
                if (player.distanceToSqr(this) < 160000.0D) {
                    player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 80, 20));
                    player.connection.send(new ClientboundSetTitleTextPacket(Component.literal("§6§l✦ V I C T O R Y ✦")));
                    player.connection.send(new ClientboundSetSubtitleTextPacket(Component.literal("§bThe Dragons' Soul has been put to rest.")));
                    player.addEffect(new MobEffectInstance(MobEffects.HERO_OF_THE_VILLAGE, 1200, 0, false, false));
                    player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 1, false, false));
                    player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 600, 1, false, false));
                }
            }
            // Items and experience are placed at the boss directly. discard removes the entity
            // without going through die, so the regular death drops do not run on this path.
            this.spawnAtLocation(ExampleMod.OMEGA_CORE.get());
            this.spawnAtLocation(Items.ENCHANTED_GOLDEN_APPLE);
            this.spawnAtLocation(Items.NETHERITE_INGOT);
            for (int i = 0; i < 4; i++) this.spawnAtLocation(Items.DIAMOND);
            for (int i = 0; i < 2; i++) this.spawnAtLocation(Items.DRAGON_BREATH);
            ExperienceOrb.award(serverWorld, this.position(), 3000);
            broadcastActionbar(serverWorld, Component.literal("§6§l✦ DRAGONS' SOUL HAS BEEN PUT TO REST ✦ §e— §f§lVICTORY!"));
            // The level is handed to ExampleMod.onBossDefeated before the boss removes itself.
            ExampleMod.onBossDefeated(serverWorld);
            this.discard();
        }
    }

    /**
     * Uses the same 400-block reach as the other titles, with 10 ticks of fade-in, 45 of stay and
     * 10 of fade-out. At 45-tick spacing, each new title arrives before the previous one has begun
     * to fade.
     */
    private void broadcastTitles(ServerLevel serverWorld, String title, String subtitle) {
        for (ServerPlayer player : serverWorld.players()) {
            if (player.distanceToSqr(this) < 160000.0D) {
                player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 45, 10));
                player.connection.send(new ClientboundSetTitleTextPacket(Component.literal(title)));
                player.connection.send(new ClientboundSetSubtitleTextPacket(Component.literal(subtitle)));
            }
        }
    }

    private void purifyTerrainWave(ServerLevel serverWorld) {
        // Restores up to max(1, size / 15) entries per call, computed from the current size, so
        // each tick takes about a fifteenth of what is left. 300 entries give 20, then 280 give
        // 18. HashMap order means blocks return in no spatial order, and whatever remains at 195
        // is restored in one go.
        int maxPerTick = Math.max(1, this.corruptedBlocks.size() / 15);
        Iterator<Map.Entry<BlockPos, BlockState>> it = this.corruptedBlocks.entrySet().iterator();
        int restoredThisTick = 0;
        while (it.hasNext() && restoredThisTick < maxPerTick) {
            Map.Entry<BlockPos, BlockState> entry = it.next();
            BlockPos pos = entry.getKey();
            BlockState originalState = entry.getValue();
            // Flag 3 both notifies neighbours and sends the change to clients.
            serverWorld.setBlock(pos, originalState, 3);
            serverWorld.sendParticles(ParticleTypes.HAPPY_VILLAGER, pos.getX() + 0.5, pos.getY() + 1.1, pos.getZ() + 0.5, 1, 0.2, 0.2, 0.2, 0.02);
            // Removing through the iterator is what lets the loop edit the map it is walking.
            it.remove();
            restoredThisTick++;
        }
    }

    /**
     * Writes back every remaining recorded state and then empties the map, so a second call does
     * nothing.
     */
    private void restoreAllRemainingBlocks(ServerLevel serverWorld) {
        for (Map.Entry<BlockPos, BlockState> entry : this.corruptedBlocks.entrySet()) {
            serverWorld.setBlock(entry.getKey(), entry.getValue(), 3);
            serverWorld.sendParticles(ParticleTypes.HAPPY_VILLAGER, entry.getKey().getX() + 0.5, entry.getKey().getY() + 1.1, entry.getKey().getZ() + 0.5, 1, 0.2, 0.2, 0.2, 0.02);
        }
        this.corruptedBlocks.clear();
    }

    @Override
    public void die(DamageSource source) {
        // The first die call becomes the start of the cutscene instead of a death. Only a die
        // during the cutscene runs the vanilla death, discards attack entities, and restores the
        // clock and terrain at once.
        if (!isDeathCutsceneActive()) {
            this.startDeathCutscene();
        } else {
            super.die(source);
            this.cleanupPhaseEntities();
            if (this.level() instanceof ServerLevel serverWorld) {
                if (this.preFightTimeOfDay != -1L) serverWorld.setDayTime(this.preFightTimeOfDay);
                restoreAllRemainingBlocks(serverWorld);
            }
        }
    }
}
