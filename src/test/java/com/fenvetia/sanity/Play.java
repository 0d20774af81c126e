/*
 * Shared setup for the tests, built on the single Host instance. join starts the server and joins
 * Steve; client also clears the screen effects and puts the client player at a chosen sanity;
 * draws and sanity read what a test needs.
 */
package com.fenvetia.sanity;

import com.fenvetia.sanity.common.capability.ISanity;
import com.fenvetia.sanity.common.capability.SanityCapability;

import com.fenvetia.sanity.client.event.SanityScreenEffects;

import java.lang.reflect.Field;
import java.util.List;

import host.Host;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

// A new world through the host, with one player whose first join is behind them on both sides
final class Play {
    static final Host HOST = Host.get();

    static ServerPlayer join() {
        HOST.startServer();
        ServerPlayer player = HOST.join("Steve");
        // Setting the first-join tick to 0 on both the server and the client player is what puts
        // the first join behind them. The first-join test skips this step and sees the 15-point
        // drop and the welcome.
        sanity(player).setFirstJoinTick(0);
        sanity(Minecraft.m_91087_().f_91074_).setFirstJoinTick(0);
        return player;
    }

    // the client player of a new world at this sanity, no screen effect running
    static LocalPlayer client(float level) throws IllegalAccessException {
        join();
        calm();
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        sanity(player).setSanity(level);
        return player;
    }

    static void calm() throws IllegalAccessException {
        for (Field field : SanityScreenEffects.class.getFields()) {
            Class<?> type = field.getType();
            // Resets every public field of SanityScreenEffects by type: booleans to false, ints
            // and floats to 0, and anything else, here only overlayText, to null. Passing null as
            // the target works only because these fields are static.
            field.set(null, type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : type == float.class ? (Object) 0f : null);
        }
    }

    static List<GuiGraphics.Draw> draws(String what) {
        // Renders one frame with no screen open and keeps the GUI draws whose description contains
        // the given text.
        return HOST.frame(null).gui().draws.stream().filter(d -> d.what().contains(what)).toList();
    }

    static ISanity sanity(Player player) {
        return SanityCapability.get(player).orElseThrow();
    }
}
