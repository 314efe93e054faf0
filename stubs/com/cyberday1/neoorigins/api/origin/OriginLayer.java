// Stand-in for NeoOrigins' OriginLayer: a layer the player picks one origin on, with the origins it offers.
package com.cyberday1.neoorigins.api.origin;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public record OriginLayer(ResourceLocation id, int order, boolean hidden, List<ConditionedOrigin> origins) {

    /** An offered origin; with a requirement, it is offered only once {@code requiredOrigin} is chosen on {@code requiredLayer}. */
    public record ConditionedOrigin(ResourceLocation origin, ResourceLocation requiredLayer, ResourceLocation requiredOrigin) {

        public ConditionedOrigin(ResourceLocation origin) {
            this(origin, null, null);
        }

        /** {@code choices}: layer to chosen origin. */
        public boolean isAvailable(Map<ResourceLocation, ResourceLocation> choices) {
            return requiredLayer == null || requiredOrigin.equals(choices.get(requiredLayer));
        }
    }
}
