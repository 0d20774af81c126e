/*
 * A hostile monster whose strength follows the sanity of the nearest player within 32 blocks. When
 * that player's sanity is below 10 it enters phase 2: m_8119_ raises two attribute bases to 0.45
 * and 10.0, and m_6469_ halves the damage it receives. behaviorTimer, advanced once per m_8119_
 * call, times a random behavior every 100 calls and the m_8107_ check every 60. Most behaviors
 * also lower the player's sanity through SanityCapability.
 */
package com.fenvetia.sanity.common.entity;

import com.fenvetia.sanity.common.capability.SanityCapability;
import com.fenvetia.sanity.core.ModSounds;

import java.util.Random;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TheHollowEntity extends Monster {

    /**
     * Counts m_8119_ calls and is never reset, so the modulo checks fire at fixed intervals.
     */
    private int behaviorTimer = 0;
    /**
     * Holds 1 or 2 and keeps its last value when no player is found or the player has no sanity
     * capability; m_6469_ reads it.
     */
    private int phase = 1;
    /**
     * Static, so every instance draws from this one generator.
     */
    private static final Random RANDOM = new Random();

    public TheHollowEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_6842_(false);
        this.m_20225_(false);
    }

    /**
     * The second and third values, 0.25 and 6.0, match the phase 1 bases that m_8119_ writes, so a
     * phase 1 entity keeps its defaults.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        behaviorTimer++;

        // Phase, attributes and behaviors are only decided when the level's f_46443_ flag is
        // false.
        if (!m_9236_().f_46443_) {
            Player nearest = m_9236_().m_45930_(this, 32.0);
            if (nearest != null) {
                // Phase check
                SanityCapability.get(nearest).ifPresent(sanity -> {
                    // The comparison is strict: sanity 10 stays phase 1, while 9.9 gives phase 2.
                    phase = sanity.getSanity() < 10 ? 2 : 1;
                });

                // Phase 2 behavior
                if (phase == 2) {
                    // The bases are rewritten on every call, whether or not the phase changed.
                    this.m_21051_(Attributes.f_22279_).m_22100_(0.45);
                    this.m_21051_(Attributes.f_22281_).m_22100_(10.0);
                } else {
                    this.m_21051_(Attributes.f_22279_).m_22100_(0.25);
                    this.m_21051_(Attributes.f_22281_).m_22100_(6.0);
                }

                // Fires at timer values 100, 200 and so on, each time picking one of five
                // behaviors with equal chance, but only if a player was found on that call.
                if (behaviorTimer % 100 == 0) {
                    int behavior = RANDOM.nextInt(5);
                    switch (behavior) {
                        case 0 -> standStill();
                        case 1 -> teleportNearPlayer(nearest);
                        case 2 -> stareAtPlayer(nearest);
                        case 3 -> appearBehindPlayer(nearest);
                        case 4 -> vanish(nearest);
                    }
                }
            }
        }
    }

    private void standStill() {
        this.m_21573_().m_26573_();
        this.m_20256_(Vec3.f_82478_);
    }

    private void teleportNearPlayer(Player player) {
        // (nextDouble() - 0.5) * 8 lies in [-4, 4), so the target is up to 4 blocks from the
        // player on each horizontal axis, at the player's height.
        double x = player.m_20185_() + (RANDOM.nextDouble() - 0.5) * 8;
        double z = player.m_20189_() + (RANDOM.nextDouble() - 0.5) * 8;
        this.m_6021_(x, player.m_20186_(), z);
        this.m_9236_().m_5594_(null, this.m_20183_(),
                ModSounds.HOLLOW_TELEPORT.get(),
                SoundSource.HOSTILE, 1.0f, 1.0f);
        SanityCapability.get(player).ifPresent(s -> s.addSanity(-10f));
    }

    private void stareAtPlayer(Player player) {
        this.m_21563_().m_24960_(player, 30.0f, 30.0f);
        this.m_9236_().m_5594_(null, this.m_20183_(),
                ModSounds.HOLLOW_STARE.get(),
                SoundSource.HOSTILE, 0.8f, 1.0f);
    }

    private void appearBehindPlayer(Player player) {
        Vec3 look = player.m_20154_();
        // Moves 2 units against the player's look vector on x and z only. For example, a look of
        // (0, 0, 1) with the player at z = 10 gives z = 8.
        double x = player.m_20185_() - look.f_82479_ * 2;
        double z = player.m_20189_() - look.f_82481_ * 2;
        this.m_6021_(x, player.m_20186_(), z);
        this.m_9236_().m_5594_(null, this.m_20183_(),
                ModSounds.HOLLOW_APPEAR.get(),
                SoundSource.HOSTILE, 1.0f, 0.8f);
        SanityCapability.get(player).ifPresent(s -> s.addSanity(-15f));
    }

    private void vanish(Player player) {
        this.m_6842_(true);
        SanityCapability.get(player).ifPresent(s -> s.addSanity(-5f));
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Undoes vanish at the next timer multiple of 60, so a vanish at 100 lasts until 120, and
        // one at 200 until 240.
        if (this.m_20145_() && behaviorTimer % 60 == 0) {
            this.m_6842_(false);
        }
    }

    @Override
    protected boolean m_8028_() {
        return true;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage is halved before the parent handles it, so a hit of 8 becomes 4.
        if (phase == 2)
            amount *= 0.5f;
        return super.m_6469_(source, amount);
    }
}
