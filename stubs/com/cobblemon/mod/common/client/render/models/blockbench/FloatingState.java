// Stand-in for Cobblemon's FloatingState: a model's animation state outside an entity, with its aspects.
package com.cobblemon.mod.common.client.render.models.blockbench;

import java.util.Set;

public class FloatingState {
    private Set<String> currentAspects = Set.of();

    public void setCurrentAspects(Set<String> aspects) {
        currentAspects = aspects;
    }

    public Set<String> getCurrentAspects() {
        return currentAspects;
    }
}
