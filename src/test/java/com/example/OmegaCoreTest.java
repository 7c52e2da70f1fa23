/*
 * Uses the Omega Core once against a boss that is past its intro. It checks the tooltip, the four
 * effects granted, the damage and throw dealt to the boss, and the cooldown that blocks a second
 * use until it runs out.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.entity.OmegaBossEntity;

import net.minecraft.client.main.Main;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Job 9: the Omega Core. */
class OmegaCoreTest {
    @Test
    void usingTheCoreBuffsThePlayerHurtsAndThrowsTheBossThenWaitsForItsCooldown() {
        Main game = Host.ambushed();
        Host.skipIntro(game);
        OmegaBossEntity boss = Host.boss(game);
        game.run("give modid:omega_core");
        assertEquals(List.of("Omega Core", "Mythic Relic • Cooldown: 60s", "\"The pulsating heart of the Riftwalker,",
                "cradled in void obsidian claws.\"", "◆ Resistance V & Strength V (0:30)", "◆ Regeneration V & Speed II (0:30)",
                "◆ Arcane Shockwave & 55 True Damage"), game.run("tooltip"));

        assertEquals(List.of("Used Omega Core", "  received action bar: ✦ HEART OF THE RIFTWALKER - Cosmic energy surges through your veins!"),
                game.run("use"));
        // Each effect lasts 600 ticks, which is the tooltip's 0:30 at 20 ticks a second.
        assertEquals("[resistance 5 (600 ticks), strength 5 (600 ticks), regeneration 5 (600 ticks), speed 2 (600 ticks)]",
                game.player.getActiveEffects().toString());
        assertEquals(20.0f, game.player.getHealth());
        assertEquals(900.0f - 55 * 0.2f, boss.getHealth(), 1e-4f); // a player attack, less the boss's armour
        // The boss is thrown 0.6 upward, and horizontally away from the player (a positive dot
        // product with the player-to-boss offset).
        Vec3 away = boss.position().subtract(game.player.position());
        Vec3 knock = boss.getDeltaMovement();
        assertEquals(0.6, knock.y, 1e-9);
        assertTrue(knock.x * away.x + knock.z * away.z > 0);

        // The cooldown is 1200 ticks, the tooltip's 60 s. After 1199 ticks one remains, and the
        // next tick frees the core.
        assertEquals("Refused: Omega Core is on cooldown for 1200 more ticks", game.run("use").get(0));
        game.run("tick 1199");
        assertEquals("Refused: Omega Core is on cooldown for 1 more ticks", game.run("use").get(0));
        game.run("tick");
        assertEquals("Used Omega Core", game.run("use").get(0));
    }
}
