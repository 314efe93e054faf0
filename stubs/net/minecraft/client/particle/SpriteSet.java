// Stand-in for Minecraft's SpriteSet: the frames of one particle type.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface SpriteSet {
    /** The frame for a particle {@code age} ticks into a life of {@code lifetime}. */
    TextureAtlasSprite get(int age, int lifetime);
}
