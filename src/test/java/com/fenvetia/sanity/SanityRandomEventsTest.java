/*
 * Holds the client at a fixed sanity and records, tick by tick, what the hallucinations did. It
 * then checks how often they come and what each of the 45 cases does. happened reads the
 * SanityScreenEffects flags and the client's sounds, messages, f_20916_ and position, then resets
 * them all, so each tick's string lists only that tick's effects. The case test forces a chosen
 * case through reflection into SanityRandomEvents.
 */
package com.fenvetia.sanity;

import static com.fenvetia.sanity.Play.HOST;
import static com.fenvetia.sanity.Play.sanity;
import static com.fenvetia.sanity.client.event.SanityScreenEffects.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvetia.sanity.client.event.SanityRandomEvents;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import org.junit.jupiter.api.Test;

class SanityRandomEventsTest {
    static final Minecraft MC = Minecraft.m_91087_();

    @Test
    void belowFullSanityAHallucinationComesEveryFreqTicks() throws Exception {
        // At 100 nothing happens in 1700 ticks.
        assertTrue(events(run(100f, false, 1700)).isEmpty());
        // At 50, the 1301 ticks hold exactly two events, 650 ticks apart.
        assertEquals(List.of(650), gaps(run(50f, false, 1301)));
    }

    @Test
    void theIntervalShortensWithLowerSanityAndDeepInsanityToNoLessThanHalf() throws Exception {
        // At 20 the gap falls to 560. With three deaths it is 250 at 50 and 200 at 20.
        assertEquals(List.of(560), gaps(run(20f, false, 1121)));
        assertEquals(List.of(250, 250), gaps(run(50f, true, 751)));
        assertEquals(List.of(200, 200), gaps(run(20f, true, 601)));
    }

    @Test
    void lowerStillComeMicroEventsBlackScreensAndBlackAndWhite() throws Exception {
        // At 19, smaller events add to the main ones, giving at least 10 in 1500 ticks.
        assertTrue(events(run(19f, false, 1500)).size() >= 10);
        // A 40-frame black screen shows up at 14 but never at 15 within 3000 ticks.
        assertTrue(run(14f, false, 3000).stream().anyMatch(s -> s.contains("black40")));
        assertTrue(run(15f, false, 3000).stream().noneMatch(s -> s.contains("black40")));
        // At 9, 600 ticks bring exactly three 120-frame black-and-white spells; at 10 they bring
        // none.
        assertEquals(3, run(9f, false, 600).stream().filter(s -> s.contains("bw120")).count());
        assertEquals(0, run(10f, false, 600).stream().filter(s -> s.contains("bw120")).count());
    }

    @Test
    void eachOfTheFortyFiveDoesWhatItsCaseSays() throws Exception {
        // The case strings are in case order. Timers are recorded as set, overlay text appears as
        // text/frames with numbers turned into #, and the effects of one case are joined by
        // spaces.
        String[] cases = {"whisper", "whisper line:Steve...", "footsteps", "scream", "breath", "glitch", "ambient",
                "fake_tnt", "silence", "scream", "red20", "black10", "bw100", "invert15", "pixel", "roll40", "fov30",
                "hotbar40", "chat", "[Steve_shadow joined]/40", "DON'T LOOK/60", "IT KNOWS/60", "YOU ARE NOT ALONE/60",
                "BEHIND YOU/40", "IT'S WATCHING/50", "RUN/30", "IT'S HERE/40", "TURN AROUND/50", "YOU CANNOT HIDE/60",
                "IT SEES YOU/50", "red15 roll20 hurt", "moved", "red20", "bw60", "XYZ: # / # / #/40", "roll20", "black3",
                "bw10 .../20", "pixel", "black2 IT'S HERE/30", "[Unknown Item]/40", "glitch red5 pixel roll15",
                "whisper line:Is", "glitch red30 pixel roll40 fov40", "bw80 fov60 Everything is fading.../60"};
        Field tick = SanityRandomEvents.class.getDeclaredField("tick");
        Field random = SanityRandomEvents.class.getDeclaredField("RANDOM");
        tick.setAccessible(true);
        random.setAccessible(true);
        for (int id = 0; id < 45; id++) {
            Play.client(50f);
            happened();
            // 649 makes the next tick the 650th, when a hallucination is due at sanity 50.
            tick.set(null, 649L);
            // Searches for a seed whose fresh Random returns id from its first nextInt(45).
            // Reseeding the shared Random with that seed lands the case choice on id, provided the
            // choice is the first draw after the tick.
            long seed = 0;
            while (new Random(seed).nextInt(45) != id) seed++;
            ((Random) random.get(null)).setSeed(seed);
            HOST.tick(1);
            assertEquals(cases[id], happened(), "case " + id);
        }
    }

    // what the hallucinations did each client tick, at a sanity held there
    static List<String> run(float level, boolean deep, int ticks) throws Exception {
        // Sanity is set back every tick so the drain cannot move it away from level.
        LocalPlayer player = Play.client(level);
        if (deep) for (int i = 0; i < 3; i++) sanity(player).incrementDeathCount();
        happened();
        List<String> each = new ArrayList<>();
        for (int t = 0; t < ticks; t++) {
            sanity(player).setSanity(level);
            HOST.tick(1);
            each.add(happened());
        }
        return each;
    }

    static List<Integer> events(List<String> each) {
        return IntStream.range(0, each.size()).filter(i -> !each.get(i).isEmpty()).boxed().toList();
    }

    static List<Integer> gaps(List<String> each) {
        List<Integer> at = events(each);
        return IntStream.range(1, at.size()).mapToObj(i -> at.get(i) - at.get(i - 1)).toList();
    }

    // what has been done to the client since last asked, then undone
    static String happened() throws IllegalAccessException {
        List<String> done = new ArrayList<>();
        // The regex drops everything up to the last colon and any trailing underscore with digits,
        // so a sound named like mod:whisper_2 is logged as whisper.
        MC.f_91073_.sounds.forEach(sound -> done.add(sound.toString().replaceAll(".*:|_\\d+$", "")));
        if (showRedFlash) done.add("red" + redFlashTimer);
        if (showBlackScreen) done.add("black" + blackScreenTimer);
        if (showBWMode) done.add("bw" + bwModeTimer);
        if (showInvert) done.add("invert" + invertTimer);
        if (showGlitchPixel) done.add("pixel");
        if (cameraRollTimer > 0) done.add("roll" + cameraRollTimer);
        if (fovTimer > 0) done.add("fov" + fovTimer);
        if (hotbarHidden) done.add("hotbar" + hotbarHideTimer);
        // Numbers, negative ones included, become #, so coordinates compare the same on every run.
        if (overlayText != null) done.add(overlayText.replaceAll("-?\\d+", "#") + "/" + overlayTextTimer);
        if (MC.f_91065_.overlayMessage != null) done.add("line:" + MC.f_91065_.overlayMessage.getString().split(" ")[0]);
        if (!MC.f_91065_.m_93076_().messages.isEmpty()) done.add("chat");
        if (MC.f_91074_.f_20916_ > 0) done.add("hurt");
        // Any x or z other than 0 counts as moved, which is why m_6027_(0, 0, 0) is called below.
        if (MC.f_91074_.m_20185_() != 0 || MC.f_91074_.m_20189_() != 0) done.add("moved");
        MC.f_91073_.sounds.clear();
        Play.calm();
        MC.f_91065_.overlayMessage = null;
        MC.f_91065_.m_93076_().messages.clear();
        MC.f_91074_.f_20916_ = 0;
        MC.f_91074_.m_6027_(0, 0, 0);
        return String.join(" ", done);
    }
}
