/*
 * Draws a sanity indicator in the lower-left corner after the hotbar each frame. It picks a
 * silhouette texture by sanity level and layers shake, pulse, a ghost copy, a red glitch, a
 * deep-insanity frame and the number on top. The handler reads sanity from the player's
 * capability, runs four animation updaters that keep their state in static fields, then draws
 * using that state. Each updater counts its own calls, so effects are timed in rendered frames,
 * not game ticks, and each clears its effect once sanity is at or above its threshold.
 */
package com.fenvetia.sanity.client.hud;

import com.mojang.blaze3d.systems.RenderSystem;
import com.fenvetia.sanity.common.capability.SanityCapability;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Renders the sanity HUD - the distorted silhouette that shifts
 * based on the player's sanity state.
 */
public class SanityHudRenderer {

    // Silhouette textures
    private static final ResourceLocation SILHOUETTE_NORMAL = new ResourceLocation("sanitydescent","textures/hud/silhouette_normal.png");
    private static final ResourceLocation SILHOUETTE_SHAKY = new ResourceLocation("sanitydescent","textures/hud/silhouette_shaky.png");
    private static final ResourceLocation SILHOUETTE_CRACKED = new ResourceLocation("sanitydescent","textures/hud/silhouette_cracked.png");
    private static final ResourceLocation SILHOUETTE_TWISTED = new ResourceLocation("sanitydescent","textures/hud/silhouette_twisted.png");
    private static final ResourceLocation SILHOUETTE_BROKEN = new ResourceLocation("sanitydescent","textures/hud/silhouette_broken.png");
    private static final ResourceLocation SILHOUETTE_VOID = new ResourceLocation("sanitydescent","textures/hud/silhouette_void.png");

    private static final ResourceLocation GLITCH_OVERLAY = new ResourceLocation("sanitydescent","textures/hud/glitch_overlay.png");
    private static final ResourceLocation DEEP_INSANITY_HUD = new ResourceLocation("sanitydescent","textures/hud/deep_insanity_frame.png");

    // Animation state
    private static final Random RANDOM = new Random();
    /**
     * Counts handler calls and sets the phase of the pulse and breathing sine waves.
     */
    private static long animTick = 0;
    private static float shakeX = 0, shakeY = 0;
    /**
     * Each effect has its own call counter, tested by modulo, and a flag that stays set until its
     * updater changes it.
     */
    private static int shakeTimer = 0;
    private static boolean showGlitch = false;
    private static int glitchTimer = 0;
    private static boolean blinkHide = false;
    private static int blinkTimer = 0;
    private static boolean doubleImage = false;
    private static int doubleTimer = 0;

    @SubscribeEvent
    public void onRenderHudPost(RenderGuiOverlayEvent.Post event) {
        // Filtering to the hotbar's post event draws the indicator once per frame, after the
        // hotbar.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // With no player there is no capability to read, so nothing is drawn.
        if (player == null) return;

        SanityCapability.get(player).ifPresent(sanity -> {
            float s = sanity.getSanity();
            GuiGraphics graphics = event.getGuiGraphics();
            int screenH = mc.m_91268_().m_85446_();

            animTick++;

            // Position for HUD element (bottom-left)
            int hudX = 10;
            // Places the 32x64 silhouette 80 pixels above the bottom edge, which leaves 16 pixels
            // for the number drawn at hudH + 2.
            int hudY = screenH - 80;
            int hudW = 32;
            int hudH = 64;

            // Update animation states
            updateShake(s);
            updateGlitch(s);
            updateBlink(s);
            updateDoubleImage(s);

            // Skip rendering if blinking
            if (blinkHide && s < 20.0f) {
                return;
            }

            // Select silhouette texture
            ResourceLocation texture = getTextureForSanity(s, sanity.isDeepInsanity());

            // Apply shake offset
            int drawX = hudX + (int) shakeX;
            int drawY = hudY + (int) shakeY;

            // Pulsing below full sanity, gentle breathing at full sanity
            float pulse = 1.0f;
            if (s < 80.0f) {
                // sin(animTick * 0.15) repeats about every 42 calls, so pulse swings between 0.7
                // and 1.0.
                pulse = 0.85f + 0.15f * (float) Math.sin(animTick * 0.15);
            }
            float alpha = 1.0f;
            if (s >= 80.0f) {
                // At sanity 80 or more the opacity breathes more slowly, about every 126 calls,
                // also between 0.7 and 1.0. Only one of the two factors varies at a time.
                alpha = 0.85f + 0.15f * (float) Math.sin(animTick * 0.05);
            }

            // Double image effect
            if (doubleImage && s < 60.0f) {
                // The ghost copy sits 3 pixels right and 2 down at 30% opacity, and is drawn first
                // so it lies beneath the main silhouette.
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 0.3f);
                graphics.m_280163_(texture, drawX + 3, drawY + 2, 0.0f, 0.0f, hudW, hudH, hudW, hudH);
                // Shader color is global render state, so each tinted draw resets it to opaque
                // white; otherwise later HUD drawing would inherit the tint.
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            }

            // Main silhouette render
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha * pulse);
            graphics.m_280163_(texture, drawX, drawY, 0.0f, 0.0f, hudW, hudH, hudW, hudH);
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);

