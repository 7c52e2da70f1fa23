/*
 * Checks the ambush that follows a round trip to the End. Host.ambush switches the player to the
 * End, ticks, switches back and returns the lines printed on the Overworld tick. Each test builds
 * its own Main from a biome function, so the Plains search can run against the default layout or
 * against a world with no Plains at all. The tests then read the player's position, the list of
 * bosses and the Overworld's blocks.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.entity.OmegaBossEntity;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Job 2: coming back from the End, the player is carried to the nearest Plains and ambushed there. */
class AmbushTest {
    @Test
    void returningFromTheEndCarvesAnArenaInThePlainsAndSpawnsTheBossAhead() {
        // With the default biome layout the Plains column chosen is x 416, z 0. The player lands
        // on that block's centre, hence the 416.5 and 0.5 below.
        Main game = new Main(Main.DEFAULT_BIOMES);
        List<String> out = Host.ambush(game);

        assertTrue(out.contains("  received title: ✦ THE DRAGON'S AMBUSH ✦"), out.toString());
        assertTrue(out.contains("  received subtitle: Intercepted in the Plains at [416, 0]!"), out.toString());
        Vec3 at = game.player.position();
        assertEquals(416.5, at.x);
        assertEquals(0.5, at.z);
        // Confirms that the chosen column is Plains under the same biome function the search used.
        assertEquals(Biomes.PLAINS, Main.DEFAULT_BIOMES.apply(416, 0));

        ServerLevel overworld = game.server.overworld();
        // The floor is the block row one below the player's feet; the boss's y is expected to
        // equal that row.
        int floor = (int) at.y - 1;
        assertTrue(floor >= 62);
        OmegaBossEntity boss = Host.boss(game);
        assertEquals(1, Host.bosses(game).size());
        assertEquals(416.5, boss.getX(), 1e-6);
        // The boss stands 5 blocks along +z from the player (5.5 against 0.5) and is turned to yaw
        // 180, which faces -z, back toward the player.
        assertEquals(5.5, boss.getZ(), 1e-6);
        assertEquals(floor, boss.getY());
        assertEquals(180.0f, boss.getYRot());
        // Samples four columns: the boss's own, 16 east, 16 north, and a diagonal about 15.6 out
        // (hypot of 11 and 11). Each needs a solid floor, something beneath it, and 18 clear
        // blocks above.
        for (int[] d : new int[][] {{0, 0}, {16, 0}, {0, -16}, {-11, 11}}) {
            BlockPos base = new BlockPos(416 + d[0], floor, 5 + d[1]);
            assertTrue(overworld.getBlockState(base).isSolid());
            assertFalse(overworld.getBlockState(base.below()).isAir());
            for (int y = 1; y <= 18; y++) assertTrue(overworld.getBlockState(base.offset(0, y, 0)).isAir());
        }
    }

    @Test
    void onlyAPlayerBackFromTheEndIsAmbushedAndNeverBesideALiveBoss() {
        Main game = new Main(Main.DEFAULT_BIOMES);
        // Three ticks with no dimension change spawn nothing and leave the player at spawn.
        game.run("tick 3");
        assertTrue(Host.bosses(game).isEmpty());
        assertEquals(0.5, game.player.getX());

        // The first round trip spawns the boss. The second still prints the title, but the boss
        // count stays at one.
        Host.ambush(game);
        List<String> out = Host.ambush(game);
        assertTrue(out.contains("  received title: ✦ THE DRAGON'S AMBUSH ✦"));
        assertEquals(1, Host.bosses(game).size());
    }

    @Test
    void withNoPlainsWithinReachTheAmbushFallsBackToTheOrigin() {
        // Every column reports Forest, so no Plains is found and the player is placed on the
        // origin block's centre, with the subtitle reporting [0, 0].
        Main game = new Main((x, z) -> Biomes.FOREST);
        List<String> out = Host.ambush(game);
        assertTrue(out.contains("  received subtitle: Intercepted in the Plains at [0, 0]!"));
        assertEquals(0.5, game.player.getX());
        assertEquals(0.5, game.player.getZ());
    }
}
