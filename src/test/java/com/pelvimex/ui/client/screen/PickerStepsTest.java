/*
 * Walks the picker through its steps with PickerDriver: the story, the team step and its lore, and
 * the class step with its confirmation dialog. Every assertion reads the drawn text, the preview,
 * the sent payloads, the screen shown or ServerOriginState. Team and class choices each become a
 * ChooseOriginPayload, while the class waits for "Yes, pick it". The last test shows that the
 * cards offered depend on the local player's name, and are checked again on each frame.
 */
package com.pelvimex.ui.client.screen;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.gui.PokemonGuiUtilsKt;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.cyberday1.neoorigins.network.payload.ChooseOriginPayload;
import com.cyberday1.neoorigins.server.ServerOriginState;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.pelvimex.ui.client.screen.PickerDriver.*;
import static org.junit.jupiter.api.Assertions.*;

/** The picker's steps: the story, the team step with its lore, the class step and its "are you sure?". */
class PickerStepsTest {

    private PickerDriver d;

    @BeforeEach
    void setUp() {
        d = new PickerDriver("Steve");
    }

    @Test
    void storyShowsFirstAndSkipContinueOrEnterCloseIt() {
        // A non-orb picker opens on the story.
        d.open(false);
        assertTrue(d.shows("THE STORY"));
        // "The teams" is story text, not a button, so clicking it does nothing.
        d.click("The teams");
        assertTrue(d.shows("THE STORY"), "a click off the buttons keeps the story");
        d.click("Skip");
        assertTrue(d.shows("CHOOSE YOUR TEAM"));
        // The Story button reopens the story from the team step, and Continue closes it again, as
        // Skip and Enter do.
        d.click("Story").click("Continue");
        assertTrue(d.shows("CHOOSE YOUR TEAM"));
        d.click("Story").key(ENTER);
        assertTrue(d.shows("CHOOSE YOUR TEAM"));

        d = new PickerDriver("Steve").open(true);
        assertTrue(d.shows("CHOOSE YOUR TEAM"), "an orb opens on the team step");
    }

    @Test
    void storyScrollsByWheelArrowsAndPages() {
        // A 200x220 window makes the story taller than the view, so it can scroll.
        d.mc.guiWidth = 200;
        d.mc.guiHeight = 220;
        d.open(false);
        int top = d.at("The teams").y();
        // One wheel step down moves the text up by 24.
        d.wheel(100, 110, -1);
        assertEquals(top - 24, d.at("The teams").y());
        // Up and Down each move the story by the same single step as the wheel.
        d.key(UP);
        assertEquals(top, d.at("The teams").y());
        d.key(DOWN);
        assertEquals(top - 24, d.at("The teams").y());
        d.key(PAGE_UP);
        assertEquals(top, d.at("The teams").y());
        // Page Down moves the story further than a single step.
        d.key(PAGE_DOWN);
        assertTrue(d.at("The teams").y() < top - 24, "Page Down moves a whole view");
    }

    @Test
    void teamConfirmGoesStraightToThatTeamsClassesInItsStyle() {
        // Registers a species and model under the relic team's Pokémon id, so the backdrop has
        // something to draw.
        ResourceLocation chiyu = ResourceLocation.fromNamespaceAndPath("cobblemon", TeamStyle.RELIC.pokemon);
        VaryingModelRepository.INSTANCE.getVariations().put(chiyu, "chiyu");
        PokemonSpecies.register(new Species(chiyu, "Chiyu", List.of(new FormData(Set.of(), 4f))));
        d.open(true);
        assertEquals(List.of("team_spark", "team_relic", "team_might"), d.shown("team_"));
        d.click("team_relic");
        assertEquals("team_relic", d.previewed());
        // DRAWN records every rendered Pokémon. Only entries added after this size count as drawn
        // after the confirm.
        int drawn = PokemonGuiUtilsKt.DRAWN.size();
        // Confirming a team moves on at once, with no dialog, and sends its choice.
        d.click("Confirm");
        assertTrue(d.shows("CHOOSE YOUR CLASS"));
        assertFalse(d.shows("Are you sure?"));
        assertEquals(List.of(new ChooseOriginPayload(TEAM, id("team_relic"))), d.sent());
        // Only the relic team's three classes are offered.
        assertEquals(List.of("sub_explorer", "sub_relic_hunter", "sub_paleontologist"), d.shown("sub_"));
        // Nothing is selected yet, so the backdrop shows the chosen team's Pokémon.
        assertEquals(List.of(chiyu), PokemonGuiUtilsKt.DRAWN.subList(drawn, PokemonGuiUtilsKt.DRAWN.size()));
    }

