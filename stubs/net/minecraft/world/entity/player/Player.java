// Stand-in for Minecraft's Player: an entity on an optional scoreboard team.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerTeam;

public class Player extends Entity {
    private PlayerTeam team;

    public Player(Level level) {
        super(level);
    }

    /** Null when the player is on no team. */
    public PlayerTeam getTeam() {
        return team;
    }

    /** What /team join does. */
    public void setTeam(PlayerTeam team) {
        this.team = team;
    }
}
