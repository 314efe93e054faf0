// Stand-in for Cobblemon's CobblemonEvents: the event streams the mod hooks.
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.berry.BerryYieldCalculationEvent;
import com.cobblemon.mod.common.api.events.entity.SpawnBucketChosenEvent;
import com.cobblemon.mod.common.api.events.entity.SpawnEvent;
import com.cobblemon.mod.common.api.events.farming.ApricornHarvestEvent;
import com.cobblemon.mod.common.api.events.pokemon.ExperienceGainedEvent;
import com.cobblemon.mod.common.api.events.pokemon.FossilRevivedEvent;
import com.cobblemon.mod.common.api.events.pokemon.HatchEggEvent;
import com.cobblemon.mod.common.api.events.pokemon.interaction.ExperienceCandyUseEvent;
import com.cobblemon.mod.common.api.reactive.Observable;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

/**
 * One static Observable per event kind, each created once at class load; handlers subscribed on a
 * field run each time an event is emitted on that field.
 */
public final class CobblemonEvents {
    public static final Observable<SpawnEvent<PokemonEntity>> POKEMON_ENTITY_SPAWN = new Observable<>();
    public static final Observable<BerryYieldCalculationEvent> BERRY_YIELD = new Observable<>();
    public static final Observable<ApricornHarvestEvent> APRICORN_HARVESTED = new Observable<>();
    public static final Observable<ExperienceCandyUseEvent.Pre> EXPERIENCE_CANDY_USE_PRE = new Observable<>();
    public static final Observable<SpawnBucketChosenEvent> SPAWN_BUCKET_CHOSEN = new Observable<>();
    public static final Observable<FossilRevivedEvent> FOSSIL_REVIVED = new Observable<>();
    public static final Observable<HatchEggEvent.Post> HATCH_EGG_POST = new Observable<>();
    public static final Observable<ExperienceGainedEvent.Pre> EXPERIENCE_GAINED_EVENT_PRE = new Observable<>();

    private CobblemonEvents() {}
}
