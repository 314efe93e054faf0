package com.pelvimex.ui.client.screen;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.gui.PokemonGuiUtilsKt;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PokemonBackdropTest {

    private static final ResourceLocation MIGHT = id(TeamStyle.MIGHT.pokemon);
    private static final ResourceLocation NO_MODEL = id("pelvimex_test_no_model");
    private static final ResourceLocation NO_SPECIES = id("pelvimex_test_no_species");

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("cobblemon", path);
    }

    private static void loadSpecies(ResourceLocation id) {
        PokemonSpecies.register(new Species(id, id.getPath(),
                List.of(new FormData(Set.of(), 14f), new FormData(Set.of("rapid-strike"), 19f))));
    }

    @BeforeEach
    void setUp() {
        // The team's species is fully loaded; the others lack either their model or their species data.
        VaryingModelRepository.INSTANCE.getVariations().put(MIGHT, "urshifu");
        loadSpecies(MIGHT);
        loadSpecies(NO_MODEL);
        VaryingModelRepository.INSTANCE.getVariations().put(NO_SPECIES, "no_species");
    }

    @Test
    void drawsOnlySpeciesTheHostLoaded() {
        List<ResourceLocation> drawn = PokemonGuiUtilsKt.DRAWN;
        int before = drawn.size();
        // The skipped ones go first: a skip must not break the backdrop for later species.
        for (ResourceLocation id : List.of(NO_SPECIES, NO_MODEL, MIGHT)) {
            // As the picker calls it for a wide screen's right column.
            PokemonBackdrop.render(new GuiGraphics(), id.getPath(), TeamStyle.MIGHT.aspects, 550, 290, 40, 120, 160);
        }
        assertEquals(List.of(MIGHT), drawn.subList(before, drawn.size()));
    }

    @Test
    void drawsTheFormAskedForEachFrame() {
        ResourceLocation forms = id("pelvimex_test_forms");
        VaryingModelRepository.INSTANCE.getVariations().put(forms, "forms");
        loadSpecies(forms);
        // The same species, first in its base form, then in another.
        for (Set<String> aspects : List.of(Set.<String>of(), Set.of("rapid-strike"))) {
            PokemonBackdrop.render(new GuiGraphics(), forms.getPath(), aspects, 550, 290, 40, 120, 160);
        }
        List<Set<String>> drawn = PokemonGuiUtilsKt.DRAWN_ASPECTS;
        assertEquals(Set.of("rapid-strike"), drawn.get(drawn.size() - 1));
    }
}
