/*
 * Checks the client camera during the boss's cutscenes, the view shake from its steps, and the
 * silencing of the dragon death sound. The player's position and look vector are read after runs
 * of ticks. Three helpers compare the look direction with a target point, measure the horizontal
 * distance to the boss, and compare the position with an expected point.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.example.entity.OmegaBossEntity;

import net.minecraft.client.CameraType;
import net.minecraft.client.main.Main;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Job 13: the client's cutscene camera, the step shake and the silenced dragon death sound. */
class CameraTest {
    /**
     * The dot product of two unit vectors is 1 only when they point the same way; the 1e-4
     * tolerance allows about 0.8 degrees of error.
     */
    private static void assertLooksAt(Main game, double x, double y, double z) {
        Vec3 to = new Vec3(x, y, z).subtract(game.player.getEyePosition()).normalize();
        assertEquals(1.0, game.player.getLookAngle().dot(to), 1e-4);
    }

    /**
     * y is left out, so only the radius in the x-z plane is measured.
     */
    private static double flatDistance(Main game, OmegaBossEntity boss) {
        return Math.hypot(game.player.getX() - boss.getX(), game.player.getZ() - boss.getZ());
    }

    /**
     * A squared distance within 1e-6 means the positions are within 0.001 blocks; both positions
     * are printed on failure.
     */
    private static void assertAt(Main game, Vec3 where) {
        assertEquals(0.0, game.player.position().distanceToSqr(where), 1e-6, game.player.position() + " vs " + where);
    }

    @Test
    void introOrbitsTheBossThenFliesOffAndReturnsThePlayerWhereTheyBegan() {
        Main game = Host.ambushed();
        OmegaBossEntity boss = Host.boss(game);
        Vec3 start = game.player.position();
        game.run("tick 30");
        // The counter reads 30 after 30 ticks, so the intro counts from zero at the ambush tick.
        assertEquals(30, boss.getCutsceneTicks());
        // At tick 30 the view is still first person, with the player 9 blocks from the boss and
        // facing a point 3.2 above its feet.
        assertEquals(CameraType.FIRST_PERSON, game.minecraft.options.getCameraType());
        assertEquals(9.0, flatDistance(game, boss), 1e-6);
        assertLooksAt(game, boss.getX(), boss.getY() + 3.2, boss.getZ());
        // By tick 130, still inside the 140-tick intro, the player is back at the start yet still
        // faces the boss; running to the intro's end leaves them there.
        game.run("tick 100");
        assertAt(game, start);
        assertLooksAt(game, boss.getX(), boss.getY() + 3.2, boss.getZ());
        while (boss.isCutsceneActive()) game.tick();
        assertAt(game, start);
    }

    /** A boss from the spawn egg: its player was never ambushed, so only the client brings them back after the death cutscene. */
    @Test
    void deathCutsceneViewsTheBossFromThePlayersSideThenReturnsThePlayer() {
        Main game = new Main(Main.DEFAULT_BIOMES);
        // The egg is given and used, then one tick and the whole intro pass before the start point
        // is recorded.
        game.run("give modid:omega_boss_spawn_egg");
        game.run("use");
        OmegaBossEntity boss = Host.boss(game);
        game.run("tick");
        while (boss.isCutsceneActive()) game.tick();
        Vec3 start = game.player.position();
        // Against 900 health this hit is lethal, and it starts the death cutscene instead of
        // killing the boss.
        game.run("attack 5000");
        // Ten samples, 15 ticks apart, cover 150 cutscene ticks. At each one the player is 9 to 18
        // blocks out, on the start's side of the boss (a positive dot product of the two offsets),
        // and facing 2.5 above the boss's feet.
        for (int i = 0; i < 10; i++) {
            game.run("tick 15");
            double d = flatDistance(game, boss);
            assertTrue(d >= 9.0 - 1e-6 && d <= 18.0 + 1e-6, "distance " + d);
            assertTrue(game.player.position().subtract(boss.position()).dot(start.subtract(boss.position())) > 0, "player's side");
            assertLooksAt(game, boss.getX(), boss.getY() + 2.5, boss.getZ());
        }
        while (boss.isAlive()) game.tick();
        assertAt(game, start);
    }

    @Test
    void aWalkingBossShakesTheViewOnlyWithin32Blocks() {
        Main game = Host.ambushed();
        OmegaBossEntity boss = Host.boss(game);
        Host.skipIntro(game);
        float yaw = game.player.getYRot(), pitch = game.player.getXRot();
        game.run("tick 10");
        assertTrue(boss.walkAnimation.isMoving() && game.player.distanceTo(boss) < 32);
        assertTrue(yaw != game.player.getYRot() || pitch != game.player.getXRot());

        // The player moves 50 blocks east of the boss, and the baseline angles are read 7 ticks
        // later. Ten more ticks with the boss walking over 32 blocks away must leave yaw and pitch
        // exactly equal.
        game.run("tp " + (boss.getX() + 50) + " " + game.player.getY() + " " + boss.getZ());
        game.run("tick 7");
        yaw = game.player.getYRot();
        pitch = game.player.getXRot();
        game.run("tick 10");
        assertTrue(boss.walkAnimation.isMoving() && game.player.distanceTo(boss) > 32);
        assertEquals(yaw, game.player.getYRot());
        assertEquals(pitch, game.player.getXRot());
    }

    @Test
    void theDragonDeathSoundIsStoppedByTheNextTickWhileOthersPlayOn() {
        Main game = new Main(Main.DEFAULT_BIOMES);
        game.run("tick");
        // Both sounds play at the same spot. One tick later the client's playing list holds only
        // the growl.
        game.server.overworld().playSound(null, 0, 70, 0, SoundEvents.ENDER_DRAGON_DEATH, SoundSource.HOSTILE, 1, 1);
        game.server.overworld().playSound(null, 0, 70, 0, SoundEvents.ENDER_DRAGON_GROWL, SoundSource.HOSTILE, 1, 1);
        game.run("tick");
        assertEquals(List.of(SoundEvents.ENDER_DRAGON_GROWL.getLocation()),
                game.minecraft.getSoundManager().playing.stream().map(SoundInstance::getLocation).toList());
    }
}
