// Stand-in for Minecraft 1.20.1's PathNavigation: no paths are followed here, so stopping has nothing to clear.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public void m_26573_() {
    }
}
