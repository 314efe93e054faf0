// Stand-in for Cobblemon's model repository: species id to the name of the model the host loaded for it.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class VaryingModelRepository {
    public static final VaryingModelRepository INSTANCE = new VaryingModelRepository();

    private final Map<ResourceLocation, String> variations = new HashMap<>();

    public Map<ResourceLocation, String> getVariations() {
        return variations;
    }
}
