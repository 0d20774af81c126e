/*
 * An item with default properties and no behaviour of its own.
 */
package com.fenvetia.sanity.common.item;

import net.minecraft.world.item.Item;

public class CalmingTotemItem extends Item {

    public CalmingTotemItem() {
        super(new Properties());
    }
}
