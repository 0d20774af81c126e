// Stand-in for Minecraft 1.20.1's LookControl: what the mob wants to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;

public class LookControl {
    public Entity lookAt;

    /**
     * Ignores both turn limits, which Minecraft keeps.
     */
    public void m_24960_(Entity entity, float maxYRot, float maxXRot) {
        lookAt = entity;
    }
}
