// Stand-in for Minecraft's Entity: tags, the level it is in and its position.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    private final Set<String> tags = new HashSet<>();
    private final Level level;
    private double x, y, z;

    public Entity(Level level) {
        this.level = level;
    }

    /** The scoreboard tags, such as those a command's /tag adds. */
    public Set<String> getTags() {
        return tags;
    }

    public Level level() {
        return level;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
