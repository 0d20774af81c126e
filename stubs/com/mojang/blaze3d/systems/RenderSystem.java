// Stand-in for Mojang's RenderSystem (Minecraft 1.20.1): keeps the shader colour that draws record.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static float[] shaderColor = {1.0f, 1.0f, 1.0f, 1.0f};

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor = new float[]{r, g, b, a};
    }

    public static float[] getShaderColor() {
        return shaderColor;
    }
}
