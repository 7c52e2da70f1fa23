/*
 * Registers the mod's items, boss entity type, spawn egg and particle types, then on every server
 * tick stages an ambush for players coming back from the End. A static set records each online
 * player seen in the End; when such a player is later seen in the Overworld, their respawn data
 * goes into a static map, the nearest plains biome to the world origin is found, a circular arena
 * is carved around a point five blocks ahead of them, and they are teleported there with a title.
 * A boss is spawned only if no living one is already nearby. onBossDefeated later drains the map,
 * sending each online, living player back to their saved spawn.
 */
package com.example;

import com.example.client.ExampleModClient;
import com.example.entity.OmegaBossEntity;
import com.example.item.OmegaCoreItem;
import com.mojang.datafixers.util.Pair;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The annotation value and MOD_ID are separate literals that currently match; the deferred
 * registers below use MOD_ID as their namespace.
 */
@Mod("modid")
public class ExampleMod {
    public static final String MOD_ID = "modid";

    /**
     * Deferred registers only hold suppliers; nothing is built until each register is attached to
     * the mod bus in the constructor, so calling get() on these RegistryObjects before
     * registration completes is not possible.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    public static final RegistryObject<Item> OMEGA_CORE = ITEMS.register("omega_core",
            () -> new OmegaCoreItem(new Item.Properties().stacksTo(1)));

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);
    /**
     * The boss hitbox is 1.4 blocks wide and 4.2 tall, in the MONSTER category.
     */
    public static final RegistryObject<EntityType<OmegaBossEntity>> OMEGA_BOSS = ENTITY_TYPES.register("omega_boss",
            () -> EntityType.Builder.of(OmegaBossEntity::new, MobCategory.MONSTER)
                    .sized(1.4f, 4.2f)
                    .build("omega_boss"));

