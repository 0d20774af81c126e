/*
 * Checks the client's sanity screen effects by rendering frames through the test host and reading
 * back what each frame drew. The timed effects are triggered for two frames, must show in frames
 * one and two and be gone in frame three. The red vignette and the health and hotbar jitter are
 * checked on each side of their thresholds of 20 and 50. Camera roll and field of view are read
 * from the frame itself. The triggers and the glitch timer are static members of
 * SanityScreenEffects, so their state is shared between tests.
 */
package com.fenvetia.sanity;

import static com.fenvetia.sanity.Play.HOST;
import static com.fenvetia.sanity.client.event.SanityScreenEffects.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import host.Host.Frame;
import net.minecraft.client.gui.GuiGraphics.Draw;
import org.junit.jupiter.api.Test;

class SanityScreenEffectsTest {

    @Test
    void eachEffectIsDrawnForItsDurationThenGone() throws Exception {
        Play.client(100f);
        triggerRedFlash(2);
        triggerBlackScreen(2);
        triggerBWMode(2);
        triggerInvert(2);
        triggerOverlayText("RUN", 2);
        // The glitch trigger takes no duration, so its timer is set directly to two to match the
        // other effects.
        triggerGlitchPixel(480, 270);
        glitchPixelTimer = 2;
        // The text's x of 231 equals 480/2 minus half of 18, the width the stub font gives the
        // three characters of RUN at 6 pixels each.
        List<String> all = List.of("sanitydescent:textures/hud/red_overlay.png 0,0", "fill 0,0 ff000000", "fill 0,0 99333333",
                "sanitydescent:textures/hud/invert_overlay.png 0,0", "RUN 231,115",
                "fill " + glitchPixelX + "," + glitchPixelY + " ffff0000");
        for (int frame = 1; frame <= 3; frame++) {
            // Each draw becomes "what x,y", with x and y truncated to int. Fills also carry their
            // colour in hex, so two fills at the same spot differ by colour.
            List<String> drawn = HOST.frame(null).gui().draws.stream().map(d -> d.what() + " " + (int) d.x() + "," + (int) d.y()
                    + (d.what().equals("fill") ? " " + Integer.toHexString(d.color()) : "")).toList();
            // Each expected draw must be present in frames 1 and 2 and absent in frame 3.
            for (String effect : all) assertEquals(frame < 3, drawn.contains(effect), effect + " in frame " + frame);
        }
    }

    @Test
    void theRedVignetteFramesTheScreenBelowTwenty() throws Exception {
        for (float level : new float[]{20f, 10f}) {
            Play.client(level);
            // Only fills of the vignette colour 0x33FF0000 are counted, so other fills in the
            // frame do not affect the count.
            List<Draw> vignette = Play.draws("fill").stream().filter(d -> d.color() == 0x33FF0000).toList();
            // Sanity 10 gives four such fills and exactly 20 gives none, so the threshold is
            // strictly below 20.
            assertEquals(level < 20f ? 4 : 0, vignette.size());
        }
    }

    @Test
    void theHotbarIsHiddenForItsDurationEvenWhileItJitters() throws Exception {
        Play.client(30f);
        triggerHotbarHide(2);
        // The expected hotbar counts per frame are 0, 0, then 1: hidden for the two-frame
        // duration, then drawn again.
        for (int hotbars : new int[]{0, 0, 1}) {
            Frame drawn = HOST.frame(null);
            assertEquals(hotbars, drawn.gui().draws.stream().filter(d -> d.what().equals("minecraft:hotbar")).count());
            // After each frame the pose stack must be back to its single base entry, so every push
            // made for the jitter is matched by a pop.
            assertEquals(1, drawn.gui().m_280168_().stack.size());
        }
    }

    @Test
    void belowFiftyTheHealthAndHotbarJitter() throws Exception {
        for (float level : new float[]{50f, 30f}) {
            Play.client(level);
            boolean moved = false;
            for (int frame = 0; frame < 20; frame++) {
                Frame drawn = HOST.frame(null);
                for (Draw d : drawn.gui().draws.stream().filter(d -> d.what().startsWith("minecraft:")).toList()) {
                    boolean jitters = d.what().equals("minecraft:hotbar") || d.what().equals("minecraft:player_health");
                    // Only the hotbar and health draws may leave x 0, and by at most 0.8. Every
                    // other draw named minecraft: must stay at 0.
                    assertTrue(Math.abs(d.x()) <= (jitters ? 0.8f : 0f), d.what());
                    moved |= d.x() != 0f;
                }
                assertEquals(1, drawn.gui().m_280168_().stack.size());
            }
            // Over 20 frames, sanity 30 must move something and exactly 50 must not.
            assertEquals(level < 50f, moved);
        }
    }

    @Test
    void cameraRollAndFovChangeLastTheirDurations() throws Exception {
        Play.client(100f);
        triggerCameraRoll(7f, 2);
        triggerFovChange(10f, 2);
        for (int frame = 1; frame <= 3; frame++) {
            Frame drawn = HOST.frame(null);
            // A roll of 7 holds for two frames and then returns to 0.
            assertEquals(frame < 3 ? 7f : 0f, drawn.roll());
            // The field of view is 70 plus the change of 10 while active, and back to 70
            // afterwards.
            assertEquals(frame < 3 ? 80.0 : 70.0, drawn.fov());
        }
    }
}
