/*
 * Renders HUD frames on the client and checks the sanity silhouette and its number: their
 * textures, positions and colours in each band, the deep insanity frame, and the distortions that
 * appear below set levels. The distortions are random per frame, so those checks watch thousands
 * of frames and only ask whether each effect ever showed.
 */
package com.fenvetia.sanity;

import static com.fenvetia.sanity.Play.HOST;
import static com.fenvetia.sanity.Play.sanity;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics.Draw;
import net.minecraft.client.player.LocalPlayer;
import org.junit.jupiter.api.Test;

class SanityHudRendererTest {

    @Test
    void atFullSanityTheNormalSilhouetteBreathesOverItsNumber() throws Exception {
        Play.client(100f);
        List<Draw> draws = HOST.frame(null).gui().draws;
        Draw silhouette = draws.stream().filter(d -> d.what().contains("silhouette")).findFirst().orElseThrow();
        assertEquals("sanitydescent:textures/hud/silhouette_normal.png", silhouette.what());
        // At full sanity the silhouette sits at 10,190 and measures 32 by 64, with the number at
        // 14,256 below it.
        assertEquals(List.of(10f, 190f, 32, 64), List.of(silhouette.x(), silhouette.y(), silhouette.width(), silhouette.height()));
        // The alpha stays between 0.7 and 1 while the silhouette breathes.
        assertTrue(silhouette.shaderColor()[3] >= 0.7f && silhouette.shaderColor()[3] <= 1f);
        Draw number = draws.stream().filter(d -> d.what().equals("100")).findFirst().orElseThrow();
        assertEquals(List.of(14f, 256f, 0xAAFFAA), List.of(number.x(), number.y(), number.color()));
    }

    @Test
    void theSilhouetteAndNumberFollowTheBand() throws Exception {
        // Each row holds a sanity level, the silhouette expected there and the number's colour. At
        // 0 the void silhouette is drawn with no number; at 90 with three deaths, void is drawn
        // with its number and the deep insanity frame.
        Object[][] bands = {{60f, "shaky", 0xFFFF55}, {40f, "cracked", 0xFFAA00},
                {20f, "twisted", 0xFF5500}, {0.4f, "broken", 0xFF0000}, {0f, "void", null}, {90f, "void", 0xAAFFAA}};
        for (Object[] band : bands) {
            LocalPlayer player = Play.client((float) band[0]);
            if (band[0].equals(90f)) for (int i = 0; i < 3; i++) sanity(player).incrementDeathCount();
            List<Draw> hud = List.of();
            // a blink hides at most ten frames
            for (int frame = 0; frame < 20 && hud.isEmpty(); frame++) hud = Play.draws("sanitydescent:textures/hud/");
            assertTrue(hud.get(0).what().endsWith("silhouette_" + band[1] + ".png"), hud.get(0).what());
            assertEquals(band[0].equals(90f), hud.stream().anyMatch(d -> d.what().endsWith("deep_insanity_frame.png")));
            // The number is found by its text rounded to a whole number, so 0.4 is looked up as 0
            // and must be drawn in red.
            List<Integer> numbers = Play.draws(String.format("%.0f", (float) band[0])).stream().map(Draw::color).toList();
            assertEquals(band[2] == null ? List.of() : List.of(band[2]), numbers, "at " + band[0]);
        }
    }

    // over many frames: doubled below 60, glitched below 40, blinking below 20; moved off its place below 50
    // (by the HUD jitter; the shake below 80 stays under a pixel until about 27)
    @Test
    void theHudDistortsBelowEachThreshold() throws Exception {
        float[] levels = {60f, 40f, 20f, 10f};
        for (int i = 0; i < levels.length; i++) {
            Play.client(levels[i]);
            boolean moved = false, doubled = false, glitched = false, hidden = false;
            for (int frame = 0; frame < 4000; frame++) {
                List<Draw> hud = Play.draws("sanitydescent:textures/hud/");
                List<Draw> silhouettes = hud.stream().filter(d -> d.what().contains("silhouette")).toList();
                hidden |= hud.isEmpty();
                doubled |= silhouettes.size() > 1;
                glitched |= hud.stream().anyMatch(d -> d.what().endsWith("glitch_overlay.png"));
                // The last silhouette drawn is compared with the home x of 10.
                moved |= !silhouettes.isEmpty() && silhouettes.get(silhouettes.size() - 1).x() != 10f;
            }
            // The expected flags for each level are: none at 60; moved and doubled at 40; glitched
            // as well at 20; and hidden as well at 10.
            assertEquals(List.of(i > 0, i > 0, i > 1, i > 2), List.of(moved, doubled, glitched, hidden), "at " + levels[i]);
        }
    }
}
