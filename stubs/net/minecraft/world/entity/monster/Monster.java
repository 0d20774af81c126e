// Stand-in for Minecraft 1.20.1's Monster: the monster attributes, at their vanilla defaults.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Monster extends PathfinderMob {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_33035_() {
        AttributeSupplier.Builder builder = new AttributeSupplier.Builder();
        // Minecraft adds only the living, mob and monster attributes, not every attribute in
        // Attributes.ALL.
        for (Attribute attribute : Attributes.ALL) builder.m_22268_(attribute, attribute.defaultValue());
        return builder;
    }
}
