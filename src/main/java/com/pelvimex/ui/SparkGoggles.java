package com.pelvimex.ui;

import com.simibubi.create.content.equipment.goggles.GogglesItem;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Players on the Spark scoreboard team count as wearing Create's goggles.
 * Registers the wear predicate with Create's {@code GogglesItem} during
 * common setup.
 */
final class SparkGoggles {

    private static final String SPARK_TEAM = "pelvimex_spark";

    private SparkGoggles() {}

    static void register(IEventBus modBus) {
        // enqueueWork runs the registration on the main thread, since common setup listeners may
        // run in parallel.
        modBus.addListener((FMLCommonSetupEvent event) ->
                event.enqueueWork(() -> GogglesItem.addIsWearingPredicate(SparkGoggles::isSpark)));
    }

    private static boolean isSpark(Player player) {
        // A player with no team is never treated as wearing goggles.
        return player.getTeam() != null && SPARK_TEAM.equals(player.getTeam().getName());
    }
}
