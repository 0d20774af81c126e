/*
 * Holds one player's sanity state and exposes it to Forge's capability lookup through one
 * LazyOptional that wraps this object. The nested handler attaches a fresh instance to each
 * Player. When a player is cloned after death, it copies sanity and the first-join tick to the new
 * instance and replays the death count so the deep-insanity flag is derived again. The state is
 * written to and read from a CompoundTag with four keys.
 */
package com.fenvetia.sanity.common.capability;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SanityCapability implements ISanity, ICapabilitySerializable<CompoundTag> {

    public static final Capability<ISanity> SANITY_CAP = CapabilityManager.get(new CapabilityToken<>() {
    });
    public static final ResourceLocation ID = new ResourceLocation("sanitydescent", "sanity");

    private float sanity = 100f;
    private int deathCount = 0;
    private boolean deepInsanityMode = false;
    /**
     * Stays -1 until setFirstJoinTick is called; the clone handler carries it over.
     */
    private int firstJoinTick = -1;

    /**
     * Created once, so repeated lookups share one optional that wraps this instance.
     */
    private final LazyOptional<ISanity> holder = LazyOptional.of(() -> this);

    @Override
    public float getSanity() {
        return sanity;
    }

    @Override
    public void setSanity(float value) {
        // Clamps into [0, 100], so 150 becomes 100 and -5 becomes 0.
        this.sanity = Math.max(0f, Math.min(100f, value));
    }

    @Override
    public void addSanity(float amount) {
        // Goes through setSanity so the clamp applies: at 98, adding 5 gives 100, not 103.
        setSanity(this.sanity + amount);
    }

    @Override
    public int getDeathCount() {
        return deathCount;
    }

    @Override
    public void incrementDeathCount() {
        deathCount++;
        // The third increment sets the flag. Nothing in this class clears it, so it stays true
        // through later increments.
        if (deathCount >= 3) {
            deepInsanityMode = true;
        }
    }

    @Override
    public boolean isDeepInsanity() {
        return deepInsanityMode;
    }

    @Override
    public int getFirstJoinTick() {
        return firstJoinTick;
    }

    @Override
    public void setFirstJoinTick(int tick) {
        this.firstJoinTick = tick;
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Returns the holder only when cap is SANITY_CAP and an empty optional otherwise; side is
        // ignored.
        return SANITY_CAP.orEmpty(cap, holder);
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("sanity", sanity);
        tag.m_128405_("deathCount", deathCount);
        tag.m_128379_("deepInsanity", deepInsanityMode);
        tag.m_128405_("firstJoinTick", firstJoinTick);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // Values are assigned directly, bypassing setSanity's clamp and the death-count threshold,
        // so the stored flag is taken as it stands.
        this.sanity = tag.m_128457_("sanity");
        this.deathCount = tag.m_128451_("deathCount");
        this.deepInsanityMode = tag.m_128471_("deepInsanity");
        this.firstJoinTick = tag.m_128451_("firstJoinTick");
    }

    public static LazyOptional<ISanity> get(Player player) {
        return player.getCapability(SANITY_CAP);
    }

    // Attach capability to players and carry it over on death
    public static class EventHandler {

        @SubscribeEvent
        public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
            // Only Player entities get the capability; other entities are left without it.
            if (event.getObject() instanceof Player) {
                event.addCapability(ID, new SanityCapability());
            }
        }

        @SubscribeEvent
        public void onPlayerClone(PlayerEvent.Clone event) {
            // Clones that are not caused by a death return early without copying.
            if (!event.isWasDeath())
                return;
            // The old player's capabilities must be revived before the lookup below, or it would
            // find nothing and no state would be copied.
            event.getOriginal().reviveCaps();
            event.getOriginal()
                    .getCapability(SANITY_CAP)
                    .ifPresent(oldSanity -> {
                        event.getEntity().getCapability(SANITY_CAP).ifPresent(newSanity -> {
                            newSanity.setSanity(oldSanity.getSanity());
                            // replay the old death count so deep insanity is restored as well
                            for (int i = 0; i < oldSanity.getDeathCount(); i++) {
                                // The new instance starts at a count of 0. With an old count of 4,
                                // the loop makes four calls, and the third one turns deep insanity
                                // on.
                                newSanity.incrementDeathCount();
                            }
                            newSanity.setFirstJoinTick(oldSanity.getFirstJoinTick());
                        });
                    });
            // Invalidated again once copying is done, pairing with the reviveCaps call above.
            event.getOriginal().invalidateCaps();
        }
    }
}
