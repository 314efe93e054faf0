// Stand-in for Minecraft's ModelLayers: the layers the mod bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * Only three layers are defined here; Minecraft's ModelLayers defines many more.
 */
public final class ModelLayers {
    public static final ModelLayerLocation PLAYER = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("player"), "main");
    public static final ModelLayerLocation PLAYER_SLIM = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("player_slim"), "main");
    public static final ModelLayerLocation CHEST = new ModelLayerLocation(ResourceLocation.withDefaultNamespace("chest"), "main");

    private ModelLayers() {}
}
