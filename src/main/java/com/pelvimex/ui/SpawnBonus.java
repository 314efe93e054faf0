package com.pelvimex.ui;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;

/**
 * Substream-driven spawn bonuses. Watches every spawned Pokémon on the server
 * and, while a player whose {@code pelvimex.sub.*} tag warrants it is within
 * {@value #RANGE} blocks, rolls for shiny or alpha.
 *
 * <p>Shiny odds are the boost over {@value #SHINY_ODDS}; alpha odds are the
 * boost times {@value #ALPHA_RATE}. Multiple qualifying players stack
 * additively. {@code -Dpelvimex.forceOdds=true} makes matching players always
 * roll.
 */
final class SpawnBonus {

    private static final double RANGE = 48.0;

    private static final double SHINY_ODDS = 8192.0;

    private static final double ALPHA_RATE = 0.003;

    /**
     * Read once when the class loads. Changing the property later has no effect.
     */
    private static final boolean FORCE_ODDS = Boolean.getBoolean("pelvimex.forceOdds");

    private SpawnBonus() {}

    static void register() {
        CobblemonEvents.POKEMON_ENTITY_SPAWN.subscribe(Priority.NORMAL,
                event -> apply(event.getEntity()));
    }

    private static void apply(PokemonEntity entity) {
        // Only server-side spawns are rolled.
        if (!(entity.level() instanceof ServerLevel level)) return;
        Pokemon pokemon = entity.getPokemon();
        double shinyBoost = 0;
        double alphaBoost = 0;
        for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class,
                new AABB(entity.blockPosition()).inflate(RANGE))) {
            // Each tag adds 0.05 per player; tracker adds to both boosts. E.g. two relic hunters
            // nearby give a shiny boost of 0.1.
            if (player.getTags().contains("pelvimex.sub.relic_hunter")) shinyBoost += 0.05;
            if (player.getTags().contains("pelvimex.sub.researcher")) shinyBoost += 0.05;
            if (player.getTags().contains("pelvimex.sub.paleontologist")) alphaBoost += 0.05;
            if (player.getTags().contains("pelvimex.sub.duelist")) alphaBoost += 0.05;
            if (player.getTags().contains("pelvimex.sub.tracker")) {
                shinyBoost += 0.05;
                alphaBoost += 0.05;
            }
        }
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // A boost of 0.05 gives a shiny chance of 0.05/8192, about 1 in 163,840.
        if (shinyBoost > 0
                && (FORCE_ODDS || random.nextDouble() < shinyBoost / SHINY_ODDS))
            pokemon.setShiny(true);
        // A boost of 0.05 gives an alpha chance of 0.00015, about 1 in 6,667.
        if (alphaBoost > 0
                && (FORCE_ODDS || random.nextDouble() < alphaBoost * ALPHA_RATE))
            pokemon.setAlpha(true);
    }
}
