/*
 * Starts a server through the test host and checks, in one pass, what loading the mod registered:
 * its two items, its sound events, the Hollow entity type and its renderer, a value the Hollow
 * reports, the starting sanity of a new player and the sanity command.
 */
package com.fenvetia.sanity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvetia.sanity.client.renderer.TheHollowRenderer;
import com.fenvetia.sanity.common.capability.SanityCapability;
import com.fenvetia.sanity.common.entity.TheHollowEntity;
import com.fenvetia.sanity.common.item.CalmingTotemItem;
import com.fenvetia.sanity.common.item.StabilityFragmentItem;

import host.Host;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModLoadingTest {

    @Test
    void loadingRegistersWhatTheModDeclares() {
        Host host = Host.get();
        host.startServer();

        assertInstanceOf(StabilityFragmentItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("sanitydescent:stability_fragment")));
        assertInstanceOf(CalmingTotemItem.class, ForgeRegistries.ITEMS.getValue(new ResourceLocation("sanitydescent:calming_totem")));
        // 38 is the total number of sound events in the host's registry, and hollow_final must be
        // among them.
        assertEquals(38, ForgeRegistries.SOUND_EVENTS.getKeys().size());
        assertTrue(ForgeRegistries.SOUND_EVENTS.getKeys().contains(new ResourceLocation("sanitydescent:hollow_final")));
        assertEquals(SanityDescentMod.THE_HOLLOW.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("sanitydescent:the_hollow")));
        assertInstanceOf(TheHollowRenderer.class, host.renderers.get(SanityDescentMod.THE_HOLLOW.get()));

        TheHollowEntity hollow = SanityDescentMod.THE_HOLLOW.get().m_20615_(host.server);
        // A Hollow created on the host's server must report 40.0 from m_21233_.
        assertEquals(40.0, hollow.m_21233_());

        // A player who has just joined starts at full sanity, 100.
        assertEquals(100f, SanityCapability.get(host.join("Steve")).orElseThrow().getSanity());
        assertTrue(host.commands.commands.containsKey("sanity"));
    }
}
