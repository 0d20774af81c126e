/*
 * Declares the mod's two items for deferred registration under "sanitydescent"; ITEMS must stay
 * above both fields, since their static initialisers call ITEMS.register in textual order.
 */
package com.fenvetia.sanity.common.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "sanitydescent");

    public static final RegistryObject<Item> STABILITY_FRAGMENT =
            ITEMS.register("stability_fragment", StabilityFragmentItem::new);

    public static final RegistryObject<Item> CALMING_TOTEM =
            ITEMS.register("calming_totem", CalmingTotemItem::new);
}
