/*
 * Spawns a Pidgey entity in a level, emits POKEMON_ENTITY_SPAWN, and reads its shiny and alpha
 * flags. These are set according to the class tags of players near the spawn. Because ModHost
 * forces the odds, each boost either always or never applies, so exact results can be asserted.
 * The tests cover which classes give which flag, the edges of the range box, and spawns in a
 * client level.
 */
package com.pelvimex.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.entity.SpawnEvent;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs with -Dpelvimex.forceOdds=true (set by ModHost), so any positive boost hits. */
class SpawnBonusTest {

    /**
     * One shared species. Each spawn builds a new Pokemon from it, so the flags never carry over
     * between spawns.
     */
    private static final Species PIDGEY =
            new Species(ResourceLocation.fromNamespaceAndPath("cobblemon", "pidgey"), "Pidgey", List.of());

    @BeforeAll
    static void load() {
        ModHost.start();
    }

    /** Spawns a Pokémon at (10.7, 64.2, -3.4), block (10, 64, -4), and returns {shiny, alpha}. */
    private static List<Boolean> spawn(Level level) {
        Pokemon pokemon = new Pokemon(PIDGEY, null);
        PokemonEntity entity = new PokemonEntity(level, pokemon);
        entity.setPos(10.7, 64.2, -3.4);
        level.addFreshEntity(entity);
        CobblemonEvents.POKEMON_ENTITY_SPAWN.emit(new SpawnEvent<>(entity));
        return List.of(pokemon.getShiny(), pokemon.getAlpha());
    }

    private static ServerPlayer player(Level level, String sub, double x, double y, double z) {
        // A player for a client level gets its own new ServerLevel, but is still added to the
        // given level below, so it stands near that level's spawns.
        ServerPlayer player = new ServerPlayer(level instanceof ServerLevel server ? server : new ServerLevel());
        player.getTags().add("pelvimex.sub." + sub);
        player.setPos(x, y, z);
        level.addFreshEntity(player);
        return player;
    }

    @Test
    void nearbyPlayersTagsRollShinyOrAlpha() {
        // Each class maps to its expected {shiny, alpha}. The warden gets neither, and the tracker
        // gets both.
        Map<String, List<Boolean>> expected = Map.of(
                "relic_hunter", List.of(true, false),
                "researcher", List.of(true, false),
                "paleontologist", List.of(false, true),
                "duelist", List.of(false, true),
                "tracker", List.of(true, true),
                "warden", List.of(false, false));
        expected.forEach((sub, rolls) -> {
            // A new level for each class, so only that one player is near the spawn.
            ServerLevel level = new ServerLevel();
            player(level, sub, 20, 70, 5);
            assertEquals(rolls, spawn(level), sub);
        });
    }

    @Test
    void rangeIsTheSpawnBlockInflatedBy48() {
        // The box is x [-38, 59), y [16, 113), z [-52, 45): min edges in, max edges out, corners in.
        double[][] inside = {{-38, 64, -4}, {58.99, 112.99, 44.99}, {-38, 16, -52}};
        // Each point is just past one edge: a max edge, or a little below a min edge.
        double[][] outside = {{59, 64, -4}, {10, 113, -4}, {10, 64, 45}, {-38.01, 64, -4}, {10, 15.99, -4}};
        for (double[] p : inside) {
            ServerLevel level = new ServerLevel();
            player(level, "tracker", p[0], p[1], p[2]);
            assertEquals(List.of(true, true), spawn(level), p[0] + " " + p[1] + " " + p[2]);
        }
        for (double[] p : outside) {
            ServerLevel level = new ServerLevel();
            player(level, "tracker", p[0], p[1], p[2]);
            assertEquals(List.of(false, false), spawn(level), p[0] + " " + p[1] + " " + p[2]);
        }
    }

    @Test
    void spawnOutsideAServerLevelIsNotRolled() {
        // A tracker standing on the spawn block still gives nothing, because the spawn is not in a
        // ServerLevel.
        ClientLevel level = new ClientLevel();
        player(level, "tracker", 10, 64, -4);
        assertEquals(List.of(false, false), spawn(level));
    }
}
