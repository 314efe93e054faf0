// Stand-in for Minecraft's ClientLevel: the client's copy of the level it is connected to.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private boolean disconnected;

    /** Closes the connection to the level's server. */
    public void disconnect() {
        disconnected = true;
    }

    public boolean isDisconnected() {
        return disconnected;
    }
}
