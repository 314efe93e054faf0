// Stand-in for Cobblemon's BerryYieldCalculationEvent: how many berries a tree yields, which handlers may change.
package com.cobblemon.mod.common.api.events.berry;

import net.minecraft.world.entity.Entity;

public class BerryYieldCalculationEvent {
    private final Entity placer;
    private int yield;

    public BerryYieldCalculationEvent(Entity placer, int yield) {
        this.placer = placer;
        this.yield = yield;
    }

    /** Who planted the tree, or null. */
    public Entity getPlacer() {
        return placer;
    }

    public int getYield() {
        return yield;
    }

    public void setYield(int yield) {
        this.yield = yield;
    }
}
