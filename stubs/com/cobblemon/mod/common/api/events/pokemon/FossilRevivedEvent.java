// Stand-in for Cobblemon's FossilRevivedEvent: a player revived a fossil into a Pokémon.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.server.level.ServerPlayer;

public record FossilRevivedEvent(Pokemon getPokemon, ServerPlayer getPlayer) {
}