    /**
     * The egg is given the RegistryObject rather than the resolved type, so it can be constructed
     * even though item registration does not depend on the entity type already existing.
     */
    public static final RegistryObject<Item> OMEGA_BOSS_SPAWN_EGG = ITEMS.register("omega_boss_spawn_egg",
            () -> new ForgeSpawnEggItem(OMEGA_BOSS, 0x0A0A28, 0x00E5FF, new Item.Properties()));

    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, MOD_ID);
    /**
     * Every particle type here passes true for SimpleParticleType's override-limiter flag; their
     * client-side rendering is wired up by the listener added in the constructor on the client.
     */
    public static final RegistryObject<SimpleParticleType> VOID_RUNE = PARTICLES.register("void_rune", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> DRAGON_FIRE = PARTICLES.register("dragon_fire", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> MANA_SPARK = PARTICLES.register("mana_spark", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> COSMIC_SHARD = PARTICLES.register("cosmic_shard", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> SPELL_CIRCLE = PARTICLES.register("spell_circle", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> SOUL_FROST = PARTICLES.register("soul_frost", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> SPAWN_AURA = PARTICLES.register("spawn_aura", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> VOID_RIFT = PARTICLES.register("void_rift", () -> new SimpleParticleType(true));

    // ─── Sci-Fi / Cosmic Particles ──────────────────────────────────────
    public static final RegistryObject<SimpleParticleType> MANA_SURGE = PARTICLES.register("mana_surge", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> METEOR_SIGIL = PARTICLES.register("meteor_sigil", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> COSMIC_EMBER = PARTICLES.register("cosmic_ember", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> ASTRAL_BLAST = PARTICLES.register("astral_blast", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> GLACIAL_FROST = PARTICLES.register("glacial_frost", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> ICE_SHARD = PARTICLES.register("ice_shard", () -> new SimpleParticleType(true));

    // ─── Divine / Arcane Particles ──────────────────────────────────────
    public static final RegistryObject<SimpleParticleType> ARCANE_LENS = PARTICLES.register("arcane_lens", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> CHAOS_BEAM = PARTICLES.register("chaos_beam", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> RIFT_SHADOW = PARTICLES.register("rift_shadow", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> WARP_FLASH = PARTICLES.register("warp_flash", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> VORTEX_SWIRL = PARTICLES.register("vortex_swirl", () -> new SimpleParticleType(true));
    public static final RegistryObject<SimpleParticleType> BLADE_GLINT = PARTICLES.register("blade_glint", () -> new SimpleParticleType(true));

    /** Stores where a player should respawn after dragon ambush (bed, world spawn, etc.) */
    public record PlayerSpawnLocation(ResourceKey<Level> dimension, BlockPos pos, float angle) {}

    /**
     * A UUID is added on every tick the player is in the End and removed only when they are seen
     * in the Overworld, so going from the End through another dimension still triggers the ambush
     * on the later Overworld arrival.
     */
    private static final Set<UUID> playersInEnd = new HashSet<>();
    /**
     * Holds one entry per ambushed player; put overwrites, so a repeat ambush keeps only the
     * latest respawn data. The whole map is cleared by onBossDefeated.
     */
    private static final Map<UUID, PlayerSpawnLocation> pendingSpawnReturns = new HashMap<>();

    /**
     * Common listeners go on the mod bus or game bus unconditionally; the ExampleModClient
     * references are added only when running on the client distribution.
     */
    public ExampleMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        // Attribute creation has to be answered for the boss type, and it runs after registration,
        // so OMEGA_BOSS.get() resolves inside the handler.
        modEventBus.addListener(ExampleMod::onAttributeCreate);
        ITEMS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        PARTICLES.register(modEventBus);
        modEventBus.addListener(this::addCreative);
        // Tick events are posted on the Forge game bus, not the mod bus.
        MinecraftForge.EVENT_BUS.addListener(this::onServerTick);
        
        if (FMLEnvironment.dist.isClient()) {
            modEventBus.addListener(ExampleModClient::registerRenderers);
            modEventBus.addListener(ExampleModClient::registerParticles);
            modEventBus.addListener(ExampleModClient::registerLayers);
            MinecraftForge.EVENT_BUS.addListener(ExampleModClient::onClientTick);
        }
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are compared by reference, and each item is placed in exactly one tab.
        if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            event.accept(OMEGA_BOSS_SPAWN_EGG.get());
        }
        if (event.getTabKey() == CreativeModeTabs.COMBAT) {
            event.accept(OMEGA_CORE.get());
        }
    }

    private void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both START and END phases; filtering to END runs the ambush
        // logic once per tick, after the worlds have ticked.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        ServerLevel overworld = server.overworld();
        if (overworld == null) return;

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            ResourceKey<Level> currentDim = player.level().dimension();

            // Dimension keys are interned ResourceKey instances, so == comparison is enough.
            if (currentDim == Level.END) {
                playersInEnd.add(player.getUUID());
            } else if (playersInEnd.contains(player.getUUID()) && currentDim == Level.OVERWORLD) {
                playersInEnd.remove(player.getUUID());

                // ── Save their real spawn point ──────────────────────────────
                BlockPos bedPos      = player.getRespawnPosition();
                // The respawn position can be null when no bed or anchor is set; it is stored as
                // is, and onBossDefeated falls back to world spawn for that case.
                ResourceKey<Level> bedDim = player.getRespawnDimension();
                float bedAngle       = player.getRespawnAngle();
                pendingSpawnReturns.put(player.getUUID(),
                    new PlayerSpawnLocation(bedDim, bedPos, bedAngle));

                // ── Find the nearest Plains biome within 6400 blocks of 0,64,0 ──
                BlockPos origin = new BlockPos(0, 64, 0);
                // The search is centred on the world origin, not on the player, with a 6400-block
                // radius, a 32-block horizontal step and a 64-block vertical step, and it runs
                // synchronously inside this tick. A null result means no plains were found.
                Pair<BlockPos, Holder<Biome>> plainsResult = overworld.findClosestBiome3d(
                    entry -> entry.is(Biomes.PLAINS)
                           || entry.is(Biomes.SUNFLOWER_PLAINS),
                    origin, 6400, 32, 64
                );
                BlockPos targetPos = (plainsResult != null && plainsResult.getFirst() != null)
                    ? plainsResult.getFirst()
                    : origin; // fallback: (0, 64, 0)

                // Force chunk load so we can read heightmap
                overworld.getChunk(targetPos.getX() >> 4, targetPos.getZ() >> 4);

                // ── Teleport player to the Plains biome ───────────────────────
                double playerX = targetPos.getX() + 0.5;
                double playerZ = targetPos.getZ() + 0.5;
                // getHeight returns the first free Y above the top motion-blocking non-leaf block.
                // For example, grass at y=70 gives 71, so the arena floor is laid at 71 and the
                // player stands at 72.
                int surfaceY   = overworld.getHeight(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    targetPos.getX(), targetPos.getZ());

                // Boss spawns 5 blocks in front of the player (toward their approach direction)
                Vec3 rot = player.getLookAngle();
                // This normalises the horizontal part of the look vector. Looking with x=0.3 and
                // z=0.4 gives hLen 0.5 and direction (0.6, 0.8), so the boss ends up 3 blocks
                // along X and 4 along Z, which is 5 blocks away. Looking straight down gives hLen
                // 0 and falls back to +Z.
                double hLen = Math.sqrt(rot.x * rot.x + rot.z * rot.z);
                double dirX = hLen > 0.001 ? rot.x / hLen : 0;
                double dirZ = hLen > 0.001 ? rot.z / hLen : 1;
                double bossX = playerX + dirX * 5;
                double bossZ = playerZ + dirZ * 5;
                // The boss column can lie in a different chunk from the player's, so that chunk is
                // loaded separately before its heightmap is read.
                overworld.getChunk((int)Math.floor(bossX) >> 4, (int)Math.floor(bossZ) >> 4);
                int bossGroundY = overworld.getHeight(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    (int)Math.floor(bossX), (int)Math.floor(bossZ));
                // Use the lower of both so neither is trapped; use at least Y=62
                int arenaFloorY = Math.max(62, Math.min(surfaceY, bossGroundY));

                // ── Sculpt a large open arena (radius 16) ─────────────────────
                int centerBx = (int)Math.floor(bossX);
                int centerBz = (int)Math.floor(bossZ);
                // The disc is centred on the boss column; the player stands 5 blocks away, so they
                // are well inside the radius.
                int clearRadius   = 16;
                int clearAbove    = 18; // blocks of air to carve above floor

                // The square from -16 to 16 tests 33×33 = 1089 columns, and only those with
                // dx²+dz² ≤ 256 are kept. Each kept column has 18 blocks cleared above the floor.
                // Flag 3 makes each change notify neighbours and be sent to clients.
                for (int dx = -clearRadius; dx <= clearRadius; dx++) {
                    for (int dz = -clearRadius; dz <= clearRadius; dz++) {
                        if (dx * dx + dz * dz > clearRadius * clearRadius) continue;
                        int bx = centerBx + dx, bz = centerBz + dz;
                        // Carve out air above the floor
                        for (int by = arenaFloorY + 1; by <= arenaFloorY + clearAbove; by++) {
                            BlockPos bp = new BlockPos(bx, by, bz);
                            // Columns that are already air are skipped, which avoids needless
                            // block updates.
                            if (!overworld.getBlockState(bp).isAir()) {
                                overworld.setBlock(bp, Blocks.AIR.defaultBlockState(), 3);
                            }
                        }
                        BlockPos floorPos = new BlockPos(bx, arenaFloorY, bz);
                        BlockState floorSt = overworld.getBlockState(floorPos);
                        // Air and non-solid blocks such as water or plants become grass; an
                        // existing solid floor like stone is left as it is.
                        if (floorSt.isAir() || !floorSt.isSolid()) {
                            overworld.setBlock(floorPos, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
                        }
                        BlockPos subFloor = floorPos.below();
                        // Only an air gap under the floor is filled, so the new grass block has
                        // something beneath it.
                        if (overworld.getBlockState(subFloor).isAir()) {
                            overworld.setBlock(subFloor, Blocks.DIRT.defaultBlockState(), 3);
                        }
                    }
                }
                // ─────────────────────────────────────────────────────────────

                // ── Move player onto the arena floor ──────────────────────────
                player.teleportTo(overworld, playerX, arenaFloorY + 1, playerZ,
                    Set.of(), player.getYRot(), player.getXRot());
                // This is cleared so fall distance gathered before the teleport is not applied
                // when the player lands on the arena.
                player.fallDistance = 0;

                // ── Dramatic title on the player's screen ─────────────────────
                player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 70, 20));
                player.connection.send(new ClientboundSetTitleTextPacket(
                    Component.literal("§5§l✦ THE DRAGON'S AMBUSH ✦")
                ));
                // The coordinates shown are those of the biome search hit; the player stands half
                // a block off from them.
                player.connection.send(new ClientboundSetSubtitleTextPacket(
                    Component.literal("§dIntercepted in the Plains at [" + targetPos.getX() + ", " + targetPos.getZ() + "]!")
                ));

                // ── Spawn Omega Boss in front of the player ───────────────────
                List<OmegaBossEntity> existing = overworld.getEntitiesOfClass(
                    OmegaBossEntity.class,
                    new AABB(playerX - 60, -60, playerZ - 60, playerX + 60, 320, playerZ + 60),
                    e -> e.isAlive());

                // The check box spans 120 blocks horizontally around the player and y −60 to 320.
                // Players returning close together therefore share one living boss instead of
                // spawning several.
                if (existing.isEmpty()) {
                    OmegaBossEntity boss = new OmegaBossEntity(OMEGA_BOSS.get(), overworld);
                    // Adding 180 makes the boss face back toward the player, since it stands along
                    // their look direction. For example, yaw 90 becomes 270. Java's % keeps the
                    // sign, so a yaw of −90 gives 90, which is still a valid facing.
                    boss.moveTo(bossX, arenaFloorY, bossZ,
                        (player.getYRot() + 180f) % 360f, 0f);
                    overworld.addFreshEntity(boss);
                }
            }
        }
    }

    /** Returns ambushed players to their saved spawn points once the boss is defeated. */
    public static void onBossDefeated(ServerLevel overworld) {
        // Without a server there is no player list to look up, so the call does nothing.
        if (overworld == null || overworld.getServer() == null) return;
        // Offline or dead players are skipped, but their entries are still removed by the clear
        // below, so they are never returned later.
        for (Map.Entry<UUID, PlayerSpawnLocation> entry : pendingSpawnReturns.entrySet()) {
            ServerPlayer p = overworld.getServer().getPlayerList().getPlayer(entry.getKey());
            if (p == null || !p.isAlive()) continue;
            PlayerSpawnLocation loc = entry.getValue();
            // If the saved dimension is not a loaded level, getLevel yields null and the Overworld
            // is used instead.
            ServerLevel targetWorld = (loc.dimension() != null)
                ? overworld.getServer().getLevel(loc.dimension())
                : overworld;
            if (targetWorld == null) targetWorld = overworld;
            if (loc.pos() != null) {
                // This goes to the saved block position itself, centred and raised 0.1, with the
                // saved yaw and level pitch. It does not search for a free standing spot around a
                // bed.
                p.teleportTo(targetWorld, loc.pos().getX() + 0.5, loc.pos().getY() + 0.1, loc.pos().getZ() + 0.5,
                    Set.of(), loc.angle(), 0);
            } else {
                // With no saved position, the player is placed one block above the target level's
                // shared spawn, facing yaw 0.
                BlockPos worldSpawn = targetWorld.getSharedSpawnPos();
                p.teleportTo(targetWorld, worldSpawn.getX() + 0.5, worldSpawn.getY() + 1, worldSpawn.getZ() + 0.5,
                    Set.of(), 0, 0);
            }
            // This is reset for the same reason as in the ambush teleport, so fall distance from
            // before the move does not count on landing.
            p.fallDistance = 0;
            p.connection.send(new ClientboundSetTitlesAnimationPacket(10, 70, 20));
            p.connection.send(new ClientboundSetTitleTextPacket(
                Component.literal("§6§l✦ SAFE AT LAST ✦")
            ));
            p.connection.send(new ClientboundSetSubtitleTextPacket(
                Component.literal("§aThe dragon's spirit rests. You return to your sanctuary.")
            ));
        }
        // Clearing happens after the loop, so the entry set is not modified while it is being
        // iterated.
        pendingSpawnReturns.clear();
    }

    @SubscribeEvent
    public static void onAttributeCreate(EntityAttributeCreationEvent event) {
        // This supplies the boss type's attribute set from OmegaBossEntity's builder. The method
        // is added to the mod bus explicitly in the constructor.
        event.put(OMEGA_BOSS.get(), OmegaBossEntity.createOmegaBossAttributes().build());
    }
}
