// Stand-in for Minecraft 1.20.1's CompoundTag: named values; a missing key reads 0 or false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public void put(String key, Object tag) {
        tags.put(key, tag);
    }

    public Object get(String key) {
        return tags.get(key);
    }

    public void m_128350_(String key, float value) {
        tags.put(key, value);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, value);
    }

    public float m_128457_(String key) {
        // A value stored under another number type reads as 0 here, whereas Minecraft converts any
        // numeric tag.
        return tags.get(key) instanceof Float value ? value : 0f;
    }

    public int m_128451_(String key) {
        return tags.get(key) instanceof Integer value ? value : 0;
    }

    public boolean m_128471_(String key) {
        return tags.get(key) instanceof Boolean value && value;
    }
}
