package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.example.client.particle.AttackParticle;

import net.minecraft.client.main.Main;
import net.minecraft.client.particle.ParticleEngine.Live;
import net.minecraft.client.particle.TextureSheetParticle;
import org.junit.jupiter.api.Test;

/** Job 11: particles the server sends appear through the mod's providers, spin, grow, fade and expire. */
class ParticlesTest {
    @Test
    void introAndOmegaCoreParticlesComeThroughTheirProviders() {
        Main game = Host.ambushed();
        game.run("tick 10");
        // The status line counts particles by type. Intro particles must be among them by tick 10.
        String line = game.run("status").stream().filter(s -> s.startsWith("particles: ")).findFirst().orElseThrow();
        assertTrue(line.contains("modid:spawn_aura=") && line.contains("modid:void_rift="), line);

        game.run("give modid:omega_core");
        game.run("use");
        // lifetimes set by SpellCircleParticle, ManaSparkParticle, CosmicShardParticle and SoulFrostParticle
        Map<String, Integer> lifetimes = Map.of("spell_circle", 50, "mana_spark", 25, "cosmic_shard", 30, "soul_frost", 35);
        lifetimes.forEach((type, life) -> {
            // Every particle of each type must have the listed lifetime and a sprite named after
            // its type.
            List<Live> made = game.minecraft.particleEngine.particles.stream().filter(l -> l.type().getPath().equals(type)).toList();
            assertTrue(!made.isEmpty() && made.stream().allMatch(l -> l.particle().lifetime == life
                    && ((TextureSheetParticle) l.particle()).sprite.toString().equals("modid:" + type)), type);
        });
    }

    /** Ticks the game until the newest particle of the type (made and ticked once in the last tick) is gone, recording its alpha and size each tick. */
    private static List<float[]> follow(Main game, String type) {
        List<Live> all = game.minecraft.particleEngine.particles;
        // reduce keeps the last match, the newest particle of that type.
        AttackParticle p = (AttackParticle) all.stream().filter(l -> l.type().getPath().equals(type)).reduce((a, b) -> b).orElseThrow().particle();
        List<float[]> life = new ArrayList<>();
        // Compared by identity: the loop follows this instance until the engine drops it.
        while (all.stream().anyMatch(l -> l.particle() == p)) {
            life.add(new float[] {p.alpha, p.quadSize});
            game.tick();
        }
        return life;
    }

    @Test
    void sinusoidFadeRisesThenFallsLinearOnlyFallsGrowingGrowsAndAllExpireAfterTheirLifetime() {
        Main game = Host.ambushed();
        game.run("tick 5");
        List<float[]> aura = follow(game, "spawn_aura"); // 40 ticks, grows, sinusoid fade
        // One entry per tick until removal, so 40 entries for a lifetime of 40.
        assertEquals(40, aura.size());
        for (int i = 1; i < 40; i++) {
            // Sinusoid fade: alpha rises through entry 19 and falls from entry 20. Size grows
            // every tick.
            assertTrue(i < 20 ? aura.get(i)[0] > aura.get(i - 1)[0] : aura.get(i)[0] < aura.get(i - 1)[0], "alpha at " + i);
            assertTrue(aura.get(i)[1] > aura.get(i - 1)[1], "size at " + i);
        }
        List<float[]> rift = follow(game, "void_rift"); // 25 ticks, linear fade, fixed size
        assertEquals(25, rift.size());
        for (int i = 1; i < 25; i++) {
            // Linear fade: alpha falls each tick while size stays at its first value.
            assertTrue(rift.get(i)[0] < rift.get(i - 1)[0] && rift.get(i)[1] == rift.get(0)[1], "at " + i);
        }
    }
}
