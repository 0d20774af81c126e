/*
 * Drives the server side of sanity through host ticks. It covers the per-second drains and
 * restores from the surroundings, the calming totem, the first-join penalty and welcome, hits and
 * deaths, and the Hollow's arrival at zero and at low sanity. Most tests use Play.join so the
 * first join is already past; the first-join test joins directly so that it can see the first join
 * happen.
 */
package com.fenvetia.sanity;

import static com.fenvetia.sanity.Play.HOST;
import static com.fenvetia.sanity.Play.sanity;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvetia.sanity.common.entity.TheHollowEntity;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class SanityEventHandlerTest {

    @Test
    void eachSecondNightDarknessCaveSolitudeAndStillnessDrainBothSides() {
        ServerPlayer player = Play.join();
        // Day time 14000 is night, and zero block and sky light make the spot both dark and
        // cave-like.
        HOST.server.dayTime = 14000;
        HOST.server.blockLight = 0;
        HOST.server.skyLight = 0;
        sanity(player).setSanity(50f);
        sanity(Minecraft.m_91087_().f_91074_).setSanity(50f);

        // Nothing changes for 19 ticks; the whole second's change lands on the 20th tick.
        HOST.tick(19);
        assertEquals(50f, sanity(player).getSanity());
        HOST.tick(1);
        // Night -0.3, darkness -0.4, cave -0.3, solitude -0.2 and stillness -0.1 leave 48.7, on
        // the server player and the client player alike.
        float expected = 50f - 0.3f - 0.4f - 0.3f - 0.2f - 0.1f;
        assertEquals(expected, sanity(player).getSanity(), 1e-4);
        assertEquals(expected, sanity(Minecraft.m_91087_().f_91074_).getSanity(), 1e-4);
    }

    // from a day in the shade (alone and still: -0.3 a second), each rule on its own
    @Test
    void eachRuleAddsItsDrainOrRestore() {
        // Each label ends in the change expected over one second, starting from 50 in the shade,
        // where the base alone is -0.3. So night -0.6 means night adds -0.3 on top of that base.
        // Night is set on the second day, 24000 + 14000. Labels that start with kept expect the
        // clamp at 100 or 0 instead.
        Map<String, Consumer<ServerPlayer>> rules = Map.ofEntries(
                Map.entry("night -0.6", p -> HOST.server.dayTime = 24000 + 14000),
                Map.entry("dark -0.7", p -> HOST.server.blockLight = 3),
                Map.entry("cave -0.6", p -> HOST.server.skyLight = 0),
                Map.entry("company -0.1", p -> HOST.join("Alex").m_6027_(31, 0, 0)),
                Map.entry("wounded -0.8", p -> p.setHealth(5f)),
                Map.entry("thunder -0.7", p -> HOST.server.thundering = true),
                Map.entry("moving -0.2", p -> p.m_20256_(new Vec3(0.1, 0, 0))),
                Map.entry("looking up -0.6", p -> p.xRot = -70f),
                Map.entry("the Hollow -1.3", p -> hollowAt(HOST.server, 30)),
                Map.entry("daylight 0.2", p -> HOST.server.skyLight = 11),
                Map.entry("an animal 0.0", p -> HOST.server.m_7967_(new Animal(null, HOST.server) {
                })),
                Map.entry("sleeping 1.8", p -> p.sleeping = true),
                Map.entry("deep insanity -0.6", p -> {
                    for (int i = 0; i < 3; i++) sanity(p).incrementDeathCount();
                }),
                Map.entry("kept under 100 at 99.9", p -> { sanity(p).setSanity(99.9f); p.sleeping = true; }),
                Map.entry("kept over 0 at 0.2", p -> sanity(p).setSanity(0.2f)));
        // Each rule gets a fresh join, so no rule sees another's setup, and the unspecified
        // iteration order of Map.ofEntries does not matter.
        rules.forEach((rule, setUp) -> {
            ServerPlayer player = Play.join();
            HOST.server.dayTime = 1000;
            HOST.server.skyLight = 10;
            sanity(player).setSanity(50f);
            setUp.accept(player);
            // before is read after the setup, because some setups move sanity themselves.
            float before = sanity(player).getSanity();
            HOST.tick(20);
            String[] words = rule.split(" ");
            // For a kept rule, 99.9 plus sleeping's 1.8 is clamped to 100, and 0.2 minus the base
            // 0.3 is clamped to 0. For any other rule the last word is parsed and added, so dark
            // gives 50 + (-0.7) = 49.3.
            float expected = rule.startsWith("kept") ? (rule.contains("100") ? 100f : 0f)
                    : before + Float.parseFloat(words[words.length - 1]);
            assertEquals(expected, sanity(player).getSanity(), 1e-4, rule);
        });
    }

    @Test
    void calmingTotemCarriedRestoresHalfAPointASecond() {
        ServerPlayer player = Play.join();
        HOST.server.dayTime = 1000;
        HOST.server.skyLight = 10;
        sanity(player).setSanity(50f);
        HOST.give(player, "sanitydescent:calming_totem", 1);
        player.m_150109_().selected = 5;
        HOST.tick(20);
        // The shade's -0.3 plus the totem's +0.5 leaves 50.2.
        assertEquals(50f - 0.3f + 0.5f, sanity(player).getSanity(), 1e-4);
    }

    @Test
    void firstJoinTakes15AndWelcomesOnTheServerOnce() {
        HOST.startServer();
        ServerPlayer player = HOST.join("Steve");
        HOST.tick(1);
        // Without Play.join's reset, the first join costs 15, so 100 becomes 85 on both sides.
        assertEquals(85f, sanity(player).getSanity());
        assertEquals(85f, sanity(Minecraft.m_91087_().f_91074_).getSanity());
        assertEquals(7, player.messages.size());
        assertEquals("\u00A74\u00A7lSANITY: DESCENT CORE\u00A7r", player.messages.get(0).getString());
        assertEquals("\u00A78Use /sanity to check your status.\u00A7r", player.messages.get(6).getString());
        // The seven welcome lines go to the server player only.
        assertTrue(Minecraft.m_91087_().f_91074_.messages.isEmpty());
        HOST.tick(40);
        // Forty more ticks bring no new message, so the welcome is sent once.
        assertEquals(7, player.messages.size());
    }

    @Test
    void eachHitCostsFiveAndTheThirdDeathBringsDeepInsanity() {
        ServerPlayer player = Play.join();
        player.m_6469_(HOST.server.m_269111_().m_269425_(), 1f);
        // Even a 1-point hit costs 5 sanity, so 100 becomes 95.
        assertEquals(95f, sanity(player).getSanity());
        for (int death = 1; death <= 3; death++) {
            assertFalse(sanity(player).isDeepInsanity());
            player.m_6469_(HOST.server.m_269111_().m_269425_(), 100f);
            assertEquals(death, sanity(player).getDeathCount());
            // Respawning replaces the player object, so the loop carries on with the new one.
            // After the third death there is no respawn, and deep insanity is checked on the dead
            // player.
            if (death < 3) player = HOST.respawn(player);
        }
        assertTrue(sanity(player).isDeepInsanity());
    }

    @Test
    void atZeroTheFinalEventBringsTheHollow() {
        ServerPlayer player = Play.join();
        sanity(player).setSanity(0f);
        HOST.tick(20);
        List<TheHollowEntity> hollows = HOST.server.m_45976_(TheHollowEntity.class, null);
        assertEquals(1, hollows.size());
        // The Hollow must appear within sqrt(200), about 14.14 blocks, of the player.
        assertTrue(hollows.get(0).m_20270_(player) <= Math.sqrt(200));
        // The final event leaves the player at 2 health and lifts sanity from 0 to 10.
        assertEquals(2f, player.m_21223_());
        assertEquals(10f, sanity(player).getSanity());
    }

    @Test
    void belowTwentyTheHollowMayComeWithinTenBlocks() {
        // 20 is the boundary: at exactly 20 no Hollow may come in up to 8000 seconds, while at
        // 19.9 one must.
        for (float level : new float[]{20f, 19.9f}) {
            ServerPlayer player = Play.join();
            List<TheHollowEntity> hollows = List.of();
            for (int second = 0; second < 8000 && hollows.isEmpty(); second++) {
                // Sanity is set back each second so the drain cannot push 20 below the threshold
                // during the search.
                sanity(player).setSanity(level);
                for (int t = 0; t < 20; t++) HOST.server.tick();
                hollows = HOST.server.m_45976_(TheHollowEntity.class, null);
            }
            assertEquals(level < 20f, !hollows.isEmpty(), "at " + level);
            // Any Hollow found must be within 10 blocks of the origin on both x and z.
            hollows.forEach(h -> assertTrue(Math.abs(h.m_20185_()) <= 10 && Math.abs(h.m_20189_()) <= 10));
        }
    }

    /**
     * Creates a Hollow on the level, passes (x, 0, 0) to m_6027_ and adds it with m_7967_.
     */
    static TheHollowEntity hollowAt(ServerLevel level, double x) {
        TheHollowEntity hollow = SanityDescentMod.THE_HOLLOW.get().m_20615_(level);
        hollow.m_6027_(x, 0, 0);
        level.m_7967_(hollow);
        return hollow;
    }
}
