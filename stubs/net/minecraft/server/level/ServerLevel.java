// Stand-in for Minecraft's ServerLevel: a level run by the server.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
}
