// Stand-in for Minecraft's ParticleEngine: keeps the sprite sets of the particle types loaded.
package net.minecraft.client.particle;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ParticleEngine {
    private final Map<ResourceLocation, SpriteSet> spriteSets = new HashMap<>();

    /** What loading a particle type's sprites does. */
    public void register(ResourceLocation type, SpriteSet sprites) {
        spriteSets.put(type, sprites);
    }
}
