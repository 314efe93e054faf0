// Stand-in for NeoOrigins' CancelOrbPayload: the client closed an orb's picker without choosing.
package com.cyberday1.neoorigins.network.payload;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record CancelOrbPayload() implements CustomPacketPayload {
}
