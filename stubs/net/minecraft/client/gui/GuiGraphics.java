// Stand-in for Minecraft 1.20.1's GuiGraphics: records each draw where its pose puts it, with the shader colour.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import org.joml.Vector3f;

public class GuiGraphics {
    public record Draw(String what, float x, float y, int width, int height, int color, float[] shaderColor) {
    }

    public final List<Draw> draws = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        record(texture.toString(), x, y, width, height, 0xFFFFFFFF);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        record("fill", x1, y1, x2 - x1, y2 - y1, color);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        record(text, x, y, font.m_92895_(text), 9, color);
        return x + font.m_92895_(text);
    }

    /**
     * Records each draw at its pose-transformed corner instead of sending vertices to render
     * buffers as Minecraft's GuiGraphics does.
     */
    public void record(String what, int x, int y, int width, int height, int color) {
        Vector3f at = pose.stack.peek().transformPosition(new Vector3f(x, y, 0));
        draws.add(new Draw(what, at.x, at.y, width, height, color, RenderSystem.getShaderColor()));
    }
}
