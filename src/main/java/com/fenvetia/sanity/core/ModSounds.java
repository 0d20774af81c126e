/*
 * Declares the mod's sound events for deferred registration under the "sanitydescent" namespace:
 * each field passes its id to reg, which adds a supplier to the one shared SOUNDS register. The
 * suppliers build a SoundEvent only when the register runs them, so the RegistryObject fields hold
 * usable values only after registration, not at class load. The ids are grouped by theme, most as
 * numbered series under one prefix.
 */
package com.fenvetia.sanity.core;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSounds {

    /**
     * Must stay above every reg call: static fields initialise in textual order, so a reg call
     * placed before this line would meet a null SOUNDS and fail class initialisation.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "sanitydescent");

    // === WHISPERS ===
    public static final RegistryObject<SoundEvent> WHISPER_1 = reg("whisper_1");
    /**
     * Each numbered id is a separate entry, so adding say whisper_11 needs its own field, as
     * nothing here derives the series from a count.
     */
    public static final RegistryObject<SoundEvent> WHISPER_2 = reg("whisper_2");
    public static final RegistryObject<SoundEvent> WHISPER_3 = reg("whisper_3");
    public static final RegistryObject<SoundEvent> WHISPER_4 = reg("whisper_4");
    public static final RegistryObject<SoundEvent> WHISPER_5 = reg("whisper_5");
    public static final RegistryObject<SoundEvent> WHISPER_6 = reg("whisper_6");
    public static final RegistryObject<SoundEvent> WHISPER_7 = reg("whisper_7");
    public static final RegistryObject<SoundEvent> WHISPER_8 = reg("whisper_8");
    public static final RegistryObject<SoundEvent> WHISPER_9 = reg("whisper_9");
    public static final RegistryObject<SoundEvent> WHISPER_10 = reg("whisper_10");

    // === SCREAMS ===
    public static final RegistryObject<SoundEvent> SCREAM_1 = reg("scream_1");
    public static final RegistryObject<SoundEvent> SCREAM_2 = reg("scream_2");
    public static final RegistryObject<SoundEvent> SCREAM_3 = reg("scream_3");
    public static final RegistryObject<SoundEvent> SCREAM_4 = reg("scream_4");
    public static final RegistryObject<SoundEvent> SCREAM_5 = reg("scream_5");

    // === GLITCH/STATIC ===
    public static final RegistryObject<SoundEvent> GLITCH_1 = reg("glitch_1");
    public static final RegistryObject<SoundEvent> GLITCH_2 = reg("glitch_2");
    public static final RegistryObject<SoundEvent> GLITCH_3 = reg("glitch_3");
    public static final RegistryObject<SoundEvent> GLITCH_4 = reg("glitch_4");
    public static final RegistryObject<SoundEvent> GLITCH_5 = reg("glitch_5");

    // === AMBIENT DREAD ===
    public static final RegistryObject<SoundEvent> AMBIENT_1 = reg("ambient_1");
    public static final RegistryObject<SoundEvent> AMBIENT_2 = reg("ambient_2");
    public static final RegistryObject<SoundEvent> AMBIENT_3 = reg("ambient_3");
    public static final RegistryObject<SoundEvent> AMBIENT_4 = reg("ambient_4");
    public static final RegistryObject<SoundEvent> AMBIENT_5 = reg("ambient_5");

    // === PLAYER PANIC ===
    public static final RegistryObject<SoundEvent> BREATH_1 = reg("breath_1");
    public static final RegistryObject<SoundEvent> BREATH_2 = reg("breath_2");
    public static final RegistryObject<SoundEvent> BREATH_3 = reg("breath_3");
    public static final RegistryObject<SoundEvent> BREATH_4 = reg("breath_4");
    public static final RegistryObject<SoundEvent> BREATH_5 = reg("breath_5");

    // === HOLLOW ===
    public static final RegistryObject<SoundEvent> HOLLOW_APPEAR = reg("hollow_appear");
    public static final RegistryObject<SoundEvent> HOLLOW_STARE = reg("hollow_stare");
    public static final RegistryObject<SoundEvent> HOLLOW_ATTACK = reg("hollow_attack");
    public static final RegistryObject<SoundEvent> HOLLOW_TELEPORT = reg("hollow_teleport");
    public static final RegistryObject<SoundEvent> HOLLOW_FINAL = reg("hollow_final");

    // === SPECIAL EVENTS ===
    public static final RegistryObject<SoundEvent> FOOTSTEPS = reg("footsteps");
    /**
     * Names must be unique within SOUNDS, since Forge rejects a second registration of the same
     * name on one DeferredRegister.
     */
    public static final RegistryObject<SoundEvent> FAKE_TNT = reg("fake_tnt");
    public static final RegistryObject<SoundEvent> SILENCE = reg("silence");

    /**
     * Uses the same namespace as SOUNDS and the same name for both the registry id and the
     * SoundEvent location, so "fake_tnt" gives sanitydescent:fake_tnt for both; editing one
     * namespace string alone makes them disagree.
     */
    private static RegistryObject<SoundEvent> reg(String name) {
        // The lambda captures name and runs later, so no SoundEvent exists while this class loads.
        return SOUNDS.register(name,
                () -> SoundEvent.m_262824_(
                        new ResourceLocation("sanitydescent", name)));
    }
}
