// Stand-in for NeoForge's PacketDistributor: delivers a payload to the stand-in server in-process.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public final class PacketDistributor {
    /** Every payload the server received, in order. */
    public static final List<CustomPacketPayload> RECEIVED = new ArrayList<>();

    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        RECEIVED.add(payload);
        payload.handleOnServer();
    }
}
