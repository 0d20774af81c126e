/*
 * Shakes container screens when the client player's sanity is below 40, using two Forge
 * screen-render handlers. The Pre handler reads sanity from the player's capability, calls
 * m_85836_ on the graphics' m_280168_ and then applies a random offset, and below 15 sometimes
 * adds a rotation. The Post handler calls m_85849_ under the same threshold test, so the two
 * checks must stay identical.
 */
package com.fenvetia.sanity.client.event;

import com.mojang.math.Axis;
import com.fenvetia.sanity.common.capability.SanityCapability;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sanitydescent", value = Dist.CLIENT)
public class SanityGuiEffects {

    /**
     * One shared generator, so each rendered frame draws a new offset.
     */
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onScreenRenderPre(ScreenEvent.Render.Pre event) {
        if (!(event.getScreen() instanceof AbstractContainerScreen)) return;

        Minecraft mc = Minecraft.m_91087_();
        // Without a player there is no capability to read, so nothing is drawn differently.
        if (mc.f_91074_ == null) return;

        SanityCapability.get(mc.f_91074_).ifPresent(sanity -> {
            float s = sanity.getSanity();

            if (s < 40.0F) {
                // Grows linearly as sanity drops: s = 20 gives 0.5, and s = 0 gives 1.
                float intensity = (40.0F - s) / 40.0F;
                // Each offset lies in [-3·intensity, 3·intensity), so s = 20 gives up to ±1.5 on
                // each axis.
                float ox = (RANDOM.nextFloat() - 0.5F) * intensity * 6.0F;
                float oy = (RANDOM.nextFloat() - 0.5F) * intensity * 6.0F;

                event.getGuiGraphics().m_280168_().m_85836_();
                event.getGuiGraphics().m_280168_().m_252880_(ox, oy, 0.0F);

                // Occasionally tilt the screen around its centre
                if (s < 15.0F && RANDOM.nextInt(10) == 0) {
                    event.getGuiGraphics().m_280168_().m_252880_(event.getScreen().f_96543_ / 2f, event.getScreen().f_96544_ / 2f, 0.0F);
                    // The angle passed is in [-1, 1).
                    event.getGuiGraphics().m_280168_().m_252781_(Axis.f_252403_.m_252977_((RANDOM.nextFloat() - 0.5F) * 2.0F));
                    event.getGuiGraphics().m_280168_().m_252880_(-event.getScreen().f_96543_ / 2f, -event.getScreen().f_96544_ / 2f, 0.0F);
                }
            }
        });
    }

    @SubscribeEvent
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof AbstractContainerScreen)) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        SanityCapability.get(mc.f_91074_).ifPresent(sanity -> {
            float s = sanity.getSanity();

            // Must match the Pre test, so that m_85849_ runs only when m_85836_ ran.
            if (s < 40.0F) {
                event.getGuiGraphics().m_280168_().m_85849_();
            }
        });
    }
}
