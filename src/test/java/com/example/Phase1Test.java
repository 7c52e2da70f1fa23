/*
 * Drives a phase-1 fight through console commands and checks the boss's turn rate and facing, the
 * order of its attack announcements, what the snake does to the player, and that a change of
 * attack clears the debris already thrown. Tick counts run on from each earlier command, so
 * inserting a command shifts every later check.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.example.entity.OmegaBossEntity;

import net.minecraft.client.main.Main;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import org.junit.jupiter.api.Test;

/** Job 5: the phase-1 fight. */
class Phase1Test {
    private static final String SNAKE = "  received action bar: ✦ GLACIAL ICE SNAKE ✦ — JUMP OVER FROST!";
    private static final String RAY = "  received action bar: ✦ ARCANIST CHAOS RAY ✦ — MOVE LATERALLY!";

    /** The player stands 26 blocks east, where the snake arrives after the intro's Resistance has worn off. */
    @Test
    void bossTurnsToPlayerAndRunsItsAttacksInOrder() {
        Main game = Host.ambushed();
        Host.skipIntro(game);
        OmegaBossEntity boss = Host.boss(game);
        int x = (int) boss.getX() + 26, z = (int) Math.floor(boss.getZ());
        game.run("gamemode creative"); // not a melee target until the snake comes
        // Puts the player in the centre of the column 26 blocks east, on top of the
        // motion-blocking heightmap.
        game.run("tp " + (x + 0.5) + " " + game.server.overworld().getHeight(Heightmap.Types.MOTION_BLOCKING, x, z) + " " + (z + 0.5));
        float yaw = boss.getYRot();
        List<String> seen = new ArrayList<>(game.run("tick"));
        // wrapDegrees folds the change into the range -180 to 180, so one tick's 5-degree turn
        // reads as 5 even across the ±180 seam.
        assertEquals(5.0f, Math.abs(Mth.wrapDegrees(boss.getYRot() - yaw)), 0.01f);
        seen.addAll(game.run("tick 44"));
        // After 45 ticks the boss faces yaw -90, which in Minecraft is due east, toward the
        // player.
        assertEquals(-90.0f, Mth.wrapDegrees(boss.getYRot()), 1.0f);
        // The snake's line is the only message in those 45 ticks.
        assertEquals(List.of(SNAKE), seen);

        game.run("gamemode survival");
        game.run("tick 15");
        assertTrue(game.player.getHealth() < 20.0f);
        assertTrue(game.player.getActiveEffects().toString().contains("slowness 4"));

        game.run("gamemode creative");
        game.run("attack 500");
        // The 190 ticks after the attack bring exactly one message, the ray's.
        assertEquals(List.of(RAY), game.run("tick 190"));
        assertTrue(game.run("status").toString().contains("✦ DRAGONS'SOUL ✦ [88.9%"));
    }

    @Test
    void changingTheAttackRemovesItsFallingBlocks() {
        Main game = Host.ambushed();
        game.run("gamemode creative");
        Host.skipIntro(game);
        OmegaBossEntity boss = Host.boss(game);
        game.run("tick 760"); // into the Gravitational Debris Vortex
        // 760 ticks after the intro there are 14 falling blocks near the boss, and one tick after
        // half health there are none.
        assertEquals(14, blocks(game, boss));
        Host.toHalfHealth(game);
        game.run("tick");
        assertEquals(0, blocks(game, boss));
    }

    private static long blocks(Main game, OmegaBossEntity boss) {
        // Counts each falling block inside the boss's bounding box grown by 32 in every direction.
        return game.server.overworld().getEntitiesOfClass(FallingBlockEntity.class, boss.getBoundingBox().inflate(32), e -> true).size();
    }
}
