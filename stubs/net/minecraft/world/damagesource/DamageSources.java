// Stand-in for Minecraft 1.20.1's DamageSources: the level's kinds of damage.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource m_269425_() {
        return new DamageSource("magic");
    }
}
