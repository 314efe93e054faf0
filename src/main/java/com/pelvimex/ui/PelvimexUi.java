package com.pelvimex.ui;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(PelvimexUi.MOD_ID)
public class PelvimexUi {
    public static final String MOD_ID = "pelvimex_ui";

    /**
     * The Cobblemon hooks subscribe directly; only the goggles need the mod bus.
     */
    public PelvimexUi(IEventBus modBus) {
        // Substream perks on Cobblemon events.
        SpawnBonus.register();
        ClassBonuses.register();
        // Spark team goggles register during common setup on the mod bus.
        SparkGoggles.register(modBus);
    }
}
