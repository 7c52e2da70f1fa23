/*
 * Plays a fight through to the boss's end and checks the death cutscene's six titles, what the
 * world is restored to, the loot and experience dropped, and where the player is sent. WORLD spans
 * the full build height and ±30000 blocks on x and z, so it collects every dropped item and orb in
 * the Overworld.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import com.example.entity.OmegaBossEntity;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Job 8: the death cutscene, the victory and the way home. */
class DeathTest {
    private static final AABB WORLD = new AABB(-30000, -64, -30000, 30000, 320, 30000);

    @Test
    void lethalHitLeadsThroughTheCutsceneToVictoryLootAndHome() {
        Main game = new Main(Main.DEFAULT_BIOMES);
        ServerLevel world = game.server.overworld();
        // The player stands on the top motion-blocking surface at 20, 20 and sets their spawn
        // point there, so the return has a recorded spot.
        int bedY = world.getHeight(Heightmap.Types.MOTION_BLOCKING, 20, 20);
        game.run("tp 20.5 " + bedY + " 20.5");
        game.run("spawnpoint");
        Host.ambush(game);
        Host.skipIntro(game);
        OmegaBossEntity boss = Host.boss(game);
        Host.toHalfHealth(game);
        // Reaching half health brings the meteor. The 9x9 stone slab takes offsets -4 to 4 on x
        // and z from i % 9 and i / 9.
        BlockPos roof = game.player.blockPosition().offset(0, 42, 0); // where the half-health meteor forms
        for (int i = 0; i < 81; i++) world.setBlock(roof.offset(i % 9 - 4, 0, i / 9 - 4), Blocks.STONE.defaultBlockState(), 3);
        // Creative mode, which true damage skips, lets the player last through the 300 fight
        // ticks.
        game.run("gamemode creative");
        game.run("tick 300");
        List<BlockPos> corrupted = new ArrayList<>();
        BlockPos at = boss.blockPosition();
        // Scans a 7x9x7 box around the boss: x and z from -3 to 3 (i % 7, i / 63) and y from -6 to
        // 2 (i / 7 % 9). Every End Stone block found counts as corrupted.
        for (int i = 0; i < 7 * 9 * 7; i++) {
            BlockPos p = at.offset(i % 7 - 3, i / 7 % 9 - 6, i / 63 - 3);
            if (world.getBlockState(p) == Blocks.END_STONE.defaultBlockState()) corrupted.add(p);
        }
        // Mid-fight, the day time has reached at least 14000 and some End Stone exists.
        assertTrue(world.getDayTime() >= 14000 && !corrupted.isEmpty());

        game.run("attack 5000");
        // A 199-tick run is enough for the whole death cutscene.
        List<String> seen = game.run("tick 199");
        List<String> titles = seen.stream().filter(s -> s.startsWith("  received title")).collect(Collectors.toList());
        assertEquals(List.of("  received title: ✦ THE DRAGON'S LAMENT ✦", "  received title: ✦ STOLEN REALMS ✦",
                "  received title: ✦ VENGEFUL GRIEF ✦", "  received title: ✦ THE SOUL RESTS ✦",
                "  received title: ✦ V I C T O R Y ✦", "  received title: ✦ SAFE AT LAST ✦"), titles);
        // The boss ends at 1 health yet is gone from the level. The day time is back under 1000,
        // no corrupted block is End Stone, the roof is untouched, and the player stands 0.1 above
        // the recorded spot.
        assertEquals(1.0f, boss.getHealth());
        assertTrue(world.getDayTime() < 1000);
        corrupted.forEach(p -> assertTrue(world.getBlockState(p) != Blocks.END_STONE.defaultBlockState(), p.toString()));
        for (int i = 0; i < 81; i++) assertEquals(Blocks.STONE.defaultBlockState(), world.getBlockState(roof.offset(i % 9 - 4, 0, i / 9 - 4)));
        assertEquals(List.of(20.5, bedY + 0.1, 20.5), List.of(game.player.getX(), game.player.getY(), game.player.getZ()));
        assertTrue(Host.bosses(game).isEmpty());

        Map<String, Integer> loot = new TreeMap<>();
        // Item entities are counted rather than stack sizes, so a count of 4 diamonds means four
        // separate entities. The orbs must total 3000 experience.
        world.getEntitiesOfClass(ItemEntity.class, WORLD, e -> true).forEach(e -> loot.merge(ForgeRegistries.ITEMS.getKey(e.getItem().getItem()).getPath(), 1, Integer::sum));
        assertEquals(Map.of("omega_core", 1, "enchanted_golden_apple", 1, "netherite_ingot", 1, "diamond", 4, "dragon_breath", 2), loot);
        assertEquals(3000, world.getEntitiesOfClass(ExperienceOrb.class, WORLD, e -> true).stream().mapToInt(ExperienceOrb::getValue).sum());
    }

    @Test
    void aPlayerWithoutABedGoesToTheWorldSpawn() {
        // With no spawn point set, the player lands on the world spawn's block centre, one block
        // above its y.
        Main game = Host.ambushed();
        Host.skipIntro(game);
        game.run("attack 5000");
        game.run("tick 199");
        BlockPos spawn = game.server.overworld().getSharedSpawnPos();
        assertEquals(List.of(0.5, spawn.getY() + 1.0, 0.5), List.of(game.player.getX(), game.player.getY(), game.player.getZ()));
    }
}
