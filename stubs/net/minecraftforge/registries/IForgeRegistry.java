// Stands in for Forge's IForgeRegistry: entries by id, in the order they were registered.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceKey<V>, V> entries = new LinkedHashMap<>();

    void register(ResourceLocation key, V value) {
        this.entries.put(new ResourceKey<>(key), value);
    }

    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        return this.entries.entrySet();
    }

    public ResourceLocation getKey(V value) {
        return this.entries.entrySet().stream().filter(entry -> entry.getValue() == value).map(entry -> entry.getKey().m_135782_()).findFirst().orElse(null);
    }

    public V getValue(ResourceLocation key) {
        return this.entries.entrySet().stream().filter(entry -> entry.getKey().m_135782_().equals(key)).map(Map.Entry::getValue).findFirst().orElse(null);
    }
}
