// Stand-in for NeoOrigins' OriginDataManager: the origins loaded from data packs, by id.
package com.cyberday1.neoorigins.data;

import com.cyberday1.neoorigins.api.origin.Origin;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class OriginDataManager {
    public static final OriginDataManager INSTANCE = new OriginDataManager();

    private final Map<ResourceLocation, Origin> origins = new HashMap<>();

    /** What loading an origin from a data pack does. */
    public void load(ResourceLocation id, Origin origin) {
        origins.put(id, origin);
    }

    /** Null when no such origin was loaded. */
    public Origin getOrigin(ResourceLocation id) {
        return origins.get(id);
    }

    public boolean hasOrigin(ResourceLocation id) {
        return origins.containsKey(id);
    }
}
