// Stand-in for Minecraft's DeltaTracker: how many ticks passed since the last frame.
package net.minecraft.client;

@FunctionalInterface
public interface DeltaTracker {
    float getRealtimeDeltaTicks();
}
