// Stand-in for Minecraft 1.20.1's Inventory: 36 slots and the selected one.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public int selected;

    // fills stacks of the same item up to its stack size, then empty slots; false when not all of it fits
    public boolean add(ItemStack stack) {
        for (int i = 0; i < f_35974_.size() && !stack.isEmpty(); i++) {
            ItemStack slot = f_35974_.get(i);
            if (slot.isEmpty()) f_35974_.set(i, slot = new ItemStack(stack.getItem(), 0));
            else if (!slot.m_150930_(stack.getItem())) continue;
            int moved = Math.min(stack.getCount(), stack.getItem().maxStackSize - slot.getCount());
            slot.m_41774_(-moved);
            stack.m_41774_(moved);
        }
        return stack.isEmpty();
    }
}
