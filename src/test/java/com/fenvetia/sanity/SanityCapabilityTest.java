/*
 * Checks that a player's sanity data survives a save and reload and a respawn after death, and
 * that a clone which is not a death starts from the defaults.
 */
package com.fenvetia.sanity;

import static com.fenvetia.sanity.Play.HOST;
import static com.fenvetia.sanity.Play.sanity;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvetia.sanity.common.capability.ISanity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

class SanityCapabilityTest {

    @Test
    void savingAndLoadingThePlayerKeepsItsSanity() {
        HOST.startServer();
        ServerPlayer player = HOST.join("Steve");
        HOST.tick(1);
        ISanity before = sanity(player);
        before.setSanity(42f);
        // Three deaths are enough to turn deep insanity on, and the reloaded copy must report it
        // too.
        for (int i = 0; i < 3; i++) before.incrementDeathCount();

        ServerPlayer loaded = HOST.reload(player);
        ISanity after = sanity(loaded);
        assertEquals(42f, after.getSanity());
        assertEquals(3, after.getDeathCount());
        assertTrue(after.isDeepInsanity());
        assertEquals(before.getFirstJoinTick(), after.getFirstJoinTick());

        // One more tick must leave the value at 42 and send no messages, so the reloaded player is
        // not welcomed as a first join.
        HOST.tick(1);
        assertEquals(42f, after.getSanity());
        assertTrue(loaded.messages.isEmpty());
    }

    @Test
    void respawnAfterDeathKeepsItsSanity() {
        HOST.startServer();
        ServerPlayer player = HOST.join("Steve");
        HOST.tick(1);
        int joinedAt = sanity(player).getFirstJoinTick();
        sanity(player).setSanity(60f);
        sanity(player).incrementDeathCount();
        sanity(player).incrementDeathCount();
        // A 100-point hit kills the player, which adds the third death.
        player.m_6469_(HOST.server.m_269111_().m_269425_(), 100f);

        ISanity after = sanity(HOST.respawn(player));
        // Sanity drops from 60 to 55 because the killing hit costs 5 like any other hit. That
        // value carries through the respawn, along with a death count of 2 + 1 = 3.
        assertEquals(55f, after.getSanity());
        assertEquals(3, after.getDeathCount());
        assertTrue(after.isDeepInsanity());
        assertEquals(joinedAt, after.getFirstJoinTick());
    }

    @Test
    void aCloneThatIsNoDeathCarriesNothing() {
        ServerPlayer player = Play.join();
        sanity(player).setSanity(30f);
        sanity(player).incrementDeathCount();
        ServerPlayer back = new ServerPlayer(HOST.server, "Steve");
        // false marks the clone as not coming from a death, so the new player keeps the defaults
        // of 100 sanity and no deaths.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(back, player, false));
        assertEquals(100f, sanity(back).getSanity());
        assertEquals(0, sanity(back).getDeathCount());
        assertFalse(sanity(back).isDeepInsanity());
    }
}
