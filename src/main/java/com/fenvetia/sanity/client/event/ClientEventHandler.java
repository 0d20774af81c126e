/*
 * Sets up the client side of the sanity features during client-only mod setup. SanityHudRenderer,
 * SanityScreenEffects and SanityRandomEvents are each created once and registered on the Forge
 * game event bus. The entity held in SanityDescentMod.THE_HOLLOW is bound to TheHollowRenderer.
 */
package com.fenvetia.sanity.client.event;

import com.fenvetia.sanity.SanityDescentMod;
import com.fenvetia.sanity.client.hud.SanityHudRenderer;
import com.fenvetia.sanity.client.renderer.TheHollowRenderer;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "sanitydescent", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEventHandler {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // This class listens on the mod bus, so these handler instances have to be registered on
        // MinecraftForge.EVENT_BUS separately to receive game events such as the client tick that
        // SanityRandomEvents handles.
        MinecraftForge.EVENT_BUS.register(new SanityHudRenderer());
        MinecraftForge.EVENT_BUS.register(new SanityScreenEffects());
        MinecraftForge.EVENT_BUS.register(new SanityRandomEvents());
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(SanityDescentMod.THE_HOLLOW.get(), TheHollowRenderer::new);
    }
}
