// Stand-in for NeoOrigins' ClientOriginState: the local player's origins as the server last synced them.
package com.cyberday1.neoorigins.client;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class ClientOriginState {
    private static Map<ResourceLocation, ResourceLocation> origins = Map.of();
    private static boolean hadAllOrigins;

    private ClientOriginState() {}

    /** Layer to chosen origin. */
    public static Map<ResourceLocation, ResourceLocation> getOrigins() {
        return origins;
    }

    /** Whether every layer that needs a pick had one. */
    public static boolean isHadAllOrigins() {
        return hadAllOrigins;
    }

    /** What the server's sync packet does. */
    public static void sync(Map<ResourceLocation, ResourceLocation> chosen, boolean hadAll) {
        origins = Map.copyOf(chosen);
        hadAllOrigins = hadAll;
    }

    /** Where NeoOrigins opens its own picker, which this stand-in does not have; the mod's mixin opens its picker here instead. */
    public static void openSelectionScreen(boolean isOrb, boolean forceReselect, List<ResourceLocation> scopedLayers) {
    }
}
