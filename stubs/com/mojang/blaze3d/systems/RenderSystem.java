// Stand-in for Minecraft's RenderSystem: GL state changes; there is no GL here.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {}

    public static void enableDepthTest() {}

    public static void enableBlend() {}

    public static void clear(int mask, boolean onOsx) {}
}
