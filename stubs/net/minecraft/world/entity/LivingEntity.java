// Stand-in for Minecraft 1.20.1's LivingEntity: health, attributes, hands, sleep; hurt posts Forge's events on the server side.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    public int f_20916_;
    public boolean sleeping;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // a vanilla entity (no type here) has the vanilla attributes; a mod's type, what was registered for it
        AttributeSupplier supplier = type == null ? Monster.m_33035_().m_22265_() : type.attributes;
        if (supplier == null) throw new IllegalStateException("No attributes registered for " + type);
        supplier.values.forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
        health = m_21233_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_20916_ > 0) f_20916_--;
        m_8107_();
    }

    public void m_8107_() {
    }

    public float m_21223_() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0f, Math.min(m_21233_(), health));
    }

    public float m_21233_() {
        return (float) m_21051_(Attributes.f_22276_).getValue();
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return ItemStack.EMPTY;
    }

    public boolean m_5803_() {
        return sleeping;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Forge first posts a LivingAttackEvent and Minecraft first checks invulnerability; this
        // stub skips both, posts LivingHurtEvent straight away and ignores the damage source.
        if (level.f_46443_ || health <= 0 || MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this))) return false;
        setHealth(health - amount);
        f_20916_ = 10;
        if (health <= 0) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        return true;
    }
}