    @Test
    void enterOnTheSelectedCardOrADoubleClickConfirmsTheTeamAndBackReturns() {
        d.open(true);
        // Clicks on two different cards only move the selection.
        d.click("team_spark").click("team_might");
        assertTrue(d.shows("CHOOSE YOUR TEAM"), "clicks on two cards are no double click");
        // A second click on the already selected card counts as a double click and confirms might.
        d.click("team_might");
        assertEquals(List.of("sub_duelist", "sub_warden", "sub_tracker"), d.shown("sub_"));
        d.click("Back");
        assertTrue(d.shows("CHOOSE YOUR TEAM"));
        // Down focuses spark and Enter selects it. A second Enter on the now selected card
        // confirms it.
        d.key(DOWN, ENTER);
        assertEquals("team_spark", d.previewed());
        assertTrue(d.shows("CHOOSE YOUR TEAM"), "Enter on a card that is not selected selects it");
        d.key(ENTER);
        assertEquals(List.of("sub_engineer", "sub_agronomist", "sub_researcher"), d.shown("sub_"));
    }

    @Test
    void classConfirmAsksFirstAndYesCompletesThePick() {
        // Enter closes the story. Relic is then confirmed, and explorer is selected on the class
        // step.
        d.open(false).key(ENTER).click("team_relic").click("Confirm").click("sub_explorer");
        d.click("Confirm");
        assertTrue(d.shows("Are you sure?"));
        d.click("No");
        assertFalse(d.shows("Are you sure?"));
        // Escape inside the dialog closes only the dialog, without asking to leave.
        d.click("Confirm").key(ESCAPE);
        assertFalse(d.shows("Are you sure?"));
        assertFalse(d.shows("Leave the game?"));
        // The single payload is the team choice. The class is not sent yet.
        assertEquals(1, d.sent().size(), "nothing is sent before Yes");
        // Yes sends the class choice and closes the picker. It sends no abandon payload and
        // reports one close.
        d.click("Confirm").click("Yes, pick it");
        assertNull(d.mc.screen);
        assertEquals(Map.of(TEAM, id("team_relic"), CLASS, id("sub_explorer")), ServerOriginState.chosen());
        assertEquals(List.of(new ChooseOriginPayload(TEAM, id("team_relic")), new ChooseOriginPayload(CLASS, id("sub_explorer"))),
                d.sent(), "no abandon payload");
        assertEquals(1, d.closes());
    }

    @Test
    void loreTogglesAndEscapeClosesItBeforeAskingToLeave() {
        // Lore with no team selected shows a hint. Selecting relic then shows its lore text.
        d.open(false).key(ENTER).click("+ Lore");
        assertTrue(d.shows("Pick a team to read its lore."));
        d.click("team_relic");
        assertTrue(d.shown("Relic digs.").size() > 0);
        d.click("- Lore");
        assertEquals(List.of(), d.shown("Relic digs."));
        // The first Escape closes the open lore, turning the button back to "+ Lore". Only the
        // next Escape asks to leave.
        d.click("+ Lore").key(ESCAPE);
        assertEquals(List.of(), d.shown("Relic digs."));
        assertTrue(d.shows("+ Lore"));
        assertFalse(d.shows("Leave the game?"));
        d.key(ESCAPE);
        assertTrue(d.shows("Leave the game?"));
    }

    @Test
    void woolooAndKingShowOnlyForExamplePlayer() {
        d.open(true);
        // The default test player is not offered the extra team.
        assertFalse(d.shows("team_wooloo"));
        // Changing the local player and reopening the picker offers that team, whose only class is
        // king.
        d.player("ExamplePlayer");
        d.open(true).click("team_wooloo").click("Confirm");
        assertEquals(List.of("sub_king"), d.shown("sub_"));
        // Switching the player back on the same open screen hides the class on the very next
        // frame.
        d.player("Steve");
        assertEquals(List.of(), d.frame().shown("sub_"));
    }
}
