// Stand-in for Minecraft 1.20.1's MultiBufferSource: takes a textured model where the pose puts it.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

@FunctionalInterface
public interface MultiBufferSource {
    void draw(ResourceLocation texture, Matrix4f pose);
}
