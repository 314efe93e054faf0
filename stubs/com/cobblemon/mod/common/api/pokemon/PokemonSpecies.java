// Stand-in for Cobblemon's PokemonSpecies: the species the host loaded, by id.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class PokemonSpecies {
    private static final Map<ResourceLocation, Species> SPECIES = new HashMap<>();

    private PokemonSpecies() {}

    /** What loading the species data does. */
    public static void register(Species species) {
        SPECIES.put(species.getResourceIdentifier(), species);
    }

    /** Null when no such species was loaded. */
    public static Species getByIdentifier(ResourceLocation id) {
        return SPECIES.get(id);
    }
}
