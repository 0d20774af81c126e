/*
 * Checks how open screens shake on the client: container screens move below 40 sanity and more as
 * sanity falls, and other screens stay put. Each measurement renders 300 frames and keeps the
 * largest offset of the screen's own draw.
 */
package com.fenvetia.sanity;

import static com.fenvetia.sanity.Play.HOST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host.Frame;
import net.minecraft.client.gui.GuiGraphics.Draw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import org.junit.jupiter.api.Test;

class SanityGuiEffectsTest {
    static final Screen CHEST = new AbstractContainerScreen() {
    };

    @Test
    void belowFortyAContainerScreenShakes() throws Exception {
        Play.client(30f);
        // The expected values, 0.75 at 30 and 1.875 at 15, both equal (40 - sanity) / 40 * 3. At
        // 10 that formula gives 2.25, and the tilt below 15 must push the largest offset past it.
        assertEquals(0.75f, largestOffset(CHEST), 0.2f);
    }

    // still at 40 or for a screen that is no container; tilted around its centre now and then below 15
    @Test
    void itShakesOnlyContainersBelowFortyAndTiltsBelowFifteen() throws Exception {
        Play.client(40f);
        assertEquals(0f, largestOffset(CHEST));
        Play.client(30f);
        assertEquals(0f, largestOffset(new Screen() {
        }));
        Play.client(15f);
        assertEquals(1.875f, largestOffset(CHEST), 0.15f);
        Play.client(10f);
        assertTrue(largestOffset(CHEST) > 2.25f);
    }

    // the largest the screen moves over many frames; the pose is balanced after each
    static float largestOffset(Screen screen) {
        float largest = 0f;
        for (int frame = 0; frame < 300; frame++) {
            Frame drawn = HOST.frame(screen);
            // The offset is read from where the screen's own draw was placed in that frame.
            Draw at = drawn.gui().draws.stream().filter(d -> d.what().equals("screen")).findFirst().orElseThrow();
            largest = Math.max(largest, Math.max(Math.abs(at.x()), Math.abs(at.y())));
            assertEquals(1, drawn.gui().m_280168_().stack.size());
        }
        return largest;
    }
}
