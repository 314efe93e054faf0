// Stand-in for Create's GogglesItem: who counts as wearing engineer's goggles.
package com.simibubi.create.content.equipment.goggles;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.world.entity.player.Player;

public class GogglesItem {
    private static final List<Predicate<Player>> IS_WEARING = new CopyOnWriteArrayList<>();

    public static void addIsWearingPredicate(Predicate<Player> predicate) {
        IS_WEARING.add(predicate);
    }

    /** True when any registered predicate holds (the goggles item itself is not worn in this stand-in). */
    public static boolean isWearingGoggles(Player player) {
        return IS_WEARING.stream().anyMatch(p -> p.test(player));
    }
}
