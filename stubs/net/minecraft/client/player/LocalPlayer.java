// Stand-in for Minecraft's LocalPlayer: the player this client plays as.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.PlayerSkin;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, GameProfile profile, PlayerSkin skin) {
        super(level, profile, skin);
    }
}
