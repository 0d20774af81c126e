/*
 * Updates each player's sanity on every tick. On the first tick with no stored join time, the
 * player loses 15 and, on the server, receives the rules in chat. After that, once every 20 game
 * ticks, drains from conditions such as night, darkness, caves, isolation, low health, thunder and
 * a nearby Hollow are weighed against restores from daylight, animals, a carried totem and sleep,
 * and the net change is applied. On the server, low sanity can spawn The Hollow, and sanity at or
 * below zero triggers a final event that resets it to 10. Separate hooks take 5 sanity for each
 * hurt event and count deaths.
 */
package com.fenvetia.sanity.common.event;

import com.fenvetia.sanity.SanityDescentMod;
import com.fenvetia.sanity.common.capability.SanityCapability;
import com.fenvetia.sanity.common.entity.TheHollowEntity;
import com.fenvetia.sanity.common.item.ModItems;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
        // The player tick fires in both a START and an END phase, so keeping only END applies
        // everything once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        Level level = player.m_9236_();

        SanityCapability.get(player).ifPresent(sanity -> {
            float old = sanity.getSanity();

            // Track first join
            if (sanity.getFirstJoinTick() == -1) {
                // -1 means no join time is stored yet, so this branch runs once. The 15-point loss
                // applies on both sides, but the rules are sent only where level.f_46443_ is
                // false, the same check that guards the ServerLevel casts below.
                sanity.setFirstJoinTick((int) player.m_9236_().m_46467_());
                sanity.addSanity(-15);
                if (!level.f_46443_) {
                    sendWelcomeRules(player);
                }
            }

            // Only update every 20 ticks (1 second)
            if (player.m_9236_().m_46467_() % 20 != 0) return;

            float drain = 0;
            float restore = 0;

            // NIGHT
            long time = level.m_46468_() % 24000;
            // Day time is taken modulo 24000. For example, 37000 becomes 13000, which is not above
            // 13000 and adds no drain, while 14000 counts as night.
            if (time > 13000 && time < 23000) drain += 0.3f;

            // DARKNESS
            int light = level.m_45517_(LightLayer.BLOCK, player.m_20183_());
            // This adds drain for block light levels 0 to 3.
            if (light < 4) drain += 0.4f;

            // CAVE (no sky light + below Y 60)
            int skyLight = level.m_45517_(LightLayer.SKY, player.m_20183_());
            // Both conditions are needed: open sky below Y 60 does not count, and neither does a
            // covered spot above it.
            if (skyLight == 0 && player.m_20186_() < 60) drain += 0.3f;

            // ALONE (no other players within 32 blocks)
            List<? extends Player> others = level.m_6907_();
            // Only players in the same level are checked, with the player itself filtered out. A
            // solo player leaves an empty stream, for which noneMatch returns true, so that player
            // always counts as alone.
            boolean alone = others.stream()
                    .filter(p -> p != player)
                    .noneMatch(p -> p.m_20270_(player) < 32);
            if (alone) drain += 0.2f;

            // LOW HP
            if (player.m_21223_() < player.m_21233_() * 0.3f) drain += 0.5f;

            // THUNDER
            if (level.m_46470_()) drain += 0.4f;

            // STANDING STILL
            if (player.m_20184_().m_82556_() < 0.001 && !player.m_5803_()) drain += 0.1f;

            // LOOKING UP
            if (player.m_146909_() < -60f) drain += 0.3f;

            // The Hollow nearby
            boolean hollowNearby = level.m_45976_(
                    TheHollowEntity.class,
                    player.m_20191_().m_82400_(32)
            ).size() > 0;
            // The box is the player's hitbox grown 32 blocks on every side, so the area is a cube,
            // not a sphere. One Hollow or several add the same 1.0.
            if (hollowNearby) drain += 1.0f;

            // SAFE RESTORATIONS
            // Daylight + outdoors
            if (time < 12000 && skyLight > 10) restore += 0.5f;

            // Near animals
            boolean nearAnimal = !level.m_45976_(Animal.class,
                    player.m_20191_().m_82400_(8)).isEmpty();
            if (nearAnimal) restore += 0.3f;

            // Carrying a Calming Totem in the main inventory
            for (ItemStack stack : player.m_150109_().f_35974_) {
                if (stack.m_150930_(ModItems.CALMING_TOTEM.get())) {
                    // The break makes several totems count only once, for 0.5 in total.
                    restore += 0.5f;
                    break;
                }
            }

            // Sleeping
            if (player.m_5803_()) restore += 2.0f;

            // Double drain in deep insanity
            if (sanity.isDeepInsanity()) drain *= 2;

            // Apply
            sanity.addSanity(restore - drain);

            // Spawn Hollow if sanity very low
            if (!level.f_46443_ && old < 20 && RANDOM.nextInt(600) == 0) {
                spawnHollow((ServerLevel) level, (ServerPlayer) player);
            }

            // Final event — sanity (before this update) at 0
            if (old <= 0 && !level.f_46443_) {
                // This also uses old, and it runs after addSanity, so the reset to 10 replaces
                // whatever was just applied. In the same update, the spawn branch above may
                // already have produced a Hollow, giving two.
                triggerFinalEvent((ServerPlayer) player);
            }
        });
    }

    @SubscribeEvent
    public void onPlayerHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            // Each hurt event costs 5, whatever the damage amount.
            SanityCapability.get(player).ifPresent(s -> s.addSanity(-5));
        }
    }

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Player player) {
            SanityCapability.get(player).ifPresent(s -> {
                s.incrementDeathCount();
            });
        }
    }

    private void spawnHollow(ServerLevel level, ServerPlayer player) {
        // nextInt(20) - 10 gives offsets from -10 to 9 on X and Z, while Y stays at the player's
        // block Y.
        BlockPos pos = player.m_20183_().m_7918_(
                RANDOM.nextInt(20) - 10, 0, RANDOM.nextInt(20) - 10
        );
        var hollow = SanityDescentMod.THE_HOLLOW.get().m_20615_(level);
        // The null check guards against m_20615_ returning no entity.
        if (hollow != null) {
            // The Hollow is placed at the block's integer coordinates, with a random yaw from 0 to
            // 360 and a pitch of 0.
            hollow.m_7678_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), RANDOM.nextFloat() * 360, 0);
            level.m_7967_(hollow);
        }
    }

    private void triggerFinalEvent(ServerPlayer player) {
        // Spawn the Hollow, deal heavy magic damage, then reset sanity to 10
        spawnHollow((ServerLevel) player.m_9236_(), player);
        // For a player with 20 max health, this is 18 of 20 before any reduction.
        player.m_6469_(player.m_9236_().m_269111_().m_269425_(), 18f);
        // Setting exactly 10 means old is positive on the next update, so the final event does not
        // repeat unless sanity falls to 0 again.
        SanityCapability.get(player).ifPresent(s -> s.setSanity(10f));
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
