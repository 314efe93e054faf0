// Stand-in for NeoOrigins' PickerAbandonedPayload: the client closed its picker with a pick unfinished.
package com.cyberday1.neoorigins.network.payload;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record PickerAbandonedPayload() implements CustomPacketPayload {
}
