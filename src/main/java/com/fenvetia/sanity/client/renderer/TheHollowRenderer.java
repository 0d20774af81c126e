/*
 * Draws TheHollowEntity with a humanoid model and one fixed texture. Before each render call goes
 * to the parent renderer, it applies a factor to the pose stack, and that factor swings with the
 * entity's f_19797_ value.
 */
package com.fenvetia.sanity.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.fenvetia.sanity.common.entity.TheHollowEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public class TheHollowRenderer extends HumanoidMobRenderer<TheHollowEntity, HumanoidModel<TheHollowEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation("sanitydescent",
            "textures/entity/the_hollow.png");

    public TheHollowRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171164_)), 0.5f);
    }

    /**
     * Every entity gets the same TEXTURE, whatever its state.
     */
    @Override
    public ResourceLocation m_5478_(TheHollowEntity entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(TheHollowEntity entity, float entityYaw, float partialTick,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Subtle breathing scale
        float scale = 1.0f + 0.05f * (float) Math.sin(entity.f_19797_ * 0.1);
        // The factor runs from 0.95 to 1.05. An f_19797_ of 0 gives 1.0, about 15.7 gives the peak
        // of 1.05, and the cycle repeats every 2π/0.1, or about 63 units.
        poseStack.m_85841_(scale, scale, scale);
        // The factor is applied before super, so everything the parent draws happens under it.
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
