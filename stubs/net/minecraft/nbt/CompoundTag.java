// Stands in for the game's CompoundTag: named strings and numbers, written out as SNBT.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class CompoundTag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public void m_128359_(String key, String value) {
        this.tags.put(key, Objects.requireNonNull(value, "Null string not allowed"));
    }

    public String m_128461_(String key) {
        return this.tags.get(key) instanceof String value ? value : "";
    }

    public void m_128405_(String key, int value) {
        this.tags.put(key, value);
    }

    public int m_128451_(String key) {
        return this.tags.get(key) instanceof Number value ? value.intValue() : 0;
    }

    public void m_128344_(String key, byte value) {
        this.tags.put(key, value);
    }

    public byte m_128445_(String key) {
        return this.tags.get(key) instanceof Number value ? value.byteValue() : 0;
    }

    public void m_128379_(String key, boolean value) {
        this.m_128344_(key, (byte) (value ? 1 : 0));
    }

    public boolean m_128471_(String key) {
        return this.m_128445_(key) != 0;
    }

    public boolean m_128441_(String key) {
        return this.tags.containsKey(key);
    }

    @Override
    public String toString() {
        // Strings always get double quotes here; the game's SNBT writer puts single quotes around
        // a string that holds a double quote, and quotes keys that need it.
        return this.tags.entrySet().stream().map(tag -> tag.getKey() + ":" + (tag.getValue() instanceof String value
                ? "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
                : tag.getValue() + (tag.getValue() instanceof Byte ? "b" : ""))).collect(Collectors.joining(",", "{", "}"));
    }
}
