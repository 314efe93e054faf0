// Stand-in for Minecraft's Lighting: a renderer's light setup; nothing is lit here.
package com.mojang.blaze3d.platform;

public final class Lighting {
    private Lighting() {}

    public static void setupForEntityInInventory() {}

    public static void setupFor3DItems() {}
}
