// Stand-in for Minecraft 1.20.1's Entity with Forge's capabilities: place, motion, looks, messages (recorded),
// and the capability providers attached when it is made.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity {
    public int f_19797_;
    protected final Level level;
    private final EntityType<?> type;
    protected String name;
    private double x, y, z;
    public float xRot, yRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean invisible, silent;
    public final List<Component> messages = new ArrayList<>();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private boolean capabilitiesValid = true;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.name = type == null ? "entity" : type.name;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities();
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void m_8119_() {
        // Only advances the counter, whereas Minecraft's Entity.tick runs baseTick work such as
        // fire, fluids and portals.
        f_19797_++;
    }

    public void checkDespawn() {
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public AABB m_20191_() {
        double w = (type == null ? 0.6 : type.width) / 2;
        return new AABB(x - w, y, z - w, x + w, y + (type == null ? 1.8 : type.height), z + w);
    }

    public float m_20270_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public float m_146909_() {
        return xRot;
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void m_6021_(double x, double y, double z) {
        m_6027_(x, y, z);
    }

    public void m_6027_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6027_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean m_20145_() {
        return invisible;
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public void m_213846_(Component message) {
        messages.add(message);
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        if (!capabilitiesValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, null);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void reviveCaps() {
        capabilitiesValid = true;
    }

    public void invalidateCaps() {
        // Only clears the flag, whereas Forge also runs the invalidation listeners added through
        // AttachCapabilitiesEvent.addListener.
        capabilitiesValid = false;
    }

    // Forge's "ForgeCaps": each serializable provider's NBT under its id
    public CompoundTag save() {
        // Writes only ForgeCaps, whereas Minecraft's entity save also stores position, motion,
        // rotation and other fields, which load here never restores.
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((id, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable) caps.put(id.toString(), serializable.serializeNBT());
        });
        CompoundTag tag = new CompoundTag();
        tag.put("ForgeCaps", caps);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        CompoundTag caps = (CompoundTag) tag.get("ForgeCaps");
        capabilities.forEach((id, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> && caps.get(id.toString()) != null) {
                ((ICapabilitySerializable<Object>) provider).deserializeNBT(caps.get(id.toString()));
            }
        });
    }
}
