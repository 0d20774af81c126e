/*
 * Checks the Hollow mob on the server: its timed random moves, its attributes and AI goals, its
 * second phase at low sanity, and its removal in peaceful. The move test reads the entity's
 * private static RANDOM by reflection and reseeds it just before the hundredth tick, so the next
 * draw picks a chosen move. It then compares sanity, played sounds and entity state against a
 * per-move table.
 */
package com.fenvetia.sanity;

import static com.fenvetia.sanity.Play.HOST;
import static com.fenvetia.sanity.Play.sanity;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvetia.sanity.common.entity.TheHollowEntity;
import com.fenvetia.sanity.core.ModSounds;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import org.junit.jupiter.api.Test;

class TheHollowEntityTest {

    @Test
    void everyHundredTicksItMakesOneOfItsFiveMoves() throws Exception {
        // RANDOM is static, so reseeding it here steers every Hollow, not just the one spawned
        // below.
        Field field = TheHollowEntity.class.getDeclaredField("RANDOM");
        field.setAccessible(true);
        Random random = (Random) field.get(null);
        // per move: the sanity it costs and the sound it makes
        Object[][] moves = {{0f, null}, {-10f, ModSounds.HOLLOW_TELEPORT.get()}, {0f, ModSounds.HOLLOW_STARE.get()},
                {-15f, ModSounds.HOLLOW_APPEAR.get()}, {-5f, null}};
        for (int move = 0; move < 5; move++) {
            ServerPlayer player = Play.join();
            // A fixed yaw gives "behind the player" a known direction for move 3.
            player.yRot = 90f;
            sanity(player).setSanity(50f);
            HOST.tick(5);
            TheHollowEntity hollow = SanityEventHandlerTest.hollowAt(HOST.server, 20);
            // Ninety-nine ticks leave the Hollow one tick short of its hundredth, so the single
            // seeded tick below is the one that makes the move.
            HOST.tick(99);
            float before = sanity(player).getSanity();
            long seed = 0;
            while (new Random(seed).nextInt(5) != move) seed++;
            random.setSeed(seed);
            HOST.tick(1);

            // The table's sanity change is added to the level taken just before the move tick,
            // within 1e-4.
            assertEquals(before + (float) moves[move][0], sanity(player).getSanity(), 1e-4, "move " + move);
            // The server's sound record must hold exactly the move's sound, or nothing for moves 0
            // and 4.
            assertEquals(moves[move][1] == null ? List.of() : List.of((SoundEvent) moves[move][1]), HOST.server.sounds);
            // m_20145_ turns true only after move 4.
            assertEquals(move == 4, hollow.m_20145_());
            // Move 1 must end within sqrt(32), about 5.66, of the player.
            if (move == 1) assertTrue(hollow.m_20270_(player) <= Math.sqrt(32));
            if (move == 2) assertEquals(player, hollow.m_21563_().lookAt);
            if (move == 3) assertEquals(2.0, hollow.m_20185_() - player.m_20185_(), 1e-6); // facing -x, behind is +x
            if (move == 4) {
                // After move 4, m_20145_ holds for 20 more ticks and is false on the 21st.
                HOST.tick(20);
                assertTrue(hollow.m_20145_());
                HOST.tick(1);
                assertFalse(hollow.m_20145_());
            }
        }
    }

    @Test
    void itsAttributesAndGoals() {
        Play.join();
        TheHollowEntity hollow = SanityEventHandlerTest.hollowAt(HOST.server, 0);
        // health, follow range, knockback resistance, speed, attack
        assertEquals(List.of(40.0, 32.0, 1.0, 0.25, 6.0), Attributes.ALL.stream().map(a -> hollow.m_21051_(a).getValue()).toList());
        assertEquals(List.of(FloatGoal.class, MeleeAttackGoal.class, WaterAvoidingRandomStrollGoal.class,
                LookAtPlayerGoal.class, RandomLookAroundGoal.class),
                hollow.f_21345_.goals.keySet().stream().map(Object::getClass).toList());
        assertEquals(List.of(1, 2, 3, 4, 5), List.copyOf(hollow.f_21345_.goals.values()));
        // The first target goal must be a NearestAttackableTargetGoal.
        assertTrue(hollow.f_21346_.goals.keySet().iterator().next() instanceof NearestAttackableTargetGoal);
    }

    @Test
    void belowTenSanityNearbyItEntersPhaseTwoAndBack() {
        ServerPlayer player = Play.join();
        TheHollowEntity hollow = SanityEventHandlerTest.hollowAt(HOST.server, 20);
        // Sanity 5 is below 10 and enters phase two. Sanity 50 afterwards must restore the normal
        // values, so the phase is reversible.
        for (float level : new float[]{5f, 50f}) {
            boolean phaseTwo = level < 10f;
            sanity(player).setSanity(level);
            // One direct tick of the Hollow applies the phase for the sanity just set.
            hollow.m_8119_();
            assertEquals(phaseTwo ? 0.45 : 0.25, hollow.m_21051_(Attributes.f_22279_).getValue());
            assertEquals(phaseTwo ? 10.0 : 6.0, hollow.m_21051_(Attributes.f_22281_).getValue());
            float health = hollow.m_21223_();
            hollow.m_6469_(HOST.server.m_269111_().m_269425_(), 4f);
            // In phase two, 4 magic damage takes only 2 health, half of the normal 4.
            assertEquals(health - (phaseTwo ? 2f : 4f), hollow.m_21223_());
        }
    }

    @Test
    void itDespawnsInPeaceful() {
        Play.join();
        SanityEventHandlerTest.hollowAt(HOST.server, 5);
        HOST.server.peaceful = true;
        HOST.tick(1);
        // A single tick with peaceful set must leave no Hollow in the server level.
        assertTrue(HOST.server.m_45976_(TheHollowEntity.class, null).isEmpty());
    }
}