            // Glitch overlay
            if (showGlitch) {
                RenderSystem.setShaderColor(1.0f, 0.0f, 0.0f, 0.4f);
                // The glitch and frame textures are 4 and 8 pixels larger and shifted by half
                // that, which keeps them centred on the silhouette.
                graphics.m_280163_(GLITCH_OVERLAY, drawX - 2, drawY - 2, 0.0f, 0.0f, hudW + 4, hudH + 4, hudW + 4, hudH + 4);
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            }

            // Deep insanity frame
            if (sanity.isDeepInsanity()) {
                RenderSystem.setShaderColor(0.8f, 0.0f, 0.0f, 0.7f);
                graphics.m_280163_(DEEP_INSANITY_HUD, drawX - 4, drawY - 4, 0.0f, 0.0f, hudW + 8, hudH + 8, hudW + 8, hudH + 8);
                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
            }

            // Sanity number
            if (s > 0) {
                int textColor = getSanityColor(s);
                // %.0f rounds to a whole number, so 47.6 shows as 48.
                graphics.m_280056_(mc.f_91062_, String.format("%.0f", s), drawX + 4, drawY + hudH + 2, textColor, true);
            }
        });
    }

    /**
     * Selects the appropriate silhouette texture based on sanity.
     */
    private ResourceLocation getTextureForSanity(float sanity, boolean deepInsanity) {
        // Deep insanity overrides the level, and sanity at or below 0 also gives the void texture.
        // For example, 50 falls through to the cracked texture.
        if (deepInsanity) return SILHOUETTE_VOID;
        if (sanity >= 80) return SILHOUETTE_NORMAL;
        if (sanity >= 60) return SILHOUETTE_SHAKY;
        if (sanity >= 40) return SILHOUETTE_CRACKED;
        if (sanity >= 20) return SILHOUETTE_TWISTED;
        if (sanity > 0) return SILHOUETTE_BROKEN;
        return SILHOUETTE_VOID;
    }

    /**
     * Returns a color for the sanity number display.
     */
    private int getSanityColor(float sanity) {
        // Uses the same 20-point bands as the textures, from pale green at 80 or more to pure red
        // below 20.
        if (sanity >= 80) return 0xAAFFAA;
        if (sanity >= 60) return 0xFFFF55;
        if (sanity >= 40) return 0xFFAA00;
        if (sanity >= 20) return 0xFF5500;
        return 0xFF0000;
    }

    // ========== Animation State Methods ==========

    private void updateShake(float sanity) {
        shakeTimer++;
        if (sanity < 80) {
            // Intensity rises linearly from 0 at sanity 80 to 3 at sanity 0, and a new offset is
            // picked every third call. At 0, offsets lie in [-1.5, 1.5), and the handler's int
            // cast truncates them to -1, 0 or 1 pixel.
            float intensity = (80 - sanity) / 80.0f * 3.0f;
            if (shakeTimer % 3 == 0) {
                shakeX = (RANDOM.nextFloat() - 0.5f) * intensity;
                shakeY = (RANDOM.nextFloat() - 0.5f) * intensity;
            }
        } else {
            shakeX = 0;
            shakeY = 0;
        }
    }

    private void updateGlitch(float sanity) {
        glitchTimer++;
        if (sanity < 40) {
            // The check interval shrinks as sanity drops: 30 gives 50 calls, 10 gives 30, with a
            // floor of 20. Each check shows the glitch with a one-in-three chance and otherwise
            // hides it.
            int freq = (int) Math.max(20, 60 - (40 - sanity));
            if (glitchTimer % freq == 0) {
                showGlitch = RANDOM.nextInt(3) == 0;
            }
        } else {
            showGlitch = false;
        }
    }

    private void updateBlink(float sanity) {
        blinkTimer++;
        if (sanity < 20) {
            // Every 80 calls there is a one-in-four chance to hide the silhouette. The hide ends
            // at the next multiple of 10, so it lasts 10 calls.
            if (blinkTimer % 80 == 0) {
                blinkHide = RANDOM.nextInt(4) == 0;
            } else if (blinkHide && blinkTimer % 10 == 0) {
                blinkHide = false;
            }
        } else {
            blinkHide = false;
        }
    }

    private void updateDoubleImage(float sanity) {
        doubleTimer++;
        if (sanity < 60) {
            // Every 120 calls there is a one-in-three chance to turn on the ghost copy. It is
            // cleared at the next multiple of 40, so it shows for 40 calls.
            if (doubleTimer % 120 == 0) {
                doubleImage = RANDOM.nextInt(3) == 0;
            } else if (doubleImage && doubleTimer % 40 == 0) {
                doubleImage = false;
            }
        } else {
            doubleImage = false;
        }
    }
}
