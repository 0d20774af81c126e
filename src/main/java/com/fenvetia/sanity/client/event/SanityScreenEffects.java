/*
 * Draws timed full-screen and HUD effects on the client and bends the camera, all driven by public
 * static flags and timers. The trigger methods store a flag or value together with a duration. The
 * event handlers then apply each effect, count its timer down once per event and clear it when the
 * timer runs out. Screen fills, the text, the glitch square and the low-sanity red border are
 * drawn after the hotbar overlay, so they count down once per rendered frame rather than once per
 * game tick. Below 50 sanity the health and hotbar overlays are jittered, and onRenderHudPre and
 * onRenderHudPostCleanup bracket each jittered overlay.
 */
package com.fenvetia.sanity.client.event;

import com.mojang.blaze3d.systems.RenderSystem;
import com.fenvetia.sanity.common.capability.SanityCapability;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handles screen overlay effects.
 * Includes red flash, black screen, hotbar hide, text overlays, and camera effects.
 */
public class SanityScreenEffects {

    /**
     * The red and invert textures are stretched over the whole screen size read in
     * onRenderHudPost.
     */
    private static final ResourceLocation RED_OVERLAY = new ResourceLocation("sanitydescent","textures/hud/red_overlay.png");
    private static final ResourceLocation BW_OVERLAY = new ResourceLocation("sanitydescent","textures/hud/bw_overlay.png");
    private static final ResourceLocation BLACK_SCREEN = new ResourceLocation("sanitydescent","textures/hud/black_screen.png");
    private static final ResourceLocation INVERT_OVERLAY = new ResourceLocation("sanitydescent","textures/hud/invert_overlay.png");

    /**
     * Shared by the HUD jitter and by the glitch square's placement and lifetime. It is not
     * seeded, so positions differ from run to run.
     */
    private static final Random RANDOM = new Random();
    private static long tick = 0;

    // Active effect flags
    public static boolean showRedFlash = false;
    /**
     * Each flag pairs with a timer that counts the frames left. A handler turns the flag off once
     * a decrement leaves the timer at or below zero.
     */
    public static int redFlashTimer = 0;
    public static boolean showBlackScreen = false;
    public static int blackScreenTimer = 0;
    public static boolean showBWMode = false;
    public static int bwModeTimer = 0;
    public static boolean showInvert = false;
    public static int invertTimer = 0;

    // HUD effects
    public static boolean hudFlipped = false;
    public static int hudFlipTimer = 0;
    public static boolean hotbarHidden = false;
    public static int hotbarHideTimer = 0;

    // Camera
    public static float cameraRoll = 0.0f;
    public static int cameraRollTimer = 0;
    public static float fovModifier = 0.0f;
    public static int fovTimer = 0;

    // Text overlay
    public static String overlayText = null;
    public static int overlayTextTimer = 0;

    // Glitch pixel
    public static boolean showGlitchPixel = false;
    public static int glitchPixelX = 0;
    public static int glitchPixelY = 0;
    public static int glitchPixelTimer = 0;

    /**
     * Runs before each HUD overlay. Below 50 sanity it gives the health overlay, and the hotbar
     * when it is not hidden, random x and y offsets. While hotbarHidden is set it cancels the
     * hotbar and counts hotbarHideTimer down once for each cancelled hotbar.
     */
    @SubscribeEvent
    public void onRenderHudPre(RenderGuiOverlayEvent.Pre event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // With no client player there is no sanity to read, so nothing is jittered or hidden.
        if (player == null) return;

        SanityCapability.get(player).ifPresent(sanity -> {
            float s = sanity.getSanity();

            if (s < 50.0F && (event.getOverlay() == VanillaGuiOverlay.PLAYER_HEALTH.type() ||
                    event.getOverlay() == VanillaGuiOverlay.HOTBAR.type() && !hotbarHidden)) {

                // Intensity grows linearly as sanity falls. At 30 it is (50-30)/50 = 0.4, so each
                // offset lies between about -0.8 and 0.8 pixels; at 0 it reaches 1 and the offsets
                // span -2 to 2.
                float intensity = (50.0F - s) / 50.0F;
                float ox = (RANDOM.nextFloat() - 0.5F) * intensity * 4.0F;
                float oy = (RANDOM.nextFloat() - 0.5F) * intensity * 4.0F;

                // The m_85836_ call here is paired with the m_85849_ call that
                // onRenderHudPostCleanup makes after the overlay, so the conditions in the two
                // handlers must be changed together.
                event.getGuiGraphics().m_280168_().m_85836_();
                event.getGuiGraphics().m_280168_().m_252880_(ox, oy, 0.0F);
            }
        });

        // Hide hotbar effect
        if (hotbarHidden && event.getOverlay() == VanillaGuiOverlay.HOTBAR.type()) {
            // Cancelling the Pre event keeps the hotbar from being drawn this frame. Because the
            // timer counts frames, a duration of 40 hides the hotbar for 40 hotbar renders.
            event.setCanceled(true);
            hotbarHideTimer--;
            if (hotbarHideTimer <= 0) hotbarHidden = false;
        }
    }

