/*
 * Checks the Stability Fragment on both sides. Used by a server player, it restores 25 sanity and
 * consumes one item. Called on the client player, it leaves both sanity and the stack unchanged.
 */
package com.fenvetia.sanity;

import static com.fenvetia.sanity.Play.HOST;
import static com.fenvetia.sanity.Play.sanity;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvetia.sanity.common.item.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class StabilityFragmentItemTest {

    @Test
    void usedOnTheServerItRestores25AndIsUsedUp() {
        ServerPlayer player = Play.join();
        sanity(player).setSanity(50f);
        assertTrue(HOST.give(player, "sanitydescent:stability_fragment", 20));
        List<ItemStack> slots = player.m_150109_().f_35974_;
        // Twenty fragments split into 16 and 4, so a stack holds at most 16.
        assertEquals(16, slots.get(0).getCount());
        assertEquals(4, slots.get(1).getCount());

        HOST.use(player);
        // 50 plus the fragment's 25 gives 75.
        assertEquals(75f, sanity(player).getSanity());
        // Only one item of the 16 is consumed.
        assertEquals(15, slots.get(0).getCount());
        assertEquals("Restores +25 Sanity", HOST.tooltip(slots.get(0)).get(0).getString());
    }

    @Test
    void usedOnTheClientItChangesNothing() {
        Play.join();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        player.m_150109_().add(new ItemStack(ModItems.STABILITY_FRAGMENT.get(), 1));
        sanity(player).setSanity(50f);
        // The use method is called directly with the client player's level, bypassing the host's
        // server-side use.
        ModItems.STABILITY_FRAGMENT.get().m_7203_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        assertEquals(50f, sanity(player).getSanity());
        // The single fragment is still in the main hand.
        assertEquals(1, player.m_21120_(InteractionHand.MAIN_HAND).getCount());
    }
}
