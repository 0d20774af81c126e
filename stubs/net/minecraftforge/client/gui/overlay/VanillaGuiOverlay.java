// Stand-in for Forge 47's VanillaGuiOverlay: the vanilla HUD overlays, in the order they are drawn.
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    /**
     * Forge lists more overlays than these.
     */
    VIGNETTE, HOTBAR, CROSSHAIR, PLAYER_HEALTH, FOOD_LEVEL, EXPERIENCE_BAR, CHAT_PANEL;

    private final NamedGuiOverlay type = new NamedGuiOverlay(new ResourceLocation("minecraft", name().toLowerCase(Locale.ROOT)));

    public NamedGuiOverlay type() {
        return type;
    }
}
