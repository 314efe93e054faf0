package com.pelvimex.ui.client.screen;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.gui.PokemonGuiUtilsKt;
import com.cobblemon.mod.common.client.gui.ProfileTransformType;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import org.joml.Quaternionf;

/** Renders a Cobblemon species for the menu's backdrop through Cobblemon's profile-render helper, keeping one floating state per species across frames. */
final class PokemonBackdrop {

    /** Extra size factor applied to the species' relative height. */
    private static final float SIZE_FACTOR = 1.5f;

    /** Proportions of a profile render at scale 1: feet offset below the translate point, rendered height per scale unit, and width per height used for the width cap. */
    private static final float FEET_PER_SCALE = 1.85f;
    private static final float HEIGHT_PER_SCALE = 1.54f;
    private static final float WIDTH_PER_HEIGHT = 1.35f;

    private PokemonBackdrop() {
    }

    /** Species path → floating state, retained so the model's animation state carries across frames. */
    private static final Map<String, FloatingState> STATES = new HashMap<>();
    /**
     * Once set, this stays set and every later render returns at once.
     */
    private static boolean broken;

    /**
     * Draws the species with its feet at ({@code cx}, {@code feetY}), sized from its form height and {@code pxPerBlock}, capped by the room above {@code topLimit} and by {@code maxWidth}. {@code path} is a species path or null (skipping). {@code aspects} selects the form.
     */
    static void render(GuiGraphics g, String path, Set<String> aspects,
                       float cx, float feetY, float pxPerBlock, float topLimit, float maxWidth) {
        if (broken || path == null) {
            return;
        }
        try {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", path);
            // Skip species without a loaded model.
            if (!VaryingModelRepository.INSTANCE.getVariations().containsKey(id)) {
                return;
            }
            Species species = PokemonSpecies.getByIdentifier(id);
            if (species == null) {
                return;
            }
            FormData form = species.getForm(aspects);
            FloatingState state = STATES.computeIfAbsent(path, p -> new FloatingState());
            // Set the state's aspects to the form drawn now, on the first render and on each later one.
            state.setCurrentAspects(aspects);
            // Relative height against a player, clamped to [0.45, 1]; the result is capped by the
            // room above the feet and by the maximum width.
            float relative = Math.max(0.45f, Math.min(1f, form.getHeight() / 10f / 1.8f));
            // For example, pxPerBlock 40 and relative 1 give 1.8 × 40 × 1.5 = 108 px before the
            // room and width caps.
            float height = Math.min(1.8f * pxPerBlock * SIZE_FACTOR * relative,
                Math.min(feetY - topLimit, maxWidth / WIDTH_PER_HEIGHT));
            // The floor of 8 wins over both caps, so small rooms can still get a larger model.
            float scale = Math.max(8f, height / HEIGHT_PER_SCALE);
            float partial = Minecraft.getInstance().getTimer().getRealtimeDeltaTicks();
            PoseStack ps = g.pose();
            ps.pushPose();
            // Shifts up by the feet offset so the feet land on feetY. Scale 50 puts the translate
            // point 92.5 px above them.
            ps.translate(cx, feetY - FEET_PER_SCALE * scale, 40f);
            // Turned 25 degrees about Y for a three-quarter view.
            try {
                PokemonGuiUtilsKt.drawProfilePokemon(id, ps, new Quaternionf().rotationXYZ(0f, (float)Math.toRadians(25.0), 0f),
                        PoseType.STAND, state, partial, scale, ProfileTransformType.PROFILE,
                        false, false, 1f, 1f, 1f, 1f, 0f, 0f, 13);
            } finally {
                ps.popPose();
            }
            // Clear the depth buffer so later layers aren't hidden behind the model.
            RenderSystem.clear(256, Minecraft.ON_OSX);
        } catch (Throwable t) {
            broken = true; // a failing backdrop must never take the screen down
        }
    }
}
