/*
 * Runs random sanity-driven scares on the client, checked once per client tick. onClientTick
 * advances a static tick counter and reads the local player's sanity through SanityCapability.
 * Whenever sanity is below 100, it compares the counter against sanity-dependent intervals to
 * decide when to fire a broad random event, a smaller micro event, or forced black-screen and
 * black-and-white effects. The event methods use one shared Random to pick among sound, overlay,
 * fake chat and movement tricks, and most of them delegate to static triggers on
 * SanityScreenEffects. Sounds are found by a generated name through getSoundByName and played at
 * the player's coordinates.
 */
package com.fenvetia.sanity.client.event;

import com.fenvetia.sanity.common.capability.SanityCapability;
import com.fenvetia.sanity.core.ModSounds;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SanityRandomEvents {
    /**
     * Shared by every instance and every event method, so a roll made in one trick moves the
     * sequence along for all the others.
     */
    private static final Random RANDOM = new Random();
    /**
     * Static counter that drives every modulo schedule in onClientTick; it only advances once the
     * null check passes, so time spent with no player is not counted.
     */
    private static long tick = 0;

    /**
     * Pool for the micro event's random overlay; the main event switch writes these same phrases
     * inline, each with its own duration.
     */
    private static final String[] OVERLAY_TEXTS = {
            "DON'T LOOK", "IT KNOWS", "YOU ARE NOT ALONE", "BEHIND YOU",
            "IT'S WATCHING", "RUN", "IT'S HERE", "TURN AROUND",
            "YOU CANNOT HIDE", "IT SEES YOU"
    };

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so each client tick is counted once rather than twice.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        // Incremented before sanity is read, so the counter keeps advancing even while sanity is
        // full and no effect can fire.
        tick++;
        SanityCapability.get(player).ifPresent(sanity -> {
            float s = sanity.getSanity();
            // At 100 or above, every effect below is skipped for this tick.
            if (s >= 100) return;

            // Base event frequency depends on sanity
            int baseFreq = sanity.isDeepInsanity() ? 400 : 800;
            // Lower sanity gives a shorter interval, with a floor of half the base. For example,
            // sanity 50 with base 800 gives 800 - 150 = 650; sanity 0 with base 400 gives 100,
            // which is raised to 200. With base 800 the floor of 400 is never reached while sanity
            // is at least 0.
            int freq = (int) Math.max(baseFreq / 2, baseFreq - (100 - s) * 3);

            // Random events
            if (tick % freq == 0) {
                triggerRandomEvent(player, s, mc);
            }

            // Micro-events (more frequent at low sanity)
            if (s < 20 && tick % 150 == 0) {
                triggerMicroEvent(player, s, mc);
            }

            // Aggressive screen effects at very low sanity
            if (s < 15 && tick % 100 == 0 && RANDOM.nextInt(3) == 0) {
                SanityScreenEffects.triggerBlackScreen(40);
            }

            // Every multiple of 200 is also a multiple of 100, so below 10 sanity this can land on
            // the same tick as the black screen above.
            if (s < 10 && tick % 200 == 0) {
                SanityScreenEffects.triggerBWMode(120);
            }
        });
    }

    private void triggerRandomEvent(Player player, float sanity, Minecraft mc) {
        // nextInt(45) gives 0 to 44, and the switch has a case for each of those values, so every
        // roll does something.
        int eventId = RANDOM.nextInt(45);

        // The two screen dimensions are read once here and passed on to every pixel-glitch call
        // made by this event.
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();

        switch (eventId) {
            // Audio events
            case 0 -> playWhisper(player);
            case 1 -> playWhisperName(player, mc);
            case 2 -> playFootsteps(player);
            case 3 -> playScream(player);
            case 4 -> playBreathing(player);
            case 5 -> playGlitch(player);
            case 6 -> playAmbient(player);
            case 7 -> playFakeTNT(player);
            case 8 -> playSilence(player);
            case 9 -> playRandomScream(player);

            // Screen effects
            case 10 -> SanityScreenEffects.triggerRedFlash(20);
            case 11 -> SanityScreenEffects.triggerBlackScreen(10);
            case 12 -> SanityScreenEffects.triggerBWMode(100);
            case 13 -> SanityScreenEffects.triggerInvert(15);
            case 14 -> SanityScreenEffects.triggerGlitchPixel(sw, sh);
            // nextFloat() * 6 - 3 gives a roll in [-3, 3); case 16 uses the same pattern to get
            // [-10, 10).
            case 15 -> SanityScreenEffects.triggerCameraRoll(RANDOM.nextFloat() * 6 - 3, 40);
            case 16 -> SanityScreenEffects.triggerFovChange(RANDOM.nextFloat() * 20 - 10, 30);
            case 17 -> SanityScreenEffects.triggerHotbarHide(40);

            // Fake UI
            case 18 -> triggerFakeChat(mc);
            case 19 -> triggerFakeTabName(mc);

            // Overlay text
            case 20 -> SanityScreenEffects.triggerOverlayText("DON'T LOOK", 60);
            case 21 -> SanityScreenEffects.triggerOverlayText("IT KNOWS", 60);
            case 22 -> SanityScreenEffects.triggerOverlayText("YOU ARE NOT ALONE", 60);
            case 23 -> SanityScreenEffects.triggerOverlayText("BEHIND YOU", 40);
            case 24 -> SanityScreenEffects.triggerOverlayText("IT'S WATCHING", 50);
            case 25 -> SanityScreenEffects.triggerOverlayText("RUN", 30);
            case 26 -> SanityScreenEffects.triggerOverlayText("IT'S HERE", 40);
            case 27 -> SanityScreenEffects.triggerOverlayText("TURN AROUND", 50);
            case 28 -> SanityScreenEffects.triggerOverlayText("YOU CANNOT HIDE", 60);
            case 29 -> SanityScreenEffects.triggerOverlayText("IT SEES YOU", 50);

            // Gameplay tricks
            case 30 -> triggerFakeDamage(player, mc);
            case 31 -> triggerShortTeleport(player);
            // This is the same call as case 10, so that red flash has twice the odds of a single
            // entry; cases 3 and 9 likewise both end in playScream.
            case 32 -> SanityScreenEffects.triggerRedFlash(20);
            case 33 -> SanityScreenEffects.triggerBWMode(60);
            case 34 -> triggerCoordGlitch(mc);
            // A fixed 180, unlike the small random rolls that the other camera-roll calls use.
            case 35 -> SanityScreenEffects.triggerCameraRoll(180, 20);
            case 36 -> SanityScreenEffects.triggerBlackScreen(3);
            case 37 -> { SanityScreenEffects.triggerBWMode(10); SanityScreenEffects.triggerOverlayText("...", 20); }
            case 38 -> triggerGlitchPixelBurst(sw, sh);
            case 39 -> { SanityScreenEffects.triggerBlackScreen(2); SanityScreenEffects.triggerOverlayText("IT'S HERE", 30); }
            case 40 -> SanityScreenEffects.triggerOverlayText("[Unknown Item]", 40);
            case 41 -> triggerMultipleGlitches(mc, sw, sh);
            case 42 -> triggerBlockHallucination(player, mc);
            case 43 -> triggerIntenseGlitch(mc, sw, sh);
            case 44 -> triggerVisionBlur(mc);
        }
    }

    /**
     * Stacks a flash, a random roll in [-10, 10), a widening FOV change, ten glitch pixels and a
     * glitch sound, all in one event.
     */
    private void triggerIntenseGlitch(Minecraft mc, int sw, int sh) {
        SanityScreenEffects.triggerRedFlash(30);
        SanityScreenEffects.triggerCameraRoll(RANDOM.nextFloat() * 20 - 10, 40);
        SanityScreenEffects.triggerFovChange(30, 40);
        for (int i = 0; i < 10; i++) {
            SanityScreenEffects.triggerGlitchPixel(sw, sh);
        }
        // The player is read from mc rather than passed in, and the sound is skipped if that
        // reference is null.
        if (mc.f_91074_ != null) playGlitch(mc.f_91074_);
    }

    private void triggerVisionBlur(Minecraft mc) {
        SanityScreenEffects.triggerBWMode(80);
        SanityScreenEffects.triggerFovChange(-15, 60);
        SanityScreenEffects.triggerOverlayText("Everything is fading...", 60);
    }

    private void triggerBlockHallucination(Player player, Minecraft mc) {
        // Show fake hallucinated message above the hotbar
        String[] blocks = {"Chest", "Furnace", "Crafting Table"};
        // Picks one of the three names with equal odds.
        String block = blocks[RANDOM.nextInt(blocks.length)];
        mc.f_91065_.m_93063_(Component.m_237113_("Is that a " + block + " over there?"), false);
        playWhisper(player);
    }

    private void triggerMicroEvent(Player player, float sanity, Minecraft mc) {
        // Each of the eight outcomes has equal odds; the caller only calls this below 20 sanity.
        int id = RANDOM.nextInt(8);
        switch (id) {
            case 0 -> SanityScreenEffects.triggerRedFlash(5);
            case 1 -> playWhisper(player);
            case 2 -> SanityScreenEffects.triggerCameraRoll(RANDOM.nextFloat() * 4 - 2, 20);
            case 3 -> SanityScreenEffects.triggerGlitchPixel(mc.m_91268_().m_85445_(), mc.m_91268_().m_85446_());
            case 4 -> SanityScreenEffects.triggerBlackScreen(5);
            case 5 -> playBreathing(player);
            case 6 -> SanityScreenEffects.triggerFovChange(15, 20);
            // The only place that draws from OVERLAY_TEXTS.
            case 7 -> SanityScreenEffects.triggerOverlayText(OVERLAY_TEXTS[RANDOM.nextInt(OVERLAY_TEXTS.length)], 40);
        }
    }

    private void playWhisper(Player player) {
        // Gives 1 to 10, matching whisper_1 through whisper_10 in getSoundByName.
        int idx = RANDOM.nextInt(10) + 1;
        SoundEvent sound = getSoundByName("whisper_" + idx);
        // getSoundByName returns null for names it does not list; every generated name here is
        // listed, so this only guards that default.
        if (sound != null) {
            player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), sound, SoundSource.AMBIENT, 0.5f, 1.0f, false);
        }
    }

    private void playWhisperName(Player player, Minecraft mc) {
        playWhisper(player);
        if (mc.f_91065_ != null) {
            // Shows the player's own name followed by an ellipsis at the same time as the whisper.
            mc.f_91065_.m_93063_(Component.m_237113_(player.m_7755_().getString() + "..."), false);
        }
    }

    private void playFootsteps(Player player) {
        player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.FOOTSTEPS.get(), SoundSource.AMBIENT, 0.7f, 1.0f, false);
    }

    private void playScream(Player player) {
        // Names run from scream_1 to scream_5; breath, glitch and ambient use the same 1-to-5
        // range.
        SoundEvent sound = getSoundByName("scream_" + (RANDOM.nextInt(5) + 1));
        if (sound != null) {
            player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), sound, SoundSource.AMBIENT, 0.8f, 1.0f, false);
        }
    }

    private void playRandomScream(Player player) {
        // Behaves exactly like playScream, so event ids 3 and 9 have the same effect.
        playScream(player);
    }

    private void playBreathing(Player player) {
        SoundEvent sound = getSoundByName("breath_" + (RANDOM.nextInt(5) + 1));
        if (sound != null) {
            player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), sound, SoundSource.AMBIENT, 0.6f, 1.0f, false);
        }
    }

    private void playGlitch(Player player) {
        SoundEvent sound = getSoundByName("glitch_" + (RANDOM.nextInt(5) + 1));
        if (sound != null) {
            player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), sound, SoundSource.AMBIENT, 0.7f, 1.0f, false);
        }
    }

    private void playAmbient(Player player) {
        SoundEvent sound = getSoundByName("ambient_" + (RANDOM.nextInt(5) + 1));
        if (sound != null) {
            player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), sound, SoundSource.AMBIENT, 0.5f, 1.0f, false);
        }
    }

    private void playFakeTNT(Player player) {
        player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.FAKE_TNT.get(), SoundSource.AMBIENT, 1.0f, 1.0f, false);
    }

    private void playSilence(Player player) {
        player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.SILENCE.get(), SoundSource.AMBIENT, 0.3f, 1.0f, false);
    }

    /**
     * Maps a generated name to its registered sound through a string switch. A name outside the
     * listed keys, such as whisper_11 or scream_6, falls to the default and returns null, which
     * every caller checks for before playing.
     */
    private SoundEvent getSoundByName(String name) {
        return switch (name) {
            case "whisper_1" -> ModSounds.WHISPER_1.get();
            case "whisper_2" -> ModSounds.WHISPER_2.get();
            case "whisper_3" -> ModSounds.WHISPER_3.get();
            case "whisper_4" -> ModSounds.WHISPER_4.get();
            case "whisper_5" -> ModSounds.WHISPER_5.get();
            case "whisper_6" -> ModSounds.WHISPER_6.get();
            case "whisper_7" -> ModSounds.WHISPER_7.get();
            case "whisper_8" -> ModSounds.WHISPER_8.get();
            case "whisper_9" -> ModSounds.WHISPER_9.get();
            case "whisper_10" -> ModSounds.WHISPER_10.get();
            case "scream_1" -> ModSounds.SCREAM_1.get();
            case "scream_2" -> ModSounds.SCREAM_2.get();
            case "scream_3" -> ModSounds.SCREAM_3.get();
            case "scream_4" -> ModSounds.SCREAM_4.get();
            case "scream_5" -> ModSounds.SCREAM_5.get();
            case "breath_1" -> ModSounds.BREATH_1.get();
            case "breath_2" -> ModSounds.BREATH_2.get();
            case "breath_3" -> ModSounds.BREATH_3.get();
            case "breath_4" -> ModSounds.BREATH_4.get();
            case "breath_5" -> ModSounds.BREATH_5.get();
            case "glitch_1" -> ModSounds.GLITCH_1.get();
            case "glitch_2" -> ModSounds.GLITCH_2.get();
            case "glitch_3" -> ModSounds.GLITCH_3.get();
            case "glitch_4" -> ModSounds.GLITCH_4.get();
            case "glitch_5" -> ModSounds.GLITCH_5.get();
            case "ambient_1" -> ModSounds.AMBIENT_1.get();
            case "ambient_2" -> ModSounds.AMBIENT_2.get();
            case "ambient_3" -> ModSounds.AMBIENT_3.get();
            case "ambient_4" -> ModSounds.AMBIENT_4.get();
            case "ambient_5" -> ModSounds.AMBIENT_5.get();
            default -> null;
        };
    }

    private void triggerFakeChat(Minecraft mc) {
        if (mc.f_91074_ == null) return;
        // Two of the four lines embed the player's name string, so the array is rebuilt on each
        // call to pick up the current name.
        String[] messages = {
                "<" + mc.f_91074_.m_7755_().getString() + "> help me",
                "<Unknown> it's behind you",
                "<??> don't turn around",
                "<" + mc.f_91074_.m_7755_().getString() + "> i didn't type that"
        };
        // One of the four lines is chosen with equal odds.
        mc.f_91065_.m_93076_().m_93785_(Component.m_237113_(messages[RANDOM.nextInt(messages.length)]));
    }

    private void triggerFakeTabName(Minecraft mc) {
        if (mc.f_91074_ == null) return;
        // Shown as overlay text rather than through any player list, with "_shadow" appended to
        // the player's name.
        SanityScreenEffects.triggerOverlayText("[" + mc.f_91074_.m_7755_().getString() + "_shadow joined]", 40);
    }

    private void triggerFakeDamage(Player player, Minecraft mc) {
        if (mc.f_91074_ == null) return;
        SanityScreenEffects.triggerRedFlash(15);
        SanityScreenEffects.triggerCameraRoll(5, 20);
        mc.f_91074_.f_20916_ = 10;
    }

    private void triggerShortTeleport(Player player) {
        // Only a LocalPlayer is moved; onClientTick always passes one, but the parameter type
        // allows any Player.
        if (player instanceof LocalPlayer lp) {
            // (nextDouble() - 0.5) * 4 spans [-2, 2), so the player shifts by at most two blocks
            // on the first and third coordinates while the middle coordinate stays the same.
            double dx = (RANDOM.nextDouble() - 0.5) * 4;
            double dz = (RANDOM.nextDouble() - 0.5) * 4;
            lp.m_6027_(lp.m_20185_() + dx, lp.m_20186_(), lp.m_20189_() + dz);
        }
    }

    private void triggerCoordGlitch(Minecraft mc) {
        if (mc.f_91074_ == null) return;
        // The offset is from -500 to 499, and the int cast truncates toward zero. For example, x =
        // 10.7 with a roll of 0 gives 10.7 - 500 = -489.3, which is shown as -489.
        int fx = (int) (mc.f_91074_.m_20185_() + RANDOM.nextInt(1000) - 500.0);
        // The vertical offset is narrower, from -50 to 49.
        int fy = (int) (mc.f_91074_.m_20186_() + RANDOM.nextInt(100) - 50.0);
        int fz = (int) (mc.f_91074_.m_20189_() + RANDOM.nextInt(1000) - 500.0);
        SanityScreenEffects.triggerOverlayText("XYZ: " + fx + " / " + fy + " / " + fz, 40);
    }

    private void triggerGlitchPixelBurst(int sw, int sh) {
        // Five glitch pixels per burst, compared with ten in triggerIntenseGlitch.
        for (int i = 0; i < 5; i++) {
            SanityScreenEffects.triggerGlitchPixel(sw, sh);
        }
    }

    private void triggerMultipleGlitches(Minecraft mc, int sw, int sh) {
        // A lighter mix than triggerIntenseGlitch: one pixel, a short flash, a roll in [-5, 5) and
        // a glitch sound.
        SanityScreenEffects.triggerGlitchPixel(sw, sh);
        SanityScreenEffects.triggerRedFlash(5);
        SanityScreenEffects.triggerCameraRoll(RANDOM.nextFloat() * 10 - 5, 15);
        if (mc.f_91074_ != null) playGlitch(mc.f_91074_);
    }
}
