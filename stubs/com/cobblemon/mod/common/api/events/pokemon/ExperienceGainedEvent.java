// Stand-in for Cobblemon's ExperienceGainedEvent.
package com.cobblemon.mod.common.api.events.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

/**
 * Only a Pre stage: a Pokémon and a settable experience amount.
 */
public class ExperienceGainedEvent {

    /** Before a Pokémon gains experience; handlers may change how much. */
    public static class Pre {
        private final Pokemon pokemon;
        private int experience;

        public Pre(Pokemon pokemon, int experience) {
            this.pokemon = pokemon;
            this.experience = experience;
        }

        public Pokemon getPokemon() {
            return pokemon;
        }

        public int getExperience() {
            return experience;
        }

        public void setExperience(int experience) {
            this.experience = experience;
        }
    }
}
