// Stand-in for Cobblemon's ExperienceCandyUseEvent: a player feeds an experience candy.
package com.cobblemon.mod.common.api.events.pokemon.interaction;

import net.minecraft.server.level.ServerPlayer;

public class ExperienceCandyUseEvent {

    /** Before the experience is given; handlers may change how much. */
    public static class Pre {
        private final ServerPlayer player;
        private int experienceYield;

        public Pre(ServerPlayer player, int experienceYield) {
            this.player = player;
            this.experienceYield = experienceYield;
        }

        public ServerPlayer getPlayer() {
            return player;
        }

        public int getExperienceYield() {
            return experienceYield;
        }

        public void setExperienceYield(int experienceYield) {
            this.experienceYield = experienceYield;
        }
    }
}
