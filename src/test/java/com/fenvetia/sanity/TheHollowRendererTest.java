/*
 * Spawns a Hollow in the client level, renders one frame, and checks the first entity draw's
 * texture and pose scale. With f_19797_ at 10, the expected x scale is 1 + 0.05·sin(1.0), about
 * 1.042, checked within 1e-6.
 */
package com.fenvetia.sanity;

import static com.fenvetia.sanity.Play.HOST;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenvetia.sanity.common.entity.TheHollowEntity;

import host.Host.EntityDraw;
import net.minecraft.client.Minecraft;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class TheHollowRendererTest {

    @Test
    void theHollowIsDrawnWithItsTextureAndBreathes() throws Exception {
        Play.client(100f);
        TheHollowEntity hollow = SanityDescentMod.THE_HOLLOW.get().m_20615_(Minecraft.m_91087_().f_91073_);
        // The tick value sets the point in the breathing cycle, so the expected sine argument is
        // 1.0.
        hollow.f_19797_ = 10;
        Minecraft.m_91087_().f_91073_.m_7967_(hollow);
        EntityDraw drawn = HOST.frame(null).entities().get(0);
        assertEquals("sanitydescent:textures/entity/the_hollow.png", drawn.texture().toString());
        assertEquals(1f + 0.05f * (float) Math.sin(1.0), drawn.pose().getScale(new Vector3f()).x, 1e-6f);
    }
}
