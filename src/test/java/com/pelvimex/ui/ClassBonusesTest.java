/*
 * Tests the class perks that the mod, loaded once through ModHost, adds to Cobblemon events. Each
 * test tags a player as "pelvimex.sub.<class>", builds an event, emits it on the static
 * CobblemonEvents observables, and then reads the yield, bucket, experience or IVs back from the
 * event or the Pokémon. Random perks run TRIES times, and the counts are checked against wide
 * bounds around their expected value. The last test checks that other classes, null players and
 * other species leave every event as it was.
 */
package com.pelvimex.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.apricorn.Apricorn;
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
import com.cobblemon.mod.common.api.spawning.SpawnCause;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClassBonusesTest {

    /**
     * The run count for the statistical tests. At 2000 runs, a 25% chance has a spread of about
     * 19, so a window of ±100 around 500 almost never fails by chance.
     */
    private static final int TRIES = 2000;

    @BeforeAll
    static void load() {
        // Handlers must be on the static observables before any event is emitted. start returns at
        // once after its first call, so other test classes can call it too.
        ModHost.start();
    }

    /**
     * The class is given only by this tag. No origin is chosen for the player.
     */
    private static ServerPlayer player(String sub) {
        ServerPlayer player = new ServerPlayer(new ServerLevel());
        player.getTags().add("pelvimex.sub." + sub);
        return player;
    }

    /**
     * The species id is the lowercased name in the cobblemon namespace, so "Wooloo" gives
     * cobblemon:wooloo. The owner may be null for an unowned Pokémon.
     */
    private static Pokemon pokemon(String name, ServerPlayer owner) {
        return new Pokemon(new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", name.toLowerCase()),
                name, List.of()), owner);
    }

    /** Attack, defences at 7, speed not rolled yet: five open stats; HP is already 31. */
    private static Pokemon fossil() {
        Pokemon fossil = pokemon("Aerodactyl", null);
        fossil.setIV(Stats.HP, 31);
        for (Stats stat : List.of(Stats.ATTACK, Stats.DEFENCE, Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE))
            fossil.setIV(stat, 7);
        return fossil;
    }

    /**
     * Emits with the player as the spawn cause and returns the bucket that the event holds after
     * every handler has run. That bucket may differ from chosen.
     */
    private static String bucket(ServerPlayer player, Map<String, Float> weights, String chosen) {
        SpawnBucketChosenEvent event = new SpawnBucketChosenEvent(new SpawnCause(player), weights, chosen);
        CobblemonEvents.SPAWN_BUCKET_CHOSEN.emit(event);
        return event.getBucket();
    }

    @Test
    void agronomistGetsAnExtraBerryAndApricornAQuarterOfTheTime() {
        ServerPlayer agronomist = player("agronomist");
        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(3, 70, -2);
        Apricorn apricorn = new Apricorn(new Item());
        int extraBerries = 0;
        for (int i = 0; i < TRIES; i++) {
            // The base yield is 3, so one extra berry gives 4.
            BerryYieldCalculationEvent berry = new BerryYieldCalculationEvent(agronomist, 3);
            CobblemonEvents.BERRY_YIELD.emit(berry);
            // Any other value would mean the perk added more than one berry or took berries away.
            assertTrue(berry.getYield() == 3 || berry.getYield() == 4);
            if (berry.getYield() == 4) extraBerries++;
            // An extra apricorn appears as an item entity at pos. These drops are counted once,
            // after the loop.
            CobblemonEvents.APRICORN_HARVESTED.emit(new ApricornHarvestEvent(agronomist, apricorn, level, pos));
        }
        // AABB(pos) is the one-block box of pos, which holds every drop from the 2000 harvests.
        List<ItemEntity> drops = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos));
        drops.forEach(drop -> assertEquals(apricorn.item(), drop.getItem().getItem()));
        // 500 expected of 2000; the bounds are over 5 standard deviations away.
        assertTrue(extraBerries > 400 && extraBerries < 600, "berries " + extraBerries);
        assertTrue(drops.size() > 400 && drops.size() < 600, "apricorns " + drops.size());
    }

    @Test
    void researcherCandyGivesFifteenPercentMoreRounded() {
        // Each pair is {base, expected}. 100 × 1.15 = 115, while 10 × 1.15 = 11.5 is expected as
        // 12, so a half rounds up, where truncation would give 11.
        for (int[] yield : new int[][] {{100, 115}, {10, 12}}) {
            ExperienceCandyUseEvent.Pre candy = new ExperienceCandyUseEvent.Pre(player("researcher"), yield[0]);
            CobblemonEvents.EXPERIENCE_CANDY_USE_PRE.emit(candy);
            assertEquals(yield[1], candy.getExperienceYield());
        }
    }

    @Test
    void relicHunterSometimesSwitchesToARareBucketByWeight() {
        // A rare share of 0.8 switches 0.1 * 0.8 / 0.2 = 40% of common picks: 28% to rare, 4% to ultra-rare.
        Map<String, Float> weights = Map.of("common", 2F, "rare", 7F, "ultra-rare", 1F);
        ServerPlayer hunter = player("relic_hunter");
        Map<String, Integer> seen = new HashMap<>();
        // Tallies each bucket returned over TRIES spawns that all start as "common".
        for (int i = 0; i < TRIES; i++) seen.merge(bucket(hunter, weights, "common"), 1, Integer::sum);
        int common = seen.getOrDefault("common", 0), ultra = seen.getOrDefault("ultra-rare", 0);
        // The three buckets together account for every spawn, so no other bucket name is produced.
        assertEquals(TRIES, common + seen.getOrDefault("rare", 0) + ultra);
        // With 40% switched, 60% stay common, about 1200 of 2000. The spread is about 22, so 1100
        // to 1300 is roughly 4.5 spreads either way.
        assertTrue(common > 1100 && common < 1300, "kept " + common);
        // Rare weight 7 against ultra-rare weight 1 predicts about 560 rare and 80 ultra-rare.
        // Requiring rare to exceed three times ultra-rare leaves a wide margin.
        assertTrue(ultra > 0 && seen.get("rare") > 3 * ultra, seen.toString());
    }

    @Test
    void relicHunterKeepsBucketWithoutRareWeightAllRareOrARareChosen() {
        ServerPlayer hunter = player("relic_hunter");
        // Each case runs 200 times, so a switch at any rate near the 40% above would almost surely
        // show up.
        for (int i = 0; i < 200; i++) {
            // No rare bucket is weighted, so there is nothing to switch to.
            assertEquals("common", bucket(hunter, Map.of("common", 9F, "uncommon", 1F), "common"));
            // Common has weight 0 here, which is the "all rare" case of the test name.
            assertEquals("common", bucket(hunter, Map.of("common", 0F, "rare", 1F), "common"));
            // A chosen ultra-rare bucket must be kept as it is.
            assertEquals("ultra-rare", bucket(hunter, Map.of("common", 1F, "ultra-rare", 9F), "ultra-rare"));
        }
    }

    @Test
    void paleontologistsFossilGetsThreeRandomOpenStatsPerfect() {
        Set<Stat> raised = new HashSet<>();
        for (int i = 0; i < 50; i++) {
            Pokemon fossil = fossil();
            // Copied before the event, because the handler changes the IVs on the same Pokémon.
            Map<Stat, Integer> before = Map.copyOf(fossil.getIvs());
            CobblemonEvents.FOSSIL_REVIVED.emit(new FossilRevivedEvent(fossil, player("paleontologist")));
            int perfected = 0;
            for (Stats stat : Stats.values()) {
                Integer iv = fossil.getIvs().get(stat);
                // HP starts at 31 and is excluded here, so it goes to the else branch and must be
                // unchanged. Speed has no IV yet: null equals null only if the perk left it unset.
                if (iv != null && iv == 31 && stat != Stats.HP) {
                    perfected++;
                    raised.add(stat);
                } else {
                    assertEquals(before.get(stat), iv, stat.name());
                }
            }
            // Exactly three of the five open stats per fossil. Missing any one stat in all 50 runs
            // has odds of (2/5)^50.
            assertEquals(3, perfected);
        }
        assertEquals(5, raised.size(), raised.toString());
    }

    @Test
    void engineersEggGetsOnePerfectStat() {
        Pokemon egg = pokemon("Togepi", null);
        // With every IV at 0, the perk's stat is the only one that can read 31.
        for (Stats stat : Stats.values()) egg.setIV(stat, 0);
        CobblemonEvents.HATCH_EGG_POST.emit(new HatchEggEvent.Post(player("engineer"), egg));
        // One stat raised to 31, and the five others still at 0.
        assertEquals(1, egg.getIvs().values().stream().filter(iv -> iv == 31).count());
        assertEquals(5, egg.getIvs().values().stream().filter(iv -> iv == 0).count());
    }

    @Test
    void perfectIvsStopAtTheOpenStats() {
        Pokemon fossil = pokemon("Aerodactyl", null);
        for (Stats stat : Stats.values()) fossil.setIV(stat, 31);
        // Speed is the only stat below 31, so only one of the three perfect stats has somewhere to
        // land.
        fossil.setIV(Stats.SPEED, 4);
        CobblemonEvents.FOSSIL_REVIVED.emit(new FossilRevivedEvent(fossil, player("paleontologist")));
        Pokemon egg = pokemon("Togepi", null);
        // An egg with every IV at 31 has no open stat, so the engineer's perk changes nothing.
        for (Stats stat : Stats.values()) egg.setIV(stat, 31);
        CobblemonEvents.HATCH_EGG_POST.emit(new HatchEggEvent.Post(player("engineer"), egg));
        for (Stats stat : Stats.values()) {
            assertEquals(31, fossil.getIvs().get(stat));
            assertEquals(31, egg.getIvs().get(stat));
        }
    }

    @Test
    void kingsWoolooAndDubwoolGainHalfAgainExperience() {
        ServerPlayer king = player("king");
        ExperienceGainedEvent.Pre wooloo = new ExperienceGainedEvent.Pre(pokemon("Wooloo", king), 10);
        ExperienceGainedEvent.Pre dubwool = new ExperienceGainedEvent.Pre(pokemon("Dubwool", king), 3);
        CobblemonEvents.EXPERIENCE_GAINED_EVENT_PRE.emit(wooloo);
        CobblemonEvents.EXPERIENCE_GAINED_EVENT_PRE.emit(dubwool);
        // 10 × 1.5 = 15.
        assertEquals(15, wooloo.getExperience());
        // 3 × 1.5 = 4.5 is expected as 5, so this half also rounds up.
        assertEquals(5, dubwool.getExperience());
    }

    @Test
    void otherClassesAbsentPlayersAndOtherSpeciesChangeNothing() {
        // A class for which every check below expects no change.
        ServerPlayer warden = player("warden");
        ServerLevel level = new ServerLevel();
        BlockPos pos = new BlockPos(0, 64, 0);
        Map<String, Float> weights = Map.of("common", 1F, "rare", 9F);
        for (int i = 0; i < 200; i++) {
            // A null player stands for an event with no player at all, and must not be boosted.
            for (ServerPlayer placer : new ServerPlayer[] {warden, null}) {
                BerryYieldCalculationEvent berry = new BerryYieldCalculationEvent(placer, 3);
                CobblemonEvents.BERRY_YIELD.emit(berry);
                assertEquals(3, berry.getYield());
                CobblemonEvents.APRICORN_HARVESTED.emit(new ApricornHarvestEvent(placer, new Apricorn(new Item()),
                        level, pos));
                // Rare weight 9 would give a relic hunter a high switch rate, so a kept "common"
                // shows that neither player triggers the perk.
                assertEquals("common", bucket(placer, weights, "common"));
            }
        }
        // No extra apricorns appear across the 400 harvests.
        assertEquals(0, level.getEntitiesOfClass(ItemEntity.class, new AABB(pos)).size());
        ExperienceCandyUseEvent.Pre candy = new ExperienceCandyUseEvent.Pre(warden, 100);
        CobblemonEvents.EXPERIENCE_CANDY_USE_PRE.emit(candy);
        assertEquals(100, candy.getExperienceYield());
        // Both start as fresh fossils. Each fossil() call rebuilds the same IVs, which gives the
        // reference value for comparing both afterwards.
        Pokemon fossil = fossil(), egg = fossil();
        CobblemonEvents.FOSSIL_REVIVED.emit(new FossilRevivedEvent(fossil, warden));
        CobblemonEvents.HATCH_EGG_POST.emit(new HatchEggEvent.Post(warden, egg));
        assertEquals(fossil().getIvs(), fossil.getIvs());
        assertEquals(fossil().getIvs(), egg.getIvs());
        // A Wooloo with a non-king owner, an unowned Wooloo, and a king's Mareep must each keep
        // their 10 experience.
        for (Pokemon pokemon : List.of(pokemon("Wooloo", warden), pokemon("Wooloo", null),
                pokemon("Mareep", player("king")))) {
            ExperienceGainedEvent.Pre gain = new ExperienceGainedEvent.Pre(pokemon, 10);
            CobblemonEvents.EXPERIENCE_GAINED_EVENT_PRE.emit(gain);
            assertEquals(10, gain.getExperience());
        }
    }
}
