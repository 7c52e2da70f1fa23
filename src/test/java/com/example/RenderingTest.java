/*
 * Renders the boss with the client stub's render(entity), which returns vertex batches keyed by
 * render type and texture, and checks them. The tests check the textures and light values used,
 * that the horns stay on a turned head, that the wing span differs between phases at equal tick
 * counts, and that accessory batches disappear when the boss is invisible.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Batch;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Job 10: the boss's renderer, its eyes layer and its accessories layer. */
class RenderingTest {
    @Test
    void renderDrawsLeglessWitherSkeletonEyesAndAccessoriesTwice() {
        Main game = Host.ambushed();
        game.run("tick 30");
        List<String> frame = game.run("render");
        String[] expected = {"entity_translucent modid:textures/entity/omega_boss.png: 40 vertices",
            "eyes modid:textures/entity/omega_boss_eyes.png: 40 vertices",
            "entity_translucent modid:textures/entity/omega_boss_accessories.png: 216 vertices",
            "eyes modid:textures/entity/omega_boss_accessories_glow.png: 216 vertices"};
        assertEquals(4, frame.size(), frame.toString());
        for (int i = 0; i < 4; i++) {
            assertTrue(frame.get(i).startsWith(expected[i]) && !frame.get(i).contains("MISSING"), frame.get(i));
            // Even batches carry the light passed in, 0xF00000 (15728640). The eyes batches carry
            // 0xF000F0 (15728880), which is full brightness.
            assertTrue(frame.get(i).endsWith(i % 2 == 0 ? "light 15728640" : "light 15728880"), frame.get(i));
        }
    }

    /** Distance from a head corner to a horn corner: the horns sit on the head however it turns. */
    private static float hornToHead(Main game) {
        Collection<Batch> batches = game.minecraft.render(Host.boss(game)).batches.values();
        // endsWith("boss.png") matches omega_boss.png but not the eyes texture, and
        // endsWith("accessories.png") excludes the glow texture, so vertex 0 of each base batch is
        // compared.
        Vector3f head = batches.stream().filter(b -> b.type.texture().getPath().endsWith("boss.png")).findFirst().orElseThrow().vertices.get(0);
        return head.distance(batches.stream().filter(b -> b.type.texture().getPath().endsWith("accessories.png")).findFirst().orElseThrow().vertices.get(0));
    }

    @Test
    void hornsFollowTheHeadWhenItTurnsFarAside() {
        Main game = Host.ambushed();
        game.run("tick 30");
        float ahead = hornToHead(game);
        Host.boss(game).yHeadRot = Host.boss(game).yBodyRot + 70.0f;
        // A head turned 70 degrees off the body must leave the horn-to-head distance unchanged
        // within 1e-4.
        assertEquals(ahead, hornToHead(game), 1e-4f);
    }

    /** Largest distance between a left-wing and a right-wing vertex: independent of where the boss stands and faces. */
    private static double wingSpan(Main game) {
        Batch acc = game.minecraft.render(Host.boss(game)).batches.values().stream()
                .filter(b -> b.type.texture().getPath().endsWith("accessories.png")).findFirst().orElseThrow();
        List<Vector3f> v = acc.vertices; // horns 0..71, left wing 72..95, right wing 96..119
        double span = 0;
        // Compares every left-wing vertex with every right-wing vertex, 24 × 24 = 576 pairs, and
        // keeps the greatest distance.
        for (int i = 72; i < 96; i++) for (int j = 96; j < 120; j++) span = Math.max(span, v.get(i).distance(v.get(j)));
        return span;
    }

    @Test
    void wingsFlapOtherwiseInPhase2AndAccessoriesHideWhenInvisible() {
        Main phase1 = Host.ambushed();
        Host.skipIntro(phase1);
        phase1.run("tick 60");
        double span1 = wingSpan(phase1);

        Main phase2 = Host.ambushed();
        Host.skipIntro(phase2);
        Host.toHalfHealth(phase2);
        phase2.run("tick 60");
        assertTrue(Host.boss(phase2).isPhase2());
        // Two separate games are used, so only the phase differs and both wing spans are sampled
        // at the same tick count.
        assertEquals(Host.boss(phase1).tickCount, Host.boss(phase2).tickCount);
        assertNotEquals(span1, wingSpan(phase2), 0.01);

        Host.boss(phase2).setInvisible(true);
        // Once the boss is invisible, no batch may use a texture whose path contains
        // "accessories".
        assertTrue(phase2.minecraft.render(Host.boss(phase2)).batches.keySet().stream()
                .noneMatch(t -> t.texture().getPath().contains("accessories")));
    }
}
