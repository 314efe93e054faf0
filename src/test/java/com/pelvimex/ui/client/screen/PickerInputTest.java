/*
 * Drives the picker screen through PickerDriver, for a new player in a world where both Pelvimex
 * layers still need a pick. Every key, click, wheel step or drag is followed by a rendered frame.
 * Assertions read the drawn text, the previewed origin, the screen shown, and the payloads the
 * server received. The tests cover Tab and arrow focus, Escape and its leave dialog, what closing
 * sends, and how the wheel and a drag are routed by mouse position.
 */
package com.pelvimex.ui.client.screen;

import com.cyberday1.neoorigins.network.payload.CancelOrbPayload;
import com.cyberday1.neoorigins.network.payload.ChooseOriginPayload;
import com.cyberday1.neoorigins.network.payload.PickerAbandonedPayload;
import com.cyberday1.neoorigins.server.ServerOriginState;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.multiplayer.ClientLevel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.pelvimex.ui.client.screen.PickerDriver.*;
import static org.junit.jupiter.api.Assertions.*;

/** The picker's keyboard, Escape and closing, wheel and drag. */
class PickerInputTest {

    private PickerDriver d;

    @BeforeEach
    void setUp() {
        // A new driver per test resets the layers, the server-side choices and the client, and
        // records the payload and close counts to measure from.
        d = new PickerDriver("Steve");
    }

    @Test
    void tabAndShiftTabCycleTheCardsThenTheButtons() {
        // An orb picker opens on the team step. The first Tab focuses the first card, which the
        // preview then shows.
        d.open(true).key(TAB);
        assertEquals("team_spark", d.previewed());
        // Tab moves through relic, might and then Lore, and Space presses it.
        d.key(TAB, TAB, TAB, SPACE);
        assertTrue(d.shows("- Lore"), "after the three cards comes Lore");
        d.shiftTab();
        assertEquals("team_might", d.previewed());
        // From might, Tab goes to Lore, Story and Confirm, and the fourth Tab wraps round.
        d.key(TAB, TAB, TAB, TAB);
        assertEquals("team_spark", d.previewed(), "after Lore, Story and Confirm Tab wraps to the first card");
        d = new PickerDriver("Steve").open(true).shiftTab().shiftTab().key(ENTER);
        assertTrue(d.shows("THE STORY"), "Shift-Tab starts at Confirm, then Story");
    }

    @Test
    void upAndDownMoveBetweenTheCardsAndScrollThemIntoView() {
        // At height 200 the three cards do not fit, so the last card starts out of view.
        d.mc.guiHeight = 200;
        d.open(true);
        assertTrue(d.shows("team_spark"));
        assertFalse(d.shows("team_might"));
        // From no focus the first Down lands on spark, so by the fourth Down might is already last
        // and focus stays there.
        d.key(DOWN, DOWN, DOWN, DOWN);
        assertEquals("team_might", d.previewed(), "Down stops at the last card");
        assertFalse(d.shows("team_spark"));
        d.key(UP);
        assertEquals("team_relic", d.previewed());
        // The second Up finds spark already first and stays on it.
        d.key(UP, UP);
        assertEquals("team_spark", d.previewed());
        assertFalse(d.shows("team_might"));
    }

    @Test
    void leftAndRightJumpToBackOrStoryAndConfirm() {
        // Enter with nothing focused focuses the first card, Space selects it.
        d.open(true).key(ENTER, SPACE, RIGHT, ENTER);
        assertEquals(List.of("sub_engineer", "sub_agronomist", "sub_researcher"), d.shown("sub_"));
        // Down focuses the first class card, Left moves to Back, and Enter presses it.
        d.key(DOWN, LEFT, ENTER);
        assertTrue(d.shows("CHOOSE YOUR TEAM"), "Left from a class card is Back");
        // Down focuses a team card, the first Left reaches Story, the second reaches Lore, and
        // Enter opens the lore.
        d.key(DOWN, LEFT, LEFT, ENTER);
        assertTrue(d.shows("- Lore"), "Left from Story is Lore");
        d.key(DOWN, LEFT, ENTER);
        assertTrue(d.shows("THE STORY"), "Left from a team card is Story");
    }

