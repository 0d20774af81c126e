// Stand-in for Minecraft 1.20.1's ModelLayers: the vanilla layers the mod uses.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171164_ =
            new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "inner_armor");
}
