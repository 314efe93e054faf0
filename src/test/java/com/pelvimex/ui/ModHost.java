package com.pelvimex.ui;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Loads the mod once per JVM, as the host does: Cobblemon's observables are static, so a second
 * PelvimexUi would subscribe every perk twice.
 */
public final class ModHost {

    private static boolean started;

    private ModHost() {}

    public static synchronized void start() {
        if (started) return;
        started = true;
        // SpawnBonus reads this once when it loads, so it must be set before the mod is built.
        System.setProperty("pelvimex.forceOdds", "true");
        IEventBus modBus = BusBuilder.builder().build();
        new PelvimexUi(modBus);
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runEnqueuedWork();
    }
}
