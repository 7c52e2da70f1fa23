/*
 * Follows the boss through its 140-tick intro. It samples tick 64, then checks the announcement
 * and day-time jump on tick 65 and the release that comes once tick 140 is reached.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.entity.OmegaBossEntity;

import net.minecraft.client.main.Main;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;

/** Job 4: the boss's 140-tick intro. */
class IntroTest {
    @Test
    void theIntroGrowsAnInvulnerableBossAnnouncesItAtDawnThenFreesIt() {
        Main game = Host.ambushed();
        OmegaBossEntity boss = Host.boss(game);
        double startY = boss.getY();

        List<String> out = game.run("tick 64");
        assertTrue(out.stream().noneMatch(l -> l.contains("D R A G O N S")));
        assertTrue(boss.isCutsceneActive());
        assertEquals(64, boss.getCutsceneTicks());
        assertTrue(boss.isNoAi());
        assertTrue(boss.getY() > startY);
        // Scale grows linearly from 1.0 by 2.5 over 140 ticks: at tick 64 it is 1 + 64/140 × 2.5 ≈
        // 2.143.
        assertEquals(1.0 + 64 / 140.0 * 2.5, boss.getScale(), 1e-5);
        // The player holds Resistance at amplifier 4 (level V), and the boss bar is full, blue,
        // notched into 10 and darkens the sky.
        assertEquals(4, game.player.getEffect(MobEffects.DAMAGE_RESISTANCE).getAmplifier());
        assertEquals("✦ DRAGONS'SOUL ✦ [100.0%, BLUE, NOTCHED_10, darkened sky]", game.minecraft.gui.bossBars.get(0).toString());
        assertTrue(game.run("attack 500").get(0).endsWith("(ignored): health 900.0 -> 900.0"));

        out = game.run("tick");
        assertTrue(out.contains("  received title: ✦  D R A G O N S '   S O U L  ✦"), out.toString());
        assertTrue(out.contains("  received subtitle: The Corrupted Riftwalker awakens at dawn..."));
        // On tick 65 the title and subtitle arrive and the day time jumps to 23600.
        assertEquals(23600, game.server.overworld().getDayTime());

        // Seventy-four more ticks reach tick 139 with the cutscene still running. The next tick
        // ends it, restoring AI and vulnerability at the full 3.5 scale.
        game.run("tick 74");
        assertTrue(boss.isCutsceneActive());
        game.run("tick");
        assertFalse(boss.isCutsceneActive());
        assertFalse(boss.isNoAi());
        assertFalse(boss.isInvulnerable());
        assertEquals(3.5f, boss.getScale());
        assertTrue(game.run("attack 500").get(0).endsWith(": health 900.0 -> 800.0"));
        // The boss bar shows the new health one tick later: 800/900 ≈ 0.889.
        game.run("tick");
        assertEquals(800.0f / 900.0f, game.minecraft.gui.bossBars.get(0).getProgress(), 1e-6);
    }
}
