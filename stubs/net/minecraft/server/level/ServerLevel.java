// Stand-in for Minecraft's ServerLevel (host, not shipped here): generated ground, changed blocks, entities, time.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Predicate;

import com.mojang.datafixers.util.Pair;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final BiFunction<Integer, Integer, ResourceKey<Biome>> biomes;
    private final Map<BlockPos, BlockState> changedBlocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<Entity, Set<ServerPlayer>> seenBy = new HashMap<>();
    private int highestChangedY = Integer.MIN_VALUE;
    private long dayTime;

    /** biomes gives the biome key at (x, z). */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, BiFunction<Integer, Integer, ResourceKey<Biome>> biomes) {
        this.server = server;
        this.dimension = dimension;
        this.biomes = biomes;
    }

    public MinecraftServer getServer() { return server; }

    @Override
    public boolean isClientSide() { return false; }

    @Override
    public ResourceKey<Level> dimension() { return dimension; }

    // ── Ground: gentle hills of grass over dirt over stone in the Overworld, flat end stone in the End ──

    private int surfaceY(int x, int z) {
        if (dimension == Level.END) return 60;
        // Terrain is a fixed formula here, not a world generator: the two waves add to between -5
        // and 5, so the Overworld surface is always between y 62 and 72, and the End is flat at
        // 60.
        return 67 + (int) Math.round(2.5 * Math.sin(x / 24.0) + 2.5 * Math.cos(z / 31.0));
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState changed = changedBlocks.get(pos);
        if (changed != null) return changed;
        int surface = surfaceY(pos.getX(), pos.getZ());
        if (pos.getY() > surface) return Blocks.AIR.defaultBlockState();
        if (dimension == Level.END) return Blocks.END_STONE.defaultBlockState();
        if (pos.getY() == surface) return Blocks.GRASS_BLOCK.defaultBlockState();
        return pos.getY() >= surface - 3 ? Blocks.DIRT.defaultBlockState() : Blocks.STONE.defaultBlockState();
    }

    /**
     * The flags argument is ignored in this stub: no neighbour updates or client sync happen, as
     * they can in Minecraft.
     */
    public void setBlock(BlockPos pos, BlockState state, int flags) {
        changedBlocks.put(pos, state);
        if (!state.isAir()) highestChangedY = Math.max(highestChangedY, pos.getY());
    }

    /**
     * In this stub this is always empty, unlike Minecraft, where water and lava blocks give their
     * fluid.
     */
    public FluidState getFluidState(BlockPos pos) { return FluidState.EMPTY; }

    /** One above the highest non-air block of the column. */
    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored here, so every non-air block counts; in Minecraft,
        // MOTION_BLOCKING skips blocks such as flowers that do not block movement.
        for (int y = Math.max(surfaceY(x, z), highestChangedY); y > -64; y--) {
            if (!getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
        }
        return -64;
    }

    /** The generated ground needs no loading. */
    public void getChunk(int chunkX, int chunkZ) {
    }

    public BlockPos getSharedSpawnPos() {
        return new BlockPos(0, getHeight(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0);
    }

    /** Searches squares of growing radius around origin, hStep apart, and returns the nearest match of the first square that has one. */
    public Pair<BlockPos, Holder<Biome>> findClosestBiome3d(Predicate<Holder<Biome>> filter, BlockPos origin, int radius, int hStep, int vStep) {
        // vStep is ignored, and every sample keeps origin's y, so only x and z are searched;
        // Minecraft's search also steps through heights.
        for (int r = 0; r <= radius; r += hStep) {
            BlockPos best = null;
            Holder<Biome> bestBiome = null;
            for (int dx = -r; dx <= r; dx += hStep) {
                for (int dz = -r; dz <= r; dz += (Math.abs(dx) == r ? hStep : Math.max(2 * r, 1))) {
                    BlockPos pos = origin.offset(dx, 0, dz);
                    Holder<Biome> biome = new Holder<>(biomes.apply(pos.getX(), pos.getZ()), new Biome());
                    if (filter.test(biome) && (best == null || dx * dx + dz * dz < sqr(best, origin))) {
                        best = pos;
                        bestBiome = biome;
                    }
                }
            }
            if (best != null) return new Pair<>(best, bestBiome);
        }
        return null;
    }

    private static int sqr(BlockPos a, BlockPos b) {
        int dx = a.getX() - b.getX(), dz = a.getZ() - b.getZ();
        return dx * dx + dz * dz;
    }

    // ── Time ──

    public long getDayTime() { return dayTime; }

    public void setDayTime(long time) { this.dayTime = time; }

    // ── Entities ──

    public void addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
    }

    /** Takes an entity out without removing it from the game, as when it changes dimension. */
    public void removeEntity(Entity entity) {
        entities.remove(entity);
        Set<ServerPlayer> seen = seenBy.remove(entity);
        if (seen != null) seen.forEach(entity::stopSeenByPlayer);
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p) players.add(p);
        return players;
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    /** The nearest living non-spectator player within range of the entity, or null. */
    public Player getNearestPlayer(Entity from, double range) {
        Player nearest = null;
        for (ServerPlayer p : players()) {
            double d = p.distanceToSqr(from);
            if (p.isAlive() && !p.isSpectator() && d <= range * range && (nearest == null || d < nearest.distanceToSqr(from))) nearest = p;
        }
        return nearest;
    }

    /** Hands the particles to the client's particle engine when the client is in this dimension. */
    public void sendParticles(ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Particles are drawn straight on the local client's particle engine; Minecraft's
        // ServerLevel instead sends a particle packet to each nearby player.
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || mc.level.dimension() != dimension) return;
        if (count == 0) {
            mc.particleEngine.createParticle(options, x, y, z, dx * speed, dy * speed, dz * speed);
        }
        for (int i = 0; i < count; i++) {
            mc.particleEngine.createParticle(options,
                x + random.nextGaussian() * dx, y + random.nextGaussian() * dy, z + random.nextGaussian() * dz,
                random.nextGaussian() * speed, random.nextGaussian() * speed, random.nextGaussian() * speed);
        }
    }

    /** One server tick: time, every entity, then who sees whom. */
    public void tick() {
        dayTime++;
        for (Entity e : List.copyOf(entities)) {
            if (!e.isRemoved() && e.level() == this) e.tick();
        }
        List<ServerPlayer> players = players();
        for (Entity e : List.copyOf(entities)) {
            Set<ServerPlayer> seen = seenBy.computeIfAbsent(e, k -> new HashSet<>());
            seen.removeIf(p -> {
                boolean parted = e.isRemoved() || p.level() != this;
                if (parted) e.stopSeenByPlayer(p);
                return parted;
            });
            for (ServerPlayer p : players) {
                if (p != e && !e.isRemoved() && seen.add(p)) e.startSeenByPlayer(p);
            }
            if (e.isRemoved()) {
                entities.remove(e);
                seenBy.remove(e);
            }
        }
    }
}
