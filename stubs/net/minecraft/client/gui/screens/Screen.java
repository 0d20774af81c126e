// Stand-in for Minecraft 1.20.1's Screen: its size.
package net.minecraft.client.gui.screens;

public abstract class Screen {
    public int f_96543_ = 480;
    public int f_96544_ = 270;
}
