/*
 * Grants class perks by subscribing one handler per Cobblemon event at normal priority. Each
 * handler checks the relevant entity for a "pelvimex.sub." tag through has, and on a match changes
 * the event's value, drops an item or raises a Pokémon's IVs. Random rolls go through chance or
 * ThreadLocalRandom directly. The only shared state is the immutable PERMANENT_STATS list, and no
 * handler fires until register has been called.
 */
package com.pelvimex.ui;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.berry.BerryYieldCalculationEvent;
import com.cobblemon.mod.common.api.events.entity.SpawnBucketChosenEvent;
import com.cobblemon.mod.common.api.events.farming.ApricornHarvestEvent;
import com.cobblemon.mod.common.api.events.pokemon.ExperienceGainedEvent;
import com.cobblemon.mod.common.api.events.pokemon.FossilRevivedEvent;
import com.cobblemon.mod.common.api.events.pokemon.HatchEggEvent;
import com.cobblemon.mod.common.api.events.pokemon.interaction.ExperienceCandyUseEvent;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.reactive.Observable;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Substream class perks, keyed off {@code pelvimex.sub.*} entity tags. Each
 * hooks a Cobblemon event at {@link Priority#NORMAL}. IVs only ever roll up
 * toward 31.
 */
final class ClassBonuses {

    /**
     * The six stats perfectIvs may raise; List.of is immutable, so perfectIvs copies candidates
     * into its own list before shuffling.
     */
    private static final List<Stat> PERMANENT_STATS = List.of(
            Stats.HP, Stats.ATTACK, Stats.DEFENCE,
            Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED);

    private ClassBonuses() {}

    static void register() {
        on(CobblemonEvents.BERRY_YIELD, ClassBonuses::berryYield);
        on(CobblemonEvents.APRICORN_HARVESTED, ClassBonuses::apricornHarvested);
        on(CobblemonEvents.EXPERIENCE_CANDY_USE_PRE, ClassBonuses::candyUsed);
        on(CobblemonEvents.SPAWN_BUCKET_CHOSEN, ClassBonuses::spawnBucketChosen);
        on(CobblemonEvents.FOSSIL_REVIVED, ClassBonuses::fossilRevived);
        on(CobblemonEvents.HATCH_EGG_POST, ClassBonuses::eggHatched);
        on(CobblemonEvents.EXPERIENCE_GAINED_EVENT_PRE, ClassBonuses::experienceGained);
    }

    /**
     * Gives every handler the same NORMAL priority so the call sites in register stay one line
     * each.
     */
    private static <T> void on(Observable<T> observable, Consumer<T> handler) {
        observable.subscribe(Priority.NORMAL, handler);
    }

    /**
     * A null entity never qualifies. The tag checked is "pelvimex.sub." plus the suffix, e.g.
     * "pelvimex.sub.agronomist".
     */
    private static boolean has(Entity entity, String sub) {
        return entity != null && entity.getTags().contains("pelvimex.sub." + sub);
    }

    /**
     * nextDouble is in [0,1), so chance(0) is never true, chance(1) always, and chance(0.25) about
     * one call in four.
     */
    private static boolean chance(double probability) {
        return ThreadLocalRandom.current().nextDouble() < probability;
    }

    private static void berryYield(BerryYieldCalculationEvent event) {
        if (has(event.getPlacer(), "agronomist") && chance(0.25))
            event.setYield(event.getYield() + 1);
    }

    private static void apricornHarvested(ApricornHarvestEvent event) {
        // Adds an extra apricorn dropped at the harvest position rather than changing the harvest
        // itself.
        if (has(event.getPlayer(), "agronomist") && chance(0.25))
            Block.popResource(event.getWorld(), event.getPos(),
                    new ItemStack(event.getApricorn().item()));
    }

    private static void candyUsed(ExperienceCandyUseEvent.Pre event) {
        // Yield is scaled then rounded, e.g. 100 becomes 115 and 10 becomes 11.5, rounded to 12.
        if (has(event.getPlayer(), "researcher"))
            event.setExperienceYield(Math.round(event.getExperienceYield() * 1.15F));
    }

    // Relic hunters: when a non-rare bucket was chosen, sometimes switch to a
    // rare bucket picked by its weight among the rare ones.
    private static void spawnBucketChosen(SpawnBucketChosenEvent event) {
        // Only spawns caused by a server player with the relic_hunter tag are considered.
        if (!(event.getSpawnCause().getEntity() instanceof ServerPlayer player)
                || !has(player, "relic_hunter"))
            return;
        Map<String, Float> weights = event.getBucketWeights();
        double total = 0, rare = 0;
        for (Map.Entry<String, Float> entry : weights.entrySet()) {
            total += entry.getValue();
            if (isRare(entry.getKey())) rare += entry.getValue();
        }
        // Nothing to do when no weight is rare, when every weight is rare, or when a rare bucket
        // was already chosen.
        if (rare <= 0 || rare >= total || isRare(event.getBucket())) return;
        double rareShare = rare / total;
        // The switch odds are 0.1 × share / (1 − share), so across non-rare choices they add 0.1 ×
        // share to the rare rate; with total 100 and rare 5 the share is 0.05 and the odds about
        // 0.0053.
        if (!chance(0.1 * rareShare / (1 - rareShare))) return;
        // Weighted pick among rare buckets in map iteration order, e.g. rare weights 2 and 3 with
        // pick 2.5 leave 0.5 then −2.5, choosing the second.
        double pick = ThreadLocalRandom.current().nextDouble() * rare;
        for (Map.Entry<String, Float> entry : weights.entrySet()) {
            if (!isRare(entry.getKey())) continue;
            pick -= entry.getValue();
            if (pick <= 0) {
                event.setBucket(entry.getKey());
                return;
            }
        }
    }

    /**
     * A substring test, so any bucket key containing "rare" anywhere counts.
     */
    private static boolean isRare(String bucket) {
        return bucket.contains("rare");
    }

    private static void fossilRevived(FossilRevivedEvent event) {
        if (has(event.getPlayer(), "paleontologist"))
            perfectIvs(event.getPokemon(), 3);
    }

    private static void eggHatched(HatchEggEvent.Post event) {
        if (has(event.getPlayer(), "engineer"))
            perfectIvs(event.getPokemon(), 1);
    }

    /** Perfect {@code count} random below-31 permanent stats; never lowers. */
    private static void perfectIvs(Pokemon pokemon, int count) {
        // Collects stats whose IV is missing or below 31, so the count goes to stats that will
        // actually change.
        List<Stat> open = new ArrayList<>();
        for (Stat stat : PERMANENT_STATS) {
            Integer iv = pokemon.getIvs().get(stat);
            if (iv == null || iv < 31) open.add(stat);
        }
        Collections.shuffle(open);
        // With fewer open stats than count, all open ones become 31; with none, nothing changes.
        for (Stat stat : open.subList(0, Math.min(count, open.size())))
            pokemon.setIV(stat, 31);
    }

    // King class: Wooloo and Dubwool gain 50% more experience.
    private static void experienceGained(ExperienceGainedEvent.Pre event) {
        Pokemon pokemon = event.getPokemon();
        // Wild Pokémon may have no owner player, and has then returns false.
        if (!has(pokemon.getOwnerPlayer(), "king")) return;
        String species = pokemon.getSpecies().getName().toLowerCase();
        // Species names are compared in lower case; 40 experience becomes 60.
        if (species.equals("wooloo") || species.equals("dubwool"))
            event.setExperience(Math.round(event.getExperience() * 1.5F));
    }
}
