package com.fenvetia.sanity;

import com.fenvetia.sanity.common.capability.ISanity;
import com.fenvetia.sanity.common.capability.SanityCapability;

import host.Host;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

// A new world through the host, with one player whose first join is behind them on both sides
final class Play {
    static final Host HOST = Host.get();

    static ServerPlayer join() {
        HOST.startServer();
        ServerPlayer player = HOST.join("Steve");
        sanity(player).setFirstJoinTick(0);
        sanity(Minecraft.m_91087_().f_91074_).setFirstJoinTick(0);
        return player;
    }

    static ISanity sanity(Player player) {
        return SanityCapability.get(player).orElseThrow();
    }
}
