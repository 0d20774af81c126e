/*
 * Registers a "sanity" server command that shows the calling player's sanity value in chat,
 * choosing a colour prefix by threshold and adding a second warning line when deep insanity is
 * active.
 */
package com.fenvetia.sanity.common.event;

import com.mojang.brigadier.CommandDispatcher;
import com.fenvetia.sanity.common.capability.SanityCapability;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "sanitydescent")
public class SanityCommand {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        dispatcher.register(Commands.m_82127_("sanity")
            .executes(context -> {
                ServerPlayer player = context.getSource().m_81375_();
                // If the player has no sanity capability, nothing is printed, but the command
                // still reports success.
                SanityCapability.get(player).ifPresent(sanity -> {
                    float val = sanity.getSanity();
                    // Checks run from loosest to strictest and each one overwrites the last, so
                    // the lowest matching threshold wins. For example, 35 passes the checks for
                    // below 60 and below 40 but not below 20, so it keeps the below-40 prefix.
                    String color = "\u00a7a";
                    if (val < 60) color = "\u00a7e";
                    if (val < 40) color = "\u00a76";
                    if (val < 20) color = "\u00a7c";
                    if (val < 10) color = "\u00a74";
                    player.m_213846_(Component.m_237113_("\u00a77Current Sanity: " + color + String.format("%.1f", val) + "\u00a77/100.0"));
                    if (sanity.isDeepInsanity()) {
                        player.m_213846_(Component.m_237113_("\u00a74\u00a7lDEEP INSANITY ACTIVE\u00a7r"));
                    }
                });
                // Brigadier counts a positive result as a successful run.
                return 1;
            }));
    }
}
