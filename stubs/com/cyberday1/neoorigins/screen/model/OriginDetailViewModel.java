// Stand-in for NeoOrigins' OriginDetailViewModel: an origin's powers, name and description each, as the picker lists them.
package com.cyberday1.neoorigins.screen.model;

import com.cyberday1.neoorigins.api.origin.Origin;
import com.cyberday1.neoorigins.data.OriginDataManager;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public record OriginDetailViewModel(List<String> powerNames, List<String> powerDescs) {
    public static final OriginDetailViewModel EMPTY = new OriginDetailViewModel(List.of(), List.of());

    /** EMPTY for an unknown origin; {@code compact} is the caller's layout flag and lists the same powers. */
    public static OriginDetailViewModel compute(ResourceLocation originId, boolean compact) {
        Origin origin = OriginDataManager.INSTANCE.getOrigin(originId);
        if (origin == null) return EMPTY;
        return new OriginDetailViewModel(
                origin.powers().stream().map(p -> p.name().getString()).toList(),
                origin.powers().stream().map(p -> p.description().getString()).toList());
    }
}
