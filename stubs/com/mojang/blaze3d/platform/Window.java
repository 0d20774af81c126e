// Stand-in for Mojang's Window (Minecraft 1.20.1): the GUI-scaled size of the screen.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * Fixed here; the real Window derives this from its GUI scale.
     */
    public int guiScaledWidth = 480;
    public int guiScaledHeight = 270;

    public int m_85445_() {
        return guiScaledWidth;
    }

    public int m_85446_() {
        return guiScaledHeight;
    }
}
