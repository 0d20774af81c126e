// Stand-in for Forge 47's LivingDeathEvent: posted on the server side when damage kills a living entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingDeathEvent extends LivingEvent {
    public LivingDeathEvent(LivingEntity entity) {
        super(entity);
    }
}
