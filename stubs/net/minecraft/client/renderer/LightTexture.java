// Stand-in for Minecraft's LightTexture: packed light values.
package net.minecraft.client.renderer;

public final class LightTexture {
    /** Block and sky light both at 15, packed as block << 4 | sky << 20. */
    public static final int FULL_BRIGHT = 15 << 4 | 15 << 20;

    private LightTexture() {}
}
