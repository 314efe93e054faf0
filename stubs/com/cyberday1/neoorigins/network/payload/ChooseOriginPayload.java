// Stand-in for NeoOrigins' choose payload: the client picked {@code origin} on {@code layer}; the server stores it.
package com.cyberday1.neoorigins.network.payload;

import com.cyberday1.neoorigins.server.ServerOriginState;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ChooseOriginPayload(ResourceLocation layer, ResourceLocation origin) implements CustomPacketPayload {
    @Override
    public void handleOnServer() {
        ServerOriginState.choose(layer, origin);
    }
}