    /**
     * Runs after each HUD overlay and, under 50 sanity, calls m_85849_ for the health and hotbar
     * overlays, closing what onRenderHudPre opened.
     */
    @SubscribeEvent
    public void onRenderHudPostCleanup(RenderGuiOverlayEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        SanityCapability.get(player).ifPresent(sanity -> {
            float s = sanity.getSanity();

            if (s < 50.0F && (event.getOverlay() == VanillaGuiOverlay.PLAYER_HEALTH.type() ||
                    event.getOverlay() == VanillaGuiOverlay.HOTBAR.type())) {
                event.getGuiGraphics().m_280168_().m_85849_();
            }
        });
    }

    /**
     * Draws every active screen effect once per frame, keyed to the hotbar's Post event, and
     * counts each timer down by one. The effects run in a fixed order, so the text, the glitch
     * square and the border land on top of the earlier full-screen fills.
     */
    @SubscribeEvent
    public void onRenderHudPost(RenderGuiOverlayEvent.Post event) {
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        tick++;
        GuiGraphics graphics = event.getGuiGraphics();
        // sw and sh size every full-screen fill and texture draw, and they are also used to centre
        // the text.
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        SanityCapability.get(player).ifPresent(sanity -> {
            float s = sanity.getSanity();

            // Red screen flash
            if (showRedFlash) {
                // The shader colour tints the texture red at half alpha and is reset to white
                // straight after, so the tint does not carry into later draws.
                RenderSystem.setShaderColor(1.0f, 0.0f, 0.0f, 0.5f);
                graphics.m_280163_(RED_OVERLAY, 0, 0, 0.0f, 0.0f, sw, sh, sw, sh);
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                redFlashTimer--;
                if (redFlashTimer <= 0) showRedFlash = false;
            }

            // Black screen
            if (showBlackScreen) {
                RenderSystem.setShaderColor(0.0f, 0.0f, 0.0f, 1.0f);
                // An opaque black fill over the whole screen covers everything drawn before it in
                // the frame.
                graphics.m_280509_(0, 0, sw, sh, 0xFF000000);
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                blackScreenTimer--;
                if (blackScreenTimer <= 0) showBlackScreen = false;
            }

            // Black and white mode
            if (showBWMode) {
                RenderSystem.setShaderColor(0.2f, 0.2f, 0.2f, 0.6f);
                // A translucent dark grey fill with alpha 0x99 dims the screen; it does not remove
                // colour.
                graphics.m_280509_(0, 0, sw, sh, 0x99333333);
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                bwModeTimer--;
                if (bwModeTimer <= 0) showBWMode = false;
            }

            // Invert colors
            if (showInvert) {
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 0.8f);
                graphics.m_280163_(INVERT_OVERLAY, 0, 0, 0.0f, 0.0f, sw, sh, sw, sh);
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                invertTimer--;
                if (invertTimer <= 0) showInvert = false;
            }

            // Text overlay
            if (overlayText != null && overlayTextTimer > 0) {
                // The text fades over its last 20 frames. With 10 frames left, alpha is 0.5 and
                // the alpha byte is (int)(0.5*255) = 127, combined with pure red 0xFF0000; at 20
                // frames or more the text is opaque. A duration of zero or less leaves the text
                // stored but never drawn, until another trigger replaces it.
                float alpha = Math.min(1.0f, overlayTextTimer / 20.0f);
                int color = ((int)(alpha * 0xFF) << 24) | 0xFF0000;
                int textW = mc.f_91062_.m_92895_(overlayText);
                // The text is centred horizontally using the font's width of the string, placed 20
                // pixels above the middle and drawn with a shadow.
                graphics.m_280056_(mc.f_91062_, overlayText, (sw - textW) / 2, sh / 2 - 20, color, true);
                overlayTextTimer--;
                if (overlayTextTimer <= 0) overlayText = null;
            }

            // Glitch pixel
            if (showGlitchPixel) {
                // A 4 by 4 opaque red square at the stored position.
                graphics.m_280509_(glitchPixelX, glitchPixelY, glitchPixelX + 4, glitchPixelY + 4, 0xFFFF0000);
                glitchPixelTimer--;
                if (glitchPixelTimer <= 0) showGlitchPixel = false;
            }

            // Low sanity vignette
            if (s < 20.0f) {
                // The border fades in below 20. At sanity 10 its alpha is (10/20)*0.4 = 0.2, an
                // alpha byte of 51; at 0 it reaches 0.4, about 102. The four 8-pixel bands overlap
                // at the corners.
                float vigAlpha = ((20.0f - s) / 20.0f) * 0.4f;
                int vigColor = ((int)(vigAlpha * 0xFF) << 24) | 0xFF0000;
                // Top
                graphics.m_280509_(0, 0, sw, 8, vigColor);
                // Bottom
                graphics.m_280509_(0, sh - 8, sw, sh, vigColor);
                // Left
                graphics.m_280509_(0, 0, 8, sh, vigColor);
                // Right
                graphics.m_280509_(sw - 8, 0, sw, sh, vigColor);
            }
        });
    }

    /**
     * While cameraRollTimer is positive, each camera-angle event sets the roll to cameraRoll and
     * counts down. The roll goes back to 0 on the last event, so a duration of 0 or less does
     * nothing.
     */
    @SubscribeEvent
    public void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        if (cameraRollTimer > 0) {
            event.setRoll(cameraRoll);
            cameraRollTimer--;
            if (cameraRollTimer <= 0) cameraRoll = 0.0f;
        }
    }

    /**
     * While fovTimer is positive, each FOV event adds fovModifier to the FOV computed so far. As
     * with the roll, a duration of 0 or less has no effect.
     */
    @SubscribeEvent
    public void onFovModify(ViewportEvent.ComputeFov event) {
        if (fovTimer > 0) {
            event.setFOV(event.getFOV() + fovModifier);
            fovTimer--;
            if (fovTimer <= 0) fovModifier = 0.0f;
        }
    }

    // ---- Static trigger methods ----

    public static void triggerRedFlash(int duration) {
        // A trigger overwrites its effect's timer instead of stacking, so a shorter new duration
        // cuts a running effect short. A duration of 0 or less still shows one frame, because the
        // handler draws before it decrements.
        showRedFlash = true;
        redFlashTimer = duration;
    }

    public static void triggerBlackScreen(int duration) {
        showBlackScreen = true;
        blackScreenTimer = duration;
    }

    public static void triggerBWMode(int duration) {
        showBWMode = true;
        bwModeTimer = duration;
    }

    public static void triggerInvert(int duration) {
        showInvert = true;
        invertTimer = duration;
    }

    public static void triggerOverlayText(String text, int duration) {
        overlayText = text;
        overlayTextTimer = duration;
    }

    public static void triggerGlitchPixel(int screenW, int screenH) {
        showGlitchPixel = true;
        // Math.max(1, ...) keeps nextInt from throwing when a size of 0 or less is passed, which
        // puts the square at 0. The square lives 10 to 29 frames.
        glitchPixelX = RANDOM.nextInt(Math.max(1, screenW));
        glitchPixelY = RANDOM.nextInt(Math.max(1, screenH));
        glitchPixelTimer = 10 + RANDOM.nextInt(20);
    }

    public static void triggerCameraRoll(float roll, int duration) {
        cameraRoll = roll;
        cameraRollTimer = duration;
    }

    public static void triggerFovChange(float delta, int duration) {
        fovModifier = delta;
        fovTimer = duration;
    }

    public static void triggerHotbarHide(int duration) {
        hotbarHidden = true;
        hotbarHideTimer = duration;
    }
}
