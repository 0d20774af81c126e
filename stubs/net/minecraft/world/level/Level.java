// Stand-in for Minecraft 1.20.1's Level: time, weather, light, entities and sounds (recorded); each tick moves time on and ticks every entity.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public final boolean f_46443_;
    public long gameTime;
    public long dayTime;
    public boolean thundering;
    public boolean peaceful;
    public int blockLight = 15;
    public int skyLight = 15;
    public final List<Entity> entities = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean clientSide) {
        f_46443_ = clientSide;
    }

    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity entity : List.copyOf(entities)) {
            entity.checkDespawn();
            if (entities.contains(entity)) entity.m_8119_();
        }
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public boolean m_46470_() {
        return thundering;
    }

    public int m_45517_(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.SKY ? skyLight : blockLight;
    }

    public List<Player> m_6907_() {
        return m_45976_(Player.class, null);
    }

    // every entity of the class, within the box when one is given
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(e -> box == null || e.m_20191_().intersects(box)).toList();
    }

    /**
     * A negative distance finds no player here, while Minecraft treats it as no limit.
     */
    public Player m_45930_(Entity from, double distance) {
        return m_6907_().stream().filter(p -> p.m_20270_(from) <= distance)
                .min(Comparator.comparingDouble(p -> p.m_20270_(from))).orElse(null);
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    /**
     * Both sound methods only record the sound, unlike Minecraft, which plays or sends it;
     * position, source, volume and pitch are ignored.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
                        float pitch, boolean distanceDelay) {
        sounds.add(sound);
    }
}
