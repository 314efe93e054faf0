// Stand-in for Cobblemon's GUI render helper: a renderer; it draws nothing and keeps which species, in which aspects, it was asked to draw.
package com.cobblemon.mod.common.client.gui;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.entity.PoseType;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.joml.Quaternionf;

public final class PokemonGuiUtilsKt {
    /** Every species drawn, in order. */
    public static final List<ResourceLocation> DRAWN = new ArrayList<>();
    /** The aspects of each species drawn, in order: the variant the model would show. */
    public static final List<Set<String>> DRAWN_ASPECTS = new ArrayList<>();

    private PokemonGuiUtilsKt() {}

    public static void drawProfilePokemon(ResourceLocation species, PoseStack pose, Quaternionf rotation, PoseType poseType,
                                          FloatingState state, float partialTicks, float scale,
                                          ProfileTransformType transform, boolean applyProfileTransform,
                                          boolean applyBaseScale, float r, float g, float b, float a,
                                          float headYaw, float headPitch, int light) {
        DRAWN.add(species);
        DRAWN_ASPECTS.add(state.getCurrentAspects());
    }
}
