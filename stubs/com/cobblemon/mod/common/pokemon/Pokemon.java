// Stand-in for Cobblemon's Pokemon: species, owner, IVs, shiny and alpha.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;

public class Pokemon {
    private final Species species;
    private final ServerPlayer owner;
    private final Map<Stat, Integer> ivs = new HashMap<>();
    private boolean shiny;
    private boolean alpha;

    public Pokemon(Species species, ServerPlayer owner) {
        this.species = species;
        this.owner = owner;
    }

    public Species getSpecies() {
        return species;
    }

    /** The owning player, or null for a wild Pokémon. */
    public ServerPlayer getOwnerPlayer() {
        return owner;
    }

    /** Stat to IV; a stat not rolled yet has no entry. */
    public Map<Stat, Integer> getIvs() {
        return Collections.unmodifiableMap(ivs);
    }

    public void setIV(Stat stat, int value) {
        ivs.put(stat, value);
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public boolean getAlpha() {
        return alpha;
    }

    public void setAlpha(boolean alpha) {
        this.alpha = alpha;
    }
}
