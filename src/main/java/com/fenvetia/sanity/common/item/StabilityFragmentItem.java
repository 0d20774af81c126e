/*
 * Defines an item whose use adds 25 sanity through SanityCapability and whose tooltip states that
 * amount.
 */
package com.fenvetia.sanity.common.item;

import com.fenvetia.sanity.common.capability.SanityCapability;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class StabilityFragmentItem extends Item {

    public StabilityFragmentItem() {
        super(new Properties().m_41487_(16));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player,
                                                       InteractionHand hand) {
        // Sanity and stack changes happen only when level.f_46443_ is false, while the returned
        // holder is built in both branches.
        if (!level.f_46443_) {
            // ifPresent means a player without the capability gains nothing, yet the following
            // m_41774_(1) call still runs.
            SanityCapability.get(player).ifPresent(s -> s.addSanity(25f));
            player.m_21120_(hand).m_41774_(1);
        }
        return InteractionResultHolder.m_19090_(player.m_21120_(hand));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        // This text repeats the 25f given to addSanity by hand, so changing the amount needs both
        // edited.
        tooltip.add(Component.m_237113_("Restores +25 Sanity"));
    }
}