    @Test
    void escapeMidPickAsksToLeaveAndLeavesToTheTitleOrTheServerList() {
        // On a local server Leave goes to the title screen. Otherwise it goes to the server list,
        // whose parent is the title screen.
        assertInstanceOf(TitleScreen.class, leave(true));
        JoinMultiplayerScreen list = assertInstanceOf(JoinMultiplayerScreen.class, leave(false));
        assertInstanceOf(TitleScreen.class, list.getParent());
    }

    private Screen leave(boolean local) {
        d = new PickerDriver("Steve");
        d.mc.localServer = local;
        ClientLevel level = d.mc.level;
        // A non-orb picker opens on the story. Enter closes it, and Escape with no pick made asks
        // to leave.
        d.open(false).key(ENTER, ESCAPE);
        assertTrue(d.shows("Leave the game?"));
        d.click("Stay");
        assertFalse(d.shows("Leave the game?"));
        // Stay keeps the same picker instance on screen.
        assertSame(d.screen, d.mc.screen);
        d.key(ESCAPE).click("Leave");
        // Uses the level captured before Leave, since leaving may replace the client's level.
        assertTrue(level.isDisconnected());
        return d.mc.screen;
    }

    @Test
    void closingSendsTheOrbCancelOrTheAbandonOnlyForAnUnfinishedPick() {
        // Closing an orb picker sends only the orb cancel, and the close is reported once.
        d.open(true).key(ESCAPE);
        assertNull(d.mc.screen);
        assertEquals(List.of(new CancelOrbPayload()), d.sent());
        assertEquals(1, d.closes());

        d = new PickerDriver("Steve");
        // The team choice is sent on Confirm but the class is never picked, so closing adds the
        // abandon payload after it.
        d.open(false).key(ENTER).click("team_spark").click("Confirm");
        d.screen.onClose();
        assertEquals(List.of(new ChooseOriginPayload(TEAM, id("team_spark")), new PickerAbandonedPayload()), d.sent());
        assertEquals(1, d.closes());

        // A player who already had every origin may leave the picker with Escape, and abandons nothing.
        d = new PickerDriver("Steve");
        // With both layers already chosen, nothing is unfinished, so Escape closes at once.
        ServerOriginState.choose(TEAM, id("team_spark"));
        ServerOriginState.choose(CLASS, id("sub_engineer"));
        d.open(false).key(ENTER, ESCAPE);
        assertNull(d.mc.screen);
        assertEquals(List.of(), d.sent());
        assertEquals(1, d.closes());
    }

    @Test
    void theWheelScrollsTheCardListOrThePowersColumnUnderIt() {
        // A short window and ten relic powers give both the card list and the powers column room
        // to scroll.
        d.mc.guiHeight = 260;
        origin("team_relic", 10);
        d.open(true).click("team_relic");
        int card = d.at("team_spark").y(), power = d.at("team_relic power 2").y();
        // A wheel step at x 40, over the cards, moves the card list by 24 and leaves the powers
        // where they were.
        d.wheel(40, card, -1);
        assertEquals(card - 24, d.at("team_spark").y());
        assertEquals(power, d.at("team_relic power 2").y());
        // A step over the powers column moves it by 20 and leaves the cards alone.
        d.wheel(d.at("team_relic power 2").x(), power, -1);
        assertEquals(power - 20, d.at("team_relic power 2").y());
        assertEquals(card - 24, d.at("team_spark").y());
    }

    @Test
    void aDragInTheMiddleTurnsTheModel() {
        d.open(true).click("team_relic");
        // Six seconds into the Relic scene, while its "?" floats beside the player.
        int x = d.frame(113f).at("?").x();
        // A drag at x 40 is over the card list.
        d.drag(40, 100, 100);
        assertEquals(x, d.at("?").x(), "a drag over the cards turns nothing");
        // The centre of the 640x360 window is over the model, so the "?" drawn beside it moves.
        d.drag(320, 180, 100);
        assertNotEquals(x, d.at("?").x());
    }
}
