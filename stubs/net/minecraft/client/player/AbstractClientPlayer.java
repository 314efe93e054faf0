// Stand-in for Minecraft's AbstractClientPlayer: a player as the client sees it, with profile and skin.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.player.Player;

public class AbstractClientPlayer extends Player {
    private final GameProfile profile;
    private final PlayerSkin skin;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile, PlayerSkin skin) {
        super(level);
        this.profile = profile;
        this.skin = skin;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public PlayerSkin getSkin() {
        return skin;
    }
}
