/*
 * Takes the boss to half health and follows one run tick by tick: the meteor warning, an impact
 * that deals 14 damage and starts phase 2, the countdown, the heatseeking meteor and its end
 * blocks, and the stagger. Each tick count runs on from the previous command.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import com.example.entity.OmegaBossEntity;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** Job 6: the half-health meteor and phase 2. */
class Phase2Test {
    @Test
    void halfHealthMeteorLeadsIntoPhaseTwoAndTheStagger() {
        Main game = Host.ambushed();
        Host.skipIntro(game);
        OmegaBossEntity boss = Host.boss(game);
        Host.toHalfHealth(game);
        assertEquals(List.of("  received action bar: ✦ MASSIVE METEOR CATACLYSM ✦ — SEEK SHELTER!"), game.run("tick 5"));
        game.run("tick 49");
        // Taken before impact, as the centre of the area later searched for meteor blocks that
        // were left behind.
        BlockPos target = game.player.blockPosition();
        float health = game.player.getHealth();
        assertFalse(boss.isPhase2());
        // This is the 55th tick after half health: 5, then 49, then this one.
        List<String> impact = game.run("tick");
        assertEquals(health - 14.0f, game.player.getHealth(), 1e-4f);
        assertTrue(boss.isPhase2());
        assertEquals(14000L, game.server.overworld().getDayTime());
        assertTrue(impact.contains("  received title: ✦ MANA CONVERGENCE ✦"), impact.toString());

        game.run("gamemode creative"); // out of the boss's melee from here on
        List<String> countdown = game.run("tick 140");
        assertEquals("  received action bar: ⚠ PREPARE FOR PHASE 2 ⚠ — Heal & regroup! [7s]", countdown.get(0));
        assertEquals("  received action bar: ✦ THE VENGEFUL SPIRIT AWAKENS ✦", countdown.get(countdown.size() - 1));
        Set<BlockState> meteor = Set.of(Blocks.SEA_LANTERN.defaultBlockState(), Blocks.GLOWSTONE.defaultBlockState(),
                Blocks.OCHRE_FROGLIGHT.defaultBlockState(), Blocks.MAGMA_BLOCK.defaultBlockState());
        // Decodes i into a 17×17×17 box around the target, with x and z from -8 to 8 and y from -4
        // to 12. For example, i = 0 gives (-8, -4, -8) and i = 4912 gives (8, 12, 8).
        assertTrue(IntStream.range(0, 17 * 17 * 17).mapToObj(i -> target.offset(i % 17 - 8, i / 17 % 17 - 4, i / 289 - 8))
                .noneMatch(p -> meteor.contains(game.server.overworld().getBlockState(p))), "the meteor left no blocks");
        assertEquals(List.of("  received action bar: ✦ HEATSEEKING METEOR ✦ — EVADE & SEEK COVER!"), game.run("tick 45"));
        Set<BlockState> end = Set.of(Blocks.END_STONE.defaultBlockState(), Blocks.END_STONE_BRICKS.defaultBlockState(),
                Blocks.PURPUR_BLOCK.defaultBlockState(), Blocks.CRYING_OBSIDIAN.defaultBlockState());
        BlockPos at = boss.blockPosition();
        // The same decoding with 7 gives x and z from -3 to 3 and y from -4 to 2 around the boss,
        // and at least one end block must be in that box.
        assertTrue(IntStream.range(0, 7 * 7 * 7).mapToObj(i -> at.offset(i % 7 - 3, i / 7 % 7 - 4, i / 49 - 3))
                .anyMatch(p -> end.contains(game.server.overworld().getBlockState(p))));

        game.run("tick 65");
        assertTrue(boss.isStaggered());
        assertEquals(List.of("  received action bar: ✦ SPIRIT STAGGERED! ✦ — STRIKE NOW! (4s)"), game.run("tick 10"));
        float before = boss.getHealth();
        game.run("attack 100");
        // While the boss is staggered, 100 attack damage must remove exactly 100 × 1.5 × 0.2 = 30
        // health.
        assertEquals(before - 100 * 1.5f * 0.2f, boss.getHealth(), 1e-3f);
    }
}
