// Stand-in for Minecraft's Registry: the ids and values registered with it.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> values = new HashMap<>();

    public static <T> T register(Registry<T> registry, ResourceLocation id, T value) {
        registry.values.put(id, value);
        return value;
    }

    public Optional<T> getOptional(ResourceLocation id) {
        return Optional.ofNullable(values.get(id));
    }
}
