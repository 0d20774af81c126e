package com.fenvetia.sanity.common.event;

import com.fenvetia.sanity.common.capability.SanityCapability;
import com.fenvetia.sanity.common.entity.TheHollowEntity;

import java.util.List;
import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SanityEventHandler {

    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        
        Player player = event.player;
        Level level = player.m_9236_();
        SanityCapability.get(player).ifPresent(sanity -> {
            float current = sanity.getSanity();
            
            // First join logic
            if (sanity.getFirstJoinTick() == -1) {
                sanity.setFirstJoinTick((int) player.m_9236_().m_46467_());
                sanity.addSanity(-15.0f);
                if (!level.f_46443_) {
                    sendWelcomeRules(player);
                }
            }
            
            if (player.m_9236_().m_46467_() % 20 != 0) return; // Once per second

            float drain = 0.0f;
            float restore = 0.0f;

            // Darkness logic
            long time = level.m_46468_() % 24000;
            if (time > 13000 && time < 23000) { // Night
                 drain += 0.3f;
            }

            // Light level check (0-15)
            int lightLevel = level.m_45517_(LightLayer.BLOCK, player.m_20183_());
            if (lightLevel < 4) {
                drain += 0.4f;
            }

            // Cave/Deep underground
            int skyLight = level.m_45517_(LightLayer.SKY, player.m_20183_());
            if (skyLight == 0 && player.m_20186_() < 60) {
                drain += 0.3f;
            }

            // Solitude
            List<? extends Player> nearbyPlayers = level.m_6907_();
            boolean alone = nearbyPlayers.stream().noneMatch(p -> p != player && p.m_20270_(player) < 32);
            if (alone) {
                drain += 0.2f;
            }

            // Low Health
            if (player.m_21223_() < player.m_21233_() * 0.3f) {
                drain += 0.5f;
            }

            // Weather
            if (level.m_46470_()) {
                drain += 0.4f;
            }

            // Stillness
            if (player.m_20184_().m_82556_() < 0.001 && !player.m_5803_()) {
                drain += 0.1f;
            }
            
            // Looking up at stars/void
            if (player.m_146909_() < -60) {
                drain += 0.3f;
            }

            // Hallucinations / The Hollow
            boolean nearHollow = level.m_45976_(TheHollowEntity.class, player.m_20191_().m_82400_(32.0)).size() > 0;
            if (nearHollow) {
                drain += 1.0f; // Catastrophic sanity loss for being near HIM
            }

            // Restore logic
            if (time < 12000 && skyLight > 10) {
                restore += 0.5f; // Sunbath
            }
            boolean nearAnimals = !level.m_45976_(Animal.class, player.m_20191_().m_82400_(8.0)).isEmpty();
            if (nearAnimals) {
                restore += 0.3f;
            }
            
            // Check for Calming Totem
            for (net.minecraft.world.item.ItemStack stack : player.m_150109_().f_35974_) {
                if (stack.m_150930_(com.fenvetia.sanity.common.item.ModItems.CALMING_TOTEM.get())) {
                    restore += 0.5f;
                    break;
                }
            }

            if (player.m_5803_()) {
                restore += 2.0f; // Dreams
            }

            // Insanity effects
            if (sanity.isDeepInsanity()) {
                drain *= 2.0f; // Accelerated decay
            }

            sanity.addSanity(restore - drain);
            
            // Trigger Hollow spawn at low sanity
            if (!level.f_46443_ && current < 5.0f && RANDOM.nextInt(400) == 0) {
                spawnHollow((ServerLevel)level, (ServerPlayer)player);
            }

            // Critical effects based on the value before this tick's change
            if (current <= 0.0f && !level.f_46443_) {
                triggerFinalEvent((ServerPlayer)player);
            }
        });
    }

    @SubscribeEvent
    public void onPlayerHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            SanityCapability.get(player).ifPresent(sanity -> {
                sanity.addSanity(-5.0f); // Taking a hit is traumatic
            });
        }
    }

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player) {
            SanityCapability.get(player).ifPresent(sanity -> {
                sanity.incrementDeathCount();
            });
        }
    }

    private void spawnHollow(ServerLevel level, ServerPlayer player) {
        // Spawn The Hollow at a random offset around the player
        net.minecraft.core.BlockPos pos = player.m_20183_().m_7918_(RANDOM.nextInt(20) - 10, 0, RANDOM.nextInt(20) - 10);
        TheHollowEntity hollow = com.fenvetia.sanity.SanityDescentMod.THE_HOLLOW.get().m_20615_(level);
        if (hollow != null) {
            hollow.m_7678_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), RANDOM.nextFloat() * 360, 0);
            level.m_7967_(hollow);
        }
    }
    private void triggerFinalEvent(ServerPlayer player) {
        spawnHollow((ServerLevel)player.m_9236_(), player);
        player.m_6469_(player.m_9236_().m_269111_().m_269425_(), 18.0f); // Deliver the pain
        
        SanityCapability.get(player).ifPresent(sanity -> {
            sanity.setSanity(10.0f); // Return them with a faint sliver
        });
    }
    private void sendWelcomeRules(Player player) {
        player.m_213846_(Component.m_237113_("\u00A74\u00A7lSANITY: DESCENT CORE\u00A7r"));
        player.m_213846_(Component.m_237113_("\u00A77Welcome to your nightmare. Rules of survival:\u00A7r"));
        player.m_213846_(Component.m_237113_("\u00A7c1. Stay in the light. Darkness eats your mind.\u00A7r"));
        player.m_213846_(Component.m_237113_("\u00A7c2. Don't be alone for too long.\u00A7r"));
        player.m_213846_(Component.m_237113_("\u00A7c3. Fire and animals will keep you sane.\u00A7r"));
        player.m_213846_(Component.m_237113_("\u00A7c4. If you see HIM... it's already too late.\u00A7r"));
        player.m_213846_(Component.m_237113_("\u00A78Use /sanity to check your status.\u00A7r"));
    }
}
