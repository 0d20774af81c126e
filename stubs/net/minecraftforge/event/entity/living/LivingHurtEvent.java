// Stand-in for Forge 47's LivingHurtEvent: posted on the server side when a living entity takes damage.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingHurtEvent extends LivingEvent {
    public LivingHurtEvent(LivingEntity entity) {
        super(entity);
    }
}
