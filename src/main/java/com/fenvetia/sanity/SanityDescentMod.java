/*
 * Constructed once by the loader as the mod's entry point, it connects three deferred registers
 * (items, sounds and the entity type declared here) and this instance to the mod event bus, and
 * puts two handler objects on the game-wide Forge bus. The mod bus then calls back into this
 * instance twice: once to register the ISanity capability type, and once to supply The Hollow's
 * attributes. That second call reads THE_HOLLOW, so the entity register must already be filled.
 */
package com.fenvetia.sanity;

import com.fenvetia.sanity.common.capability.ISanity;
import com.fenvetia.sanity.common.capability.SanityCapability;
import com.fenvetia.sanity.common.entity.TheHollowEntity;
import com.fenvetia.sanity.common.event.SanityEventHandler;
import com.fenvetia.sanity.common.item.ModItems;
import com.fenvetia.sanity.core.ModSounds;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod("sanitydescent")
public class SanityDescentMod {

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "sanitydescent");

    /**
     * A supplier, so the type is built only when the entity registry fills, and get() before then
     * fails. The hitbox is 0.6 wide and 1.8 tall.
     */
    public static final RegistryObject<EntityType<TheHollowEntity>> THE_HOLLOW =
            ENTITIES.register("the_hollow", () -> EntityType.Builder.m_20704_(TheHollowEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f).m_20712_("the_hollow"));

    public SanityDescentMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.ITEMS.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ENTITIES.register(modBus);
        // Registering the instance rather than the class is what lets the two non-static
        // @SubscribeEvent methods below receive mod-bus events.
        modBus.register(this);

        MinecraftForge.EVENT_BUS.register(new SanityEventHandler());
        MinecraftForge.EVENT_BUS.register(new SanityCapability.EventHandler());
    }

    @SubscribeEvent
    public void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(ISanity.class);
    }

    @SubscribeEvent
    public void onEntityAttributes(EntityAttributeCreationEvent event) {
        event.put(THE_HOLLOW.get(), TheHollowEntity.createAttributes().m_22265_());
    }
}
