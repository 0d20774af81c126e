// Stand-in for Minecraft 1.20.1's AbstractContainerScreen: a screen over a container.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;

public abstract class AbstractContainerScreen extends Screen {
}
