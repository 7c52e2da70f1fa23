package com.example;

import java.util.List;

import com.example.entity.OmegaBossEntity;

import net.minecraft.client.main.Main;
import net.minecraft.world.phys.AABB;

/** Drives the stand-in host as the console does: one Main per test, the player's part played through commands. */
final class Host {
    private Host() {}

    /** The player goes to the End and back, a tick in each; returns what the tick back in the Overworld printed. */
    static List<String> ambush(Main game) {
        game.run("dimension end");
        game.run("tick");
        game.run("dimension overworld");
        return game.run("tick");
    }

    /** A new world with the player at spawn, after the End and back: the ambush has happened and the boss is spawned. */
    static Main ambushed() {
        Main game = new Main(Main.DEFAULT_BIOMES);
        ambush(game);
        return game;
    }

    /** The bosses in the player's level. */
    static List<OmegaBossEntity> bosses(Main game) {
        // Spans the world border and full build height.
        return game.server.overworld().getEntitiesOfClass(OmegaBossEntity.class,
                new AABB(-30000, -64, -30000, 30000, 320, 30000), e -> true);
    }

    /**
     * Throws if there is no boss; with several, returns the first found.
     */
    static OmegaBossEntity boss(Main game) {
        return bosses(game).get(0);
    }

    /** Runs ticks until the boss's intro is over. */
    static void skipIntro(Main game) {
        // In IntroTest the cutscene ends on tick 64 + 1 + 74 + 1 = 140.
        game.run("tick 140");
    }

    /** Hits of just under the boss's health until it is at or below half. */
    static void toHalfHealth(Main game) {
        OmegaBossEntity boss = boss(game);
        while (boss.getHealth() > 450.0f) game.run("attack " + (boss.getHealth() - 1));
    }
}
