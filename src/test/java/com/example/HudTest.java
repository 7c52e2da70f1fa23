/*
 * Reads the draw calls the client recorded for its last HUD frame, each a string naming the
 * operation, its position and its text. The test checks what the boss_hud layer drew at chosen
 * ticks of the intro and of the death cutscene.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.main.Main;
import org.junit.jupiter.api.Test;

/** Job 12: the boss_hud layer shows the intro banner and the death stanzas, and nothing otherwise. */
class HudTest {
    private static final String BORDER = "━━━━━━━━━━━━━━━━━ ◆ ━━━━━━━━━━━━━━━━━";

    private static List<String> hud(Main game) {
        // Only the latest frame is kept, so each check sees what was drawn on the most recent
        // tick.
        return game.minecraft.lastHud.drawn;
    }

    @Test
    void introFrameHoldsTheBannerCentredAtTheTop() {
        Main game = Host.ambushed();
        game.run("tick 30");
        // At intro tick 30 the frame holds exactly four text lines, at y 14, 25, 38 and 49, with x
        // shifting with each text's width.
        assertEquals(List.of("text (102, 14) " + BORDER, "text (84, 25) ✦   D  R  A  G  O  N  S  '   S  O  U  L   ✦",
                "text (123, 38) —  THE CORRUPTED RIFTWALKER  —", "text (102, 49) " + BORDER), hud(game));
        Host.skipIntro(game);
        // Once the intro is over the layer draws nothing.
        assertEquals(List.of(), hud(game));
    }

    /** The box, then the border, the stanza title, its two lines and the border, as plain text. */
    private static void assertStanza(Main game, String title, String line1, String line2) {
        List<String> drawn = hud(game);
        // Entry 0 must be the background box. The rest lose their position prefix by cutting after
        // the first ") ".
        assertTrue(drawn.get(0).startsWith("box ") && drawn.get(0).endsWith("#90000000"), drawn.toString());
        assertEquals(List.of(BORDER, title, line1, line2, BORDER),
                drawn.subList(1, drawn.size()).stream().map(s -> s.substring(s.indexOf(") ") + 2)).toList());
    }

    @Test
    void deathCutsceneFrameHoldsTheStanzaOfItsTickAndNothingOnceTheBossIsGone() {
        Main game = Host.ambushed();
        Host.skipIntro(game);
        game.run("attack 5000");
        // After 30 ticks the count is 31, so the hit's own tick counts as the cutscene's first.
        game.run("tick 30"); // death cutscene tick 31
        assertStanza(game, "✦  T H E   D R A G O N ' S   L A M E N T  ✦",
                "\"You pierced the void, you slew the skies,", "Where solitary monarchs rise...\"");
        game.run("tick 130"); // 161
        assertStanza(game, "✦  T H E   S O U L   R E S T S  ✦",
                "\"Now fade the scars... the rift grows still;", "The dragon sleeps upon the hill.\"");
        // Forty more ticks reach 201, past the cutscene's end: the boss is gone and the layer
        // draws nothing.
        game.run("tick 40");
        assertTrue(Host.bosses(game).isEmpty());
        assertEquals(List.of(), hud(game));
    }
}
