// Stand-in for Cobblemon's HatchEggEvent.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.server.level.ServerPlayer;

public class HatchEggEvent {

    /** After an egg hatched for a player. */
    public record Post(ServerPlayer getPlayer, Pokemon getPokemon) {
    }
}
