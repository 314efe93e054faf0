// Stand-in for Minecraft's CustomPacketPayload: a mod's packet; the stand-in server acts on it in-process.
package net.minecraft.network.protocol.common.custom;

public interface CustomPacketPayload {
    /** What the server does on receiving it; most payloads are only recorded. */
    default void handleOnServer() {}
}
