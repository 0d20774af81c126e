// Stand-in for Minecraft 1.20.1's ItemStack: an item and a count.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    /**
     * Minecraft also counts air as empty; this stub has no air item.
     */
    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public boolean m_150930_(Item item) {
        return !isEmpty() && this.item == item;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }
}
