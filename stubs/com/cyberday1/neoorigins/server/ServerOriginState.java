// Stand-in for NeoOrigins' server side: the player's chosen origins, synced to the client on every change.
package com.cyberday1.neoorigins.server;

import com.cyberday1.neoorigins.api.origin.OriginLayer;
import com.cyberday1.neoorigins.client.ClientOriginState;
import com.cyberday1.neoorigins.data.LayerDataManager;
import com.cyberday1.neoorigins.data.OriginDataManager;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ServerOriginState {
    private static final Map<ResourceLocation, ResourceLocation> CHOSEN = new LinkedHashMap<>();

    private ServerOriginState() {}

    public static void choose(ResourceLocation layer, ResourceLocation origin) {
        CHOSEN.put(layer, origin);
        sync();
    }

    /** A new player: no origin chosen yet. */
    public static void reset() {
        CHOSEN.clear();
        sync();
    }

    /** Layer to chosen origin. */
    public static Map<ResourceLocation, ResourceLocation> chosen() {
        return Map.copyOf(CHOSEN);
    }

    private static void sync() {
        boolean hadAll = true;
        for (OriginLayer layer : LayerDataManager.INSTANCE.getSortedLayers()) {
            boolean offers = layer.origins().stream()
                    .anyMatch(o -> o.isAvailable(CHOSEN) && OriginDataManager.INSTANCE.hasOrigin(o.origin()));
            if (!layer.hidden() && offers && !CHOSEN.containsKey(layer.id())) hadAll = false;
        }
        ClientOriginState.sync(CHOSEN, hadAll);
    }
}
