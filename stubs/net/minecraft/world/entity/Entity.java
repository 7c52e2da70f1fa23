// Stand-in for Minecraft's Entity (host, not shipped here): position, motion with gravity and ground, rotations, flags, removal.
package net.minecraft.world.entity;

import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private final UUID uuid = UUID.randomUUID();
    protected final Random random = new Random();
    protected final SynchedEntityData entityData;
    private double x, y, z;
    public double xo, yo, zo;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    public boolean noPhysics;
    public boolean hasImpulse;
    public float fallDistance;
    public int tickCount;
    private boolean removed;
    private boolean invisible, invulnerable, noGravity, silent, glowing;
    private Component customName;
    private boolean customNameVisible;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public EntityType<?> getType() { return type; }

    public Level level() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public UUID getUUID() { return uuid; }

    // ── Ticking: motion by deltaMovement, gravity unless noGravity, stop on solid ground unless noPhysics, drag ──

    protected double getGravity() { return 0.08; }

    /**
     * Minecraft's base Entity.tick does not move the entity, but this one does: it applies motion,
     * gravity of 0.08 unless noGravity is set, a landing check, and drag each tick.
     */
    public void tick() {
        xo = x; yo = y; zo = z;
        yRotO = yRot; xRotO = xRot;
        tickCount++;
        Vec3 m = deltaMovement;
        double ny = y + m.y;
        double my = m.y;
        onGround = false;
        // Only the column at the new x and z is checked, and only while moving down; no wall or
        // ceiling stops motion in this stub.
        if (!noPhysics && my <= 0 && level instanceof ServerLevel sl) {
            for (int by = (int) Math.floor(y - 1); by >= (int) Math.ceil(ny - 1); by--) {
                if (sl.getBlockState(BlockPos.containing(x + m.x, by, z + m.z)).isSolid()) {
                    ny = by + 1;
                    my = 0;
                    onGround = true;
                    break;
                }
            }
        }
        fallDistance = onGround ? 0 : fallDistance - (float) Math.min(0, my);
        setPos(x + m.x, ny, z + m.z);
        double drag = onGround ? 0.546 : 0.91;
        deltaMovement = new Vec3(m.x * drag, (noGravity ? my : my - getGravity()) * 0.98, m.z * drag);
        if (onGround) onLanded();
    }

    protected void onLanded() {
    }

    // ── Position and rotation ──

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x; yo = y; zo = z;
        setYRot(yRot);
        setXRot(xRot);
        yRotO = yRot; xRotO = xRot;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    /** Moves the entity, into another level when the target is one. */
    public void teleportTo(ServerLevel target, double x, double y, double z, Set<?> relatives, float yRot, float xRot) {
        // Here the same object moves into the target level; Minecraft instead makes a new copy of
        // the entity there and removes this one.
        if (target != level) {
            if (level instanceof ServerLevel old) old.removeEntity(this);
            target.addFreshEntity(this);
        }
        moveTo(x, y, z, yRot, xRot);
    }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }

    public void setDeltaMovement(double mx, double my, double mz) { setDeltaMovement(new Vec3(mx, my, mz)); }

    public boolean onGround() { return onGround; }

    // ── Size, eyes and distances ──

    public float getScale() { return 1.0F; }

    public AABB getBoundingBox() {
        double half = type.getWidth() * getScale() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight() * getScale(), z + half);
    }

    public float getEyeHeight() { return type.getHeight() * 0.85F * getScale(); }

    public double getEyeY() { return y + getEyeHeight(); }

    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = px - x, dy = py - y, dz = pz - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity other) { return distanceToSqr(other.x, other.y, other.z); }

    public float distanceTo(Entity other) { return (float) Math.sqrt(distanceToSqr(other)); }

    // ── Life ──

    public boolean isAlive() { return !removed; }

    public boolean isRemoved() { return removed; }

    public void discard() { removed = true; }

    /** Only living entities take damage in the stand-in. */
    public boolean hurt(DamageSource source, float amount) { return false; }

    public DamageSources damageSources() { return level.damageSources(); }

    public ItemEntity spawnAtLocation(Item item) {
        ItemEntity drop = new ItemEntity(level, x, y, z, new ItemStack(item));
        ((ServerLevel) level).addFreshEntity(drop);
        return drop;
    }

    /** Called by the level when a player comes to share it with this entity. */
    public void startSeenByPlayer(ServerPlayer player) {
    }

    /** Called by the level when a player and this entity part. */
    public void stopSeenByPlayer(ServerPlayer player) {
    }

    // ── Flags and name ──

    public boolean isInvisible() { return invisible; }

    public void setInvisible(boolean invisible) { this.invisible = invisible; }

    public boolean isInvulnerable() { return invulnerable; }

    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }

    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }

    public void setSilent(boolean silent) { this.silent = silent; }

    public void setGlowingTag(boolean glowing) { this.glowing = glowing; }

    public Component getCustomName() { return customName; }

    public void setCustomName(Component name) { this.customName = name; }

    public void setCustomNameVisible(boolean visible) { this.customNameVisible = visible; }
}
