// Stand-in for Minecraft 1.20.1's Mob: goals kept by their selectors (no AI runs here), navigation, looks, despawning in peaceful.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation();
    private final LookControl lookControl = new LookControl();

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        // Minecraft makes this call only on the server side; this stub makes it on either side.
        m_8099_();
    }

    protected void m_8099_() {
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    protected boolean m_8028_() {
        return false;
    }

    @Override
    public void checkDespawn() {
        if (level.peaceful && m_8028_()) level.entities.remove(this);
    }
}
