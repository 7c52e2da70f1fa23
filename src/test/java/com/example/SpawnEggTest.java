package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.entity.OmegaBossEntity;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** Job 3: the spawn egg spawns the boss in front of the player through the registered type. */
class SpawnEggTest {
    @Test
    void usingTheSpawnEggSpawnsTheBossInFrontOfThePlayer() {
        Main game = new Main(Main.DEFAULT_BIOMES);
        game.run("give modid:omega_boss_spawn_egg");
        game.run("use");
        OmegaBossEntity boss = Host.boss(game);
        // Exactly one boss, so using the egg spawns it only once.
        assertEquals(1, Host.bosses(game).size());
        // Expected at block centre x 0.5, z 3.5, with 900 health.
        assertEquals(0.5, boss.getX(), 1e-6);
        assertEquals(3.5, boss.getZ(), 1e-6);
        assertEquals(900.0f, boss.getHealth());
    }
}
