/*
 * Runs a two-step origin picker screen in which a presenter holds the selection and the current
 * layer, while this screen draws the step and turns mouse and keyboard input into presenter calls.
 * Each main frame calls layout(), which rebuilds the card rectangles, button rectangles and Tab
 * focus order from the screen size, the scroll offset and the presenter's rows; drawing and the
 * input handlers then use those rectangles from the latest frame. Input goes first to an open
 * confirm or quit dialog, then to the story page, then to the main view. After a confirm or back
 * call succeeds, resetStep rebuilds rows and clears per-step state. onClose tells the server about
 * a cancelled orb or an unfinished pick before it clears the screen.
 */
package com.pelvimex.ui.client.screen;

import com.cyberday1.neoorigins.api.origin.Origin;
import com.cyberday1.neoorigins.api.origin.OriginLayer;
import com.cyberday1.neoorigins.client.ClientOriginState;
import com.cyberday1.neoorigins.client.DragonAltarSuppressor;
import com.cyberday1.neoorigins.data.LayerDataManager;
import com.cyberday1.neoorigins.data.OriginDataManager;
import com.cyberday1.neoorigins.network.payload.CancelOrbPayload;
import com.cyberday1.neoorigins.network.payload.PickerAbandonedPayload;
import com.cyberday1.neoorigins.screen.OriginSelectionPresenter;
import com.cyberday1.neoorigins.screen.PickerScreen;
import com.cyberday1.neoorigins.screen.model.OriginDetailViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.GenericMessageScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

/**
 * The Pelvimex two-step origin picker (team origin, then class origin): a scrolling origin list,
 * a player model preview, a team backdrop and powers column, story and lore pages, and keyboard
 * navigation.
 *
 * <p>Selection and layer progression are delegated to {@link OriginSelectionPresenter}; this class
 * owns only the presentation and input.
 */
public class PelvimexPickerScreen extends Screen implements PickerScreen {

    /**
     * Two left clicks on the same card no more than this many milliseconds apart count as a double
     * click, which selects the card and then confirms it.
     */
    private static final long DOUBLE_CLICK_MS = 300L;

    /**
     * Sizes in GUI pixels: BTN is used for Back, Confirm and the dialog buttons, SMALL for the
     * Story and Lore buttons in the top row.
     */
    private static final int BTN_W = 100, BTN_H = 22, SMALL_W = 72, SMALL_H = 16;
    /**
     * Left inset of the card column and Back button, and right inset of the Confirm button and the
     * powers column.
     */
    private static final int MARGIN = 14;

    // GLFW keys
    private static final int KEY_ENTER = GLFW.GLFW_KEY_ENTER, KEY_KP_ENTER = GLFW.GLFW_KEY_KP_ENTER, KEY_SPACE = GLFW.GLFW_KEY_SPACE, KEY_TAB = GLFW.GLFW_KEY_TAB;
    private static final int KEY_RIGHT = GLFW.GLFW_KEY_RIGHT, KEY_LEFT = GLFW.GLFW_KEY_LEFT, KEY_DOWN = GLFW.GLFW_KEY_DOWN, KEY_UP = GLFW.GLFW_KEY_UP;
    private static final int KEY_ESCAPE = GLFW.GLFW_KEY_ESCAPE, KEY_BACKSPACE = GLFW.GLFW_KEY_BACKSPACE;

    /**
     * Only CARD targets carry an origin id; the fixed-button kinds use a null id, so each button
     * has exactly one equal Target.
     */
    private enum Kind { CARD, STORY, LORE, BACK, CONFIRM }

    /** A focusable widget — an origin card or a fixed button — for unified keyboard navigation. */
    private record Target(Kind kind, ResourceLocation id) { }

    /**
     * The card's rect already includes the scroll offset, so it is valid only for the frame in
     * which layout() built it.
     */
    private record Card(ResourceLocation id, Ui.Rect rect) { }

    private final OriginSelectionPresenter presenter = new OriginSelectionPresenter();
    private final PlayerPreview preview = new PlayerPreview();
    private final StoryPage story = new StoryPage();
    private final boolean isOrb;
    private final boolean forceReselect;
    /**
     * A null argument becomes an empty list, and the copy cannot change later; init() uses it only
     * when the registry has no visible pelvimex layers.
     */
    private final List<ResourceLocation> scopedLayers;

    // ---- animated presentation state ----
    private boolean started;
    /**
     * The lore panel is drawn only on the team step, because the Lore button exists only there.
     */
    private boolean loreOpen;
    private boolean keyboardMode;            // when true the cursor hover is suppressed for the selection
    private boolean confirming;              // "are you sure?" dialog open
    private boolean quitting;                // the Escape "leave the game" dialog open
    /**
     * Grows by partialTick on every main-view frame and drives the player preview animation.
     */
    private float ticks;
    /**
     * Current gradient colours; each frame moves them part of the way toward the target colours,
     * so team changes fade in.
     */
    private int bgTop = Ui.CREAM;
    private int bgBottom = TeamStyle.WOOLOO.dark;
    /**
     * Card list offset in pixels; layout() clamps it to the range 0 through maxScroll on every
     * frame.
     */
    private int scroll;
    private int maxScroll;

    // bonuses right-column scroll
    private int bonusScroll;
    /**
     * Set in drawBonuses; mouseScrolled reads the previous frame's value, and 0 means the powers
     * text fits and does not scroll.
     */
    private int bonusMax;
    /**
     * Kept so mouseScrolled can hit-test the powers column between frames.
     */
    private int rightColW;
    /**
     * Last mouse position seen by render; any change in it turns keyboard mode off.
     */
    private int lastMouseX, lastMouseY;

    // double-click detection
    private long lastClickAt;
    /**
     * Origin of the last clicked card; a double click needs the same id as the click before it.
     */
    private ResourceLocation lastClickId;

    /**
     * Detail data for vmFor; it is recomputed only when the active origin changes, so hovering one
     * card does not recompute it every frame.
     */
    private OriginDetailViewModel vm = OriginDetailViewModel.EMPTY;
    private ResourceLocation vmFor;

    // ---- per-frame layout (rebuilt from dimensions) ----
    private final List<Card> cards = new ArrayList<>();
    private final List<Target> focusOrder = new ArrayList<>();
    /**
     * view is the clipped card viewport; rotateArea is the central strip where dragging turns the
     * model.
     */
    private Ui.Rect view, storyBtn, loreBtn, backBtn, confirmBtn, rotateArea;
    /**
     * Null means nothing has keyboard focus; layout() clears it when its target is no longer in
     * the focus order.
     */
    private Target focus;

    // confirm dialog buttons (for click + key navigation)
    private Ui.Rect yesBtn, noBtn;

    /**
     * isOrb picks which payload onClose sends and whether Escape may close the screen;
     * forceReselect and scopedLayers go to the presenter in init().
     */
    public PelvimexPickerScreen(boolean isOrb, boolean forceReselect, List<ResourceLocation> scopedLayers) {
        super(Component.literal("Pelvimex"));
        this.isOrb = isOrb;
        this.forceReselect = forceReselect;
        this.scopedLayers = scopedLayers == null ? List.of() : List.copyOf(scopedLayers);
    }

    /**
     * Runs on first open and again on every resize, so only the block guarded by started is
     * one-time work.
     */
    @Override
    protected void init() {
        // Prefer the visible pelvimex layers from the client's layer registry; fall back to the
        // scoped list when there are none.
        List<ResourceLocation> pelvimex = LayerDataManager.INSTANCE.getSortedLayers().stream()
                .filter(l -> !l.hidden() && l.id().getNamespace().equals("pelvimex"))
                .map(l -> l.id()).toList();
        presenter.setScopedLayers(pelvimex.isEmpty() ? scopedLayers : pelvimex);
        // Any visible pelvimex layer forces reselection, even when the constructor flag is false;
        // the scoped layers from the constructor only apply when no such layer exists.
        presenter.setForceReselect(forceReselect || !pelvimex.isEmpty());
        // If the presenter reports it cannot start, the screen closes at once through onClose,
        // which also sends the close payloads.
        if (!presenter.init()) { onClose(); return; }
        if (!started) {
            // Rows are built only on the first init, so a later init from a resize keeps the
            // presenter's current step.
            presenter.buildRows();
            started = true;
            if (!isOrb) story.open();              // first time only (never re-triggers on resize/back)
        }
        // Runs on every init, resizes included.
        preview.invalidate();
    }

    /**
     * Layer index 0 is the team step: cards are taller, the Lore button shows, and confirm skips
     * the "are you sure?" dialog.
     */
    private boolean isTeamStep() { return presenter.currentLayerIndex() == 0; }

    /**
     * False before a local player exists; otherwise true only when the profile name matches one
     * fixed name, ignoring case.
     */
    private static boolean woolooAllowed() {
        LocalPlayer p = Minecraft.getInstance().player;
        if (p == null) return false;
        String name = p.getGameProfile().getName();
        return name.equalsIgnoreCase("ExamplePlayer");
    }

    /**
     * Returns the first team origin found among the client's chosen origins, in the map's
     * iteration order, or null; the class step uses it to keep team styling when the hovered class
     * origin has no style of its own.
     */
    private TeamStyle chosenTeam() {
        for (ResourceLocation origin : ClientOriginState.getOrigins().values()) {
            TeamStyle team = TeamStyle.of(origin);
            if (team != null && TeamStyle.isTeamOrigin(origin)) return team;
        }
        return null;
    }

    /**
     * Clearing vmFor makes the next frame recompute the details for the new layer's active origin,
     * and the scroll, focus and lore panel start fresh.
     */
    private void resetStep() {
        presenter.buildRows();
        vmFor = null; scroll = 0; focus = null; loreOpen = false;
    }

    /**
     * On the class step confirm() runs twice: the first call only opens the dialog, and the
     * dialog's Yes calls it again with confirming set, which passes through. A true result from
     * the presenter moves to the next step; a false one closes the screen.
     */
    private void confirm() {
        if (!presenter.canConfirm()) return;
        // Class picks get a one-time "are you sure?" before they go through; the team pick does not.
        if (!isTeamStep() && !confirming) { confirming = true; return; }
        confirming = false;
        if (presenter.confirm()) resetStep();
        else onClose();
    }

    /** Act on the dialog currently open — leave the game if that's what it was asking, else confirm. */
    private void acceptDialog() {
        if (quitting) leaveGame();
        else confirm();
    }

    /**
     * Leave the world mid-pick: disconnect, then show the title screen (singleplayer) or the
     * multiplayer server list.
     */
    private void leaveGame() {
        // isLocalServer is read before disconnecting, and that saved value picks the screen shown
        // afterwards.
        Minecraft mc = Minecraft.getInstance();
        boolean local = mc.isLocalServer();
        quitting = false;
        if (mc.level != null) mc.level.disconnect();
        // In singleplayer a "saving level" message is shown while the integrated server shuts
        // down.
        if (local) mc.disconnect(new GenericMessageScreen(Component.translatable("menu.savingLevel")));
        else mc.disconnect();
        TitleScreen title = new TitleScreen();
        mc.setScreen(local ? title : new JoinMultiplayerScreen(title));
    }

    /** Step back to the previous layer and rebuild its rows. */
    private void goBack() {
        // Any open confirm dialog is dropped; if the presenter cannot step back, nothing else
        // changes.
        confirming = false;
        if (presenter.back()) resetStep();
    }

    private void layout() {
        List<ResourceLocation> ids = new ArrayList<>(presenter.allOriginIds());
        // This runs on every frame, so the two pelvimex ids stay hidden unless woolooAllowed holds
        // at draw time.
        if (!woolooAllowed()) ids.removeIf(id -> id.getNamespace().equals("pelvimex")
                && (id.getPath().equals("team_wooloo") || id.getPath().equals("sub_king")));

        // Card width is 27% of the screen width, clamped to 100 through 170: 640 wide gives
        // min(170, 172) = 170, and 300 wide gives 81, raised to 100.
        int cardW = Math.max(100, Math.min(170, (int) (width * 0.27f)));
        int cardH = isTeamStep() ? 60 : 44;
        int gap = 8;
        // The viewport starts 52 px down, under the title and top buttons, and stops 44 px above
        // the bottom for Back and Confirm.
        view = new Ui.Rect(0, 52, width, height - 44 - 52);

        // Example: 5 team cards of 60 px with 8 px gaps give 5*60 + 4*8 = 332; with height 480 the
        // view is 384 tall, so maxScroll is 0.
        int totalH = ids.size() * cardH + Math.max(0, ids.size() - 1) * gap;
        maxScroll = Math.max(0, totalH - view.h());
        scroll = Math.max(0, Math.min(maxScroll, scroll));
        int cardX = MARGIN + (maxScroll > 0 ? 8 : 0); // leaves room for the side scrollbar so cards never overlap it
        // A list that fits is centred vertically: in the example above startY = 52 + (384 - 332) /
        // 2 = 78; a taller list starts at the top, shifted up by the scroll.
        int startY = maxScroll > 0 ? view.y() - scroll : view.y() + Math.max(0, (view.h() - totalH) / 2);

        cards.clear();
        for (int i = 0; i < ids.size(); i++) {
            cards.add(new Card(ids.get(i), new Ui.Rect(cardX, startY + i * (cardH + gap), cardW, cardH)));
        }

        // The top button row is centred at y 34; on the team step Story and Lore sit side by side
        // 6 px apart, a group 150 px wide.
        int cy = 34, cx = width / 2;
        int groupW = isTeamStep() ? SMALL_W + 6 + SMALL_W : SMALL_W;
        storyBtn = new Ui.Rect(cx - groupW / 2, cy, SMALL_W, SMALL_H);
        loreBtn = isTeamStep() ? new Ui.Rect(cx - groupW / 2 + SMALL_W + 6, cy, SMALL_W, SMALL_H) : null;
        // Back exists only after the first layer, so Back and Kind.BACK are absent on the team
        // step.
        backBtn = presenter.currentLayerIndex() > 0 ? new Ui.Rect(MARGIN, height - 30, BTN_W, BTN_H) : null;
        confirmBtn = new Ui.Rect(width - BTN_W - MARGIN, height - 30, BTN_W, BTN_H);
        // A full-height strip from 28% to 68% of the width, where mouseDragged turns the model.
        rotateArea = new Ui.Rect((int) (width * 0.28), 0, (int) (width * 0.40), height);

        // The Tab order is every card in list order, then Lore, Story, Back and Confirm, leaving
        // out buttons that do not exist this frame.
        focusOrder.clear();
        for (Card c : cards) focusOrder.add(new Target(Kind.CARD, c.id()));
        if (loreBtn != null) focusOrder.add(new Target(Kind.LORE, null));
        focusOrder.add(new Target(Kind.STORY, null));
        if (backBtn != null) focusOrder.add(new Target(Kind.BACK, null));
        focusOrder.add(new Target(Kind.CONFIRM, null));
        // Target is a record, so contains compares by kind and id; focus on a card that was
        // filtered out, or on Lore after leaving the team step, is dropped here.
        if (focus != null && !focusOrder.contains(focus)) focus = null;
    }

    /**
     * The viewport test comes first, so parts of cards scrolled outside the clipped view cannot be
     * clicked.
     */
    private Card hoveredCard(int mx, int my) {
        if (!view.contains(mx, my)) return null;
        for (Card c : cards) if (c.rect().contains(mx, my)) return c;
        return null;
    }

    private Card card(ResourceLocation id) {
        for (Card c : cards) if (c.id().equals(id)) return c;
        return null;
    }

    /**
     * Yields null for a card not in the current layout or for a Lore or Back button that does not
     * exist.
     */
    private Ui.Rect rectOf(Target t) {
        return switch (t.kind()) {
            case CARD -> { Card c = card(t.id()); yield c == null ? null : c.rect(); }
            case STORY -> storyBtn; case LORE -> loreBtn; case BACK -> backBtn; case CONFIRM -> confirmBtn;
        };
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float partialTick) {
        renderMain(g, mx, my, partialTick);
        // The dialog is drawn after the main view so it covers it.
        if (confirming || quitting) renderConfirm(g, mx, my);
    }

    /** The "are you sure?" — varianted for the class pick vs the Escape quit. */
    private void renderConfirm(GuiGraphics g, int mx, int my) {
        // Depth 500 puts the dim layer and dialog above the buttons at 400 and the focus outline
        // at 450.
        g.pose().pushPose();
        g.pose().translate(0, 0, 500);
        g.fill(0, 0, width, height, 0xB0000000);

        // The panel is at most 340 px wide and keeps 14 px from each screen edge; the body wraps
        // 14 px inside each side.
        int pw = Math.min(width - 28, 340);
        String base = quitting ? "pelvimex_ui.quit" : "pelvimex_ui.confirm";
        List<FormattedCharSequence> lines = font.split(Component.translatable(base + ".body"), pw - 28);
        // Title space, 11 px per body line, a gap, the buttons and a bottom margin: three lines
        // give 40 + 33 + 14 + 22 + 14 = 123.
        int ph = 40 + lines.size() * 11 + 14 + BTN_H + 14;
        // Centred, but never less than 8 px from the top when the body is taller than the screen.
        int x = (width - pw) / 2, y = Math.max(8, (height - ph) / 2);
        Ui.panel(g, new Ui.Rect(x, y, pw, ph), 0xF0101620);

        String title = Component.translatable(base + ".title").getString();
        g.drawString(font, title, x + (pw - font.width(title)) / 2, y + 14, Ui.BRASS, false);

        int ty = y + 34;
        for (FormattedCharSequence line : lines) { g.drawString(font, line, x + 14, ty, Ui.CREAM, false); ty += 11; }

        // Two buttons with 14 px margins and a 14 px gap, each at most 130: a 340 px panel gives
        // min(130, 149) = 130.
        int bw = Math.min(130, (pw - 42) / 2);
        int by = y + ph - BTN_H - 14;
        // The button rects are assigned while drawing, so mouseClicked hit-tests the positions
        // from the last frame.
        noBtn = new Ui.Rect(x + 14, by, bw, BTN_H);
        yesBtn = new Ui.Rect(x + pw - 14 - bw, by, bw, BTN_H);
        Ui.button(g, font, noBtn, Component.translatable(base + ".no").getString(), noBtn.contains(mx, my), true);
        Ui.button(g, font, yesBtn, Component.translatable(base + ".yes").getString(), yesBtn.contains(mx, my), true);
        g.pose().popPose();
    }

    private void renderMain(GuiGraphics g, int mx, int my, float partialTick) {
        ticks += partialTick;
        // The story page replaces the whole main view; layout() is skipped, so cards and buttons
        // keep their last rects.
        if (story.visible()) { story.render(g, font, width, height, mx, my); return; }

        // Any mouse movement leaves keyboard mode, so hover takes over from the focus outline
        // again.
        if (mx != lastMouseX || my != lastMouseY) { keyboardMode = false; lastMouseX = mx; lastMouseY = my; }
        layout();

        // Precedence for the shown origin: the hovered card, then the keyboard-focused card, then
        // the presenter's selection.
        Card hovered = keyboardMode ? null : hoveredCard(mx, my);
        ResourceLocation active = hovered != null ? hovered.id()
                : (keyboardMode && focus != null && focus.kind() == Kind.CARD) ? focus.id()
                : presenter.selectedOriginId();
        // On the class step a class origin with no team style falls back to the team already
        // chosen.
        TeamStyle team = TeamStyle.of(active);
        if (team == null && !isTeamStep()) team = chosenTeam();
        // A pelvimex origin animates under its own path name; any other uses "team_" plus the team
        // id, or no animation when there is no team.
        String animation = active != null && active.getNamespace().equals("pelvimex")
                ? active.getPath() : (team == null ? null : "team_" + team.id);

        // background eases toward the team colour
        drawBackground(g, team);
        drawTitles(g, active);

        // The backdrop is drawn only on screens at least 560 by 360.
        boolean wide = width >= 560 && height >= 360;
        // The powers column is 27% of the width, clamped to 90 through 220: 640 wide gives 172.
        int rightW = Math.max(90, Math.min(220, (int) (width * 0.27f)));

        // right column: power names + descriptions
        if (active != null && !active.equals(vmFor)) { vm = OriginDetailViewModel.compute(active, false); vmFor = active; bonusScroll = 0; }
        rightColW = rightW;
        boolean showBonuses = active != null && width >= 340;
        // With no powers box the backdrop treats 56 as the box bottom.
        int bonusBottom = showBonuses ? bonusesBottom(rightW) : 56;

        // Player model centred on screen, sized by the screen height and the free space
        // between the card column and the centre.
        float px = Math.max(28f, Math.min((height - 250) / 2.6f,
                (cards.isEmpty() ? width : width / 2f - cards.get(0).rect().x() - cards.get(0).rect().w() - 14f) / 0.75f));
        int feetY = height - 84, modelX = width / 2;
        Ui.pedestal(g, modelX, feetY, (int) (px * 2.4f), team != null ? team.accent : Ui.BRASS);
        preview.render(g, modelX, feetY, px, animation, ticks, userYaw);

        // Pokémon backdrop: centred in the right column below the powers box, only when there is room.
        if (wide && team != null) {
            int feetP = height - 70, centreP = width - MARGIN - rightW / 2;
            int topP = bonusBottom + 20;
            // The backdrop is skipped unless at least 110 px are free between the powers box and
            // its feet line.
            if (feetP - topP >= 110) {
                // Example: 200 px of room and a 172 px column give min(74.1, 132.3) = 74.1.
                float pxP = Math.max(20, Math.min((feetP - topP) / 2.7f, rightW / 1.3f));
                Ui.pedestal(g, centreP, feetP, (int) Math.min(pxP * 2.6f, rightW), team.accent);
                PokemonBackdrop.render(g, team.pokemon, team.aspects, centreP, feetP, pxP, topP, rightW);
            }
        }
        if (showBonuses) drawBonuses(g, rightW, team);

        drawCards(g, hovered);
        drawButtons(g, mx, my);
        if (isTeamStep() && loreOpen) drawLore(g, team);
        // The focus outline shows only in keyboard mode; a card focused but scrolled away may
        // still have a rect, and the outline is drawn at it.
        if (keyboardMode && focus != null) {
            Ui.Rect fr = rectOf(focus);
            if (fr != null) outlineClipped(g, fr);
        }
    }

    private void drawBackground(GuiGraphics g, TeamStyle team) {
        // Each frame closes 12% of the remaining gap, so the fade speed follows the frame rate.
        bgTop = TeamStyle.lerp(bgTop, Ui.CREAM, 0.12f);
        bgBottom = TeamStyle.lerp(bgBottom, team != null ? team.dark : TeamStyle.WOOLOO.dark, 0.12f);
        g.fillGradient(0, 0, width, height, bgTop, bgBottom);
        // A faint translucent white polygon with the team's number of sides sits behind the model.
        if (team != null) Ui.polygon(g, width / 2, height / 2 - 10, Math.min(width, height) * 0.46f, team.sides, 0x24FFFFFF);
    }

    private void drawTitles(GuiGraphics g, ResourceLocation active) {
        String title = Component.translatable(isTeamStep() ? "pelvimex_ui.title.team" : "pelvimex_ui.title.class")
                .getString().toUpperCase();
        // Scales the title to 60% of the screen width, clamped to 0.8 through 1.8; the max(1, ...)
        // guard avoids dividing by zero on an empty string.
        drawScaled(g, title, width / 2f, 14, Math.max(0.8f, Math.min(1.8f, width * 0.60f / Math.max(1, font.width(title)))), Ui.DARK_TEXT, false, 0);

        Origin origin = active == null ? null : OriginDataManager.INSTANCE.getOrigin(active);
        String name = origin == null ? "" : origin.name().getString();
        // The origin name goes at depth 300, near the bottom; an unknown or null origin draws an
        // empty string.
        drawScaled(g, name, width / 2f, height - 54, Math.max(1f, Math.min(2.6f, width * 0.50f / Math.max(1, font.width(name)))), Ui.CREAM, true, 300);
    }

    /**
     * Translation comes before scaling, so the -width/2 offset is in scaled units and the text
     * stays centred on x at any scale.
     */
    private void drawScaled(GuiGraphics g, String text, float x, float y, float scale, int argb, boolean shadow, float z) {
        g.pose().pushPose();
        g.pose().translate(x, y, z);
        g.pose().scale(scale, scale, 1f);
        g.drawString(font, text, -font.width(text) / 2, 0, argb, shadow);
        g.pose().popPose();
    }

    /**
     * Wraps description i to the column width minus 8; it indexes powerDescs with the same index
     * used for powerNames.
     */
    private List<FormattedCharSequence> powerLines(int i, int w) {
        return font.split(Component.literal(vm.powerDescs().get(i)), w - 8);
    }
    /**
     * Each non-blank power takes 11 px for its name, 10 px per wrapped line and a 6 px gap; blank
     * names are skipped here and in drawBonuses, so the measured and drawn heights match.
     */
    private int bonusesContentHeight(int w) {
        int h = 0;
        for (int i = 0; i < vm.powerNames().size(); i++) {
            if (vm.powerNames().get(i).isBlank()) continue;
            h += 11 + powerLines(i, w).size() * 10 + 6;
        }
        return h;
    }
    /** Bottom edge of the scrolled POWERS box, never racing down to the action buttons. */
    private int bonusesBottom(int w) {
        // Example: 200 px of content gives 76 + 200 + 6 = 282, but on a 360 px screen the cap
        // height - 120 = 240 wins, and the rest scrolls.
        return Math.min(height - 120, 76 + bonusesContentHeight(w) + 6);
    }

    /** Top-right prose column: the origin's power names + descriptions, scrollable. */
    private void drawBonuses(GuiGraphics g, int w, TeamStyle team) {
        int bx = width - MARGIN - w;
        int accent = team != null ? team.accent : Ui.BRASS;

        int bottom = bonusesBottom(w);
        Ui.panel(g, new Ui.Rect(bx - 6, 50, w + 12, bottom - 50 + 6), 0x00000000);
        g.drawString(font, Component.translatable("pelvimex_ui.powers").getString().toUpperCase(), bx + 4, 60, accent, false);
        int top = 74;
        int areaH = bottom - top;

        // Scroll range is the content plus a 6 px margin, less the visible area; it is 0 when
        // everything fits.
        bonusMax = Math.max(0, bonusesContentHeight(w) + 6 - areaH);
        bonusScroll = Math.max(0, Math.min(bonusMax, bonusScroll));

        // The scissor clips scrolled lines to the box, with a little room on each side.
        g.enableScissor(bx - 6, top, bx + w + 6, bottom + 4);
        int y = top + 2 - bonusScroll;
        for (int i = 0; i < vm.powerNames().size(); i++) {
            String name = vm.powerNames().get(i);
            if (name.isBlank()) continue;
            g.drawString(font, name, bx + 4, y, Ui.CREAM, false); y += 11;
            for (FormattedCharSequence line : powerLines(i, w)) { g.drawString(font, line, bx + 4, y, Ui.MUTED, false); y += 10; }
            y += 6;
        }
        g.disableScissor();

        if (bonusMax > 0) {
            // The thumb length is in proportion to visible / total, at least 12 px: areaH 166 with
            // bonusMax 100 gives 166*166/266 = 103.
            int trackX = bx + w + 2, thumb = Math.max(12, areaH * areaH / (areaH + bonusMax));
            // The thumb position follows the fraction scrolled; the product is computed in long.
            int thumbY = top + (int) ((long) (areaH - thumb) * bonusScroll / bonusMax);
            g.fill(trackX, top, trackX + 3, bottom, 0x66000000);
            g.fill(trackX, thumbY, trackX + 3, thumbY + thumb, Ui.BRASS);
        }
    }

    private void drawCards(GuiGraphics g, Card hovered) {
        // The scissor clips cards to the viewport, so cards only partly in view are cut at its
        // edges.
        g.enableScissor(0, view.y(), width, view.y() + view.h());
        for (Card c : cards) {
            Ui.Rect r = c.rect();
            // Cards wholly above or below the viewport are skipped.
            if (r.y() + r.h() < view.y() || r.y() > view.y() + view.h()) continue;
            TeamStyle t = TeamStyle.of(c.id());
            boolean selected = c.id().equals(presenter.selectedOriginId());
            // The card fill uses alpha 0x99 with the team's dark RGB, or a fixed dark RGB for an
            // origin with no team style.
            Ui.panel(g, r, 0x99000000 | ((t != null ? t.dark : 0x1A2230) & 0xFFFFFF));
            if (selected) Ui.outline(g, r, 1, t != null ? t.accent : Ui.BRASS);
            else if (c == hovered) Ui.outline(g, r, 1, Ui.CREAM);

            Origin origin = OriginDataManager.INSTANCE.getOrigin(c.id());
            // An origin missing from the data manager still gets its panel and outline, but no
            // icon or name.
            if (origin == null) continue;
            // The 16 px item icon is scaled to the card height minus 14: a 60 px team card gives
            // 46 px, a scale of 2.875.
            int icon = r.h() - 14;
            g.pose().pushPose();
            g.pose().translate(r.x() + 8, r.y() + 7, 0);
            g.pose().scale(icon / 16f, icon / 16f, 1f);
            g.renderItem(origin.icon(), 0, 0);
            g.pose().popPose();
            // The name is cut to fit beside the icon and vertically centred, in the accent colour
            // when selected.
            g.drawString(font, font.plainSubstrByWidth(origin.name().getString(), r.w() - icon - 24),
                    r.x() + icon + 16, r.y() + r.h() / 2 - 4, selected ? (t != null ? t.accent : Ui.BRASS) : Ui.CREAM, false);
        }
        g.disableScissor();

        if (maxScroll > 0) {
            // The scrollbar sits at x 10, in the 8 px room that layout() leaves by shifting the
            // cards right.
            int trackX = 10, thumb = Math.max(20, view.h() * view.h() / (view.h() + maxScroll));
            int thumbY = view.y() + (int) ((long) (view.h() - thumb) * scroll / maxScroll);
            g.fill(trackX, view.y(), trackX + 4, view.y() + view.h(), 0x66000000);
            g.fill(trackX, thumbY, trackX + 4, thumbY + thumb, Ui.BRASS);
        }
    }

    private void drawButtons(GuiGraphics g, int mx, int my) {
        g.pose().pushPose();
        // Depth 400 keeps the buttons above the model and the titles.
        g.pose().translate(0, 0, 400);
        Ui.button(g, font, storyBtn, Component.translatable("pelvimex_ui.button.story").getString(), !keyboardMode && storyBtn.contains(mx, my), true);
        if (loreBtn != null) Ui.button(g, font, loreBtn, (loreOpen ? "- " : "+ ") + Component.translatable("pelvimex_ui.button.lore").getString(), !keyboardMode && loreBtn.contains(mx, my), true);
        if (backBtn != null) Ui.button(g, font, backBtn, Component.translatable("pelvimex_ui.button.back").getString(), !keyboardMode && backBtn.contains(mx, my), true);
        // Confirm is drawn enabled only when the presenter can confirm.
        Ui.button(g, font, confirmBtn, Component.translatable("pelvimex_ui.button.confirm").getString(), !keyboardMode && confirmBtn.contains(mx, my), presenter.canConfirm());
        g.pose().popPose();
    }

    private void drawLore(GuiGraphics g, TeamStyle team) {
        int pw = Math.min(width - 28, 440);
        // The lore panel opens just under the top button row, at most 440 px wide.
        int x = (width - pw) / 2, y = storyBtn.y() + SMALL_H + 6;
        List<FormattedCharSequence> lines = font.split(Component.translatable(team == null ? "pelvimex_ui.lore.hint" : "pelvimex_ui.lore." + team.id), pw - 24);
        // At least 40 px tall, and never past 60 px above the bottom; lines that would overflow
        // the panel are not drawn.
        int ph = Math.max(40, Math.min(height - y - 60, lines.size() * 10 + 24));
        g.pose().pushPose();
        g.pose().translate(0, 0, 400);
        Ui.panel(g, new Ui.Rect(x, y, pw, ph), 0x00000000);
        int ty = y + 12;
        for (FormattedCharSequence line : lines) { if (ty + 9 > y + ph - 8) break; g.drawString(font, line, x + 12, ty, Ui.TEXT, false); ty += 10; }
        g.pose().popPose();
    }

    private void outlineClipped(GuiGraphics g, Ui.Rect r) {
        g.pose().pushPose();
        // Depth 450 draws the focus outline over the buttons at 400 but under the dialog at 500.
        g.pose().translate(0, 0, 450);
        Ui.outline(g, r, 2, Ui.FOCUS);
        g.pose().popPose();
    }

    // ---- input ----

    @Override
    public boolean mouseClicked(double mxd, double myd, int button) {
        int mx = (int) mxd, my = (int) myd;
        // An open dialog is modal: every click is consumed, and only left clicks on Yes or No act.
        if (confirming || quitting) {
            if (button == 0 && yesBtn != null && yesBtn.contains(mx, my)) acceptDialog();
            else if (button == 0 && noBtn != null && noBtn.contains(mx, my)) { quitting = false; confirming = false; }
            return true;
        }
        // While the story page is shown it takes all clicks.
        if (story.visible()) return story.click(mx, my);
        if (button != 0) return super.mouseClicked(mxd, myd, button);
        keyboardMode = false;

        // Buttons are tested before cards, so a click on a button that overlaps a card goes to the
        // button.
        if (storyBtn.contains(mx, my)) { story.open(); return true; }
        if (loreBtn != null && loreBtn.contains(mx, my)) { loreOpen = !loreOpen; return true; }
        if (backBtn != null && backBtn.contains(mx, my)) { goBack(); return true; }
        if (confirmBtn.contains(mx, my)) { confirm(); return true; }

        Card c = hoveredCard(mx, my);
        if (c == null) return super.mouseClicked(mxd, myd, button);

        long now = System.currentTimeMillis();
        // A double click needs the same card again within the window; the time and id are recorded
        // on every card click.
        boolean dbl = c.id().equals(lastClickId) && now - lastClickAt <= DOUBLE_CLICK_MS;
        lastClickId = c.id(); lastClickAt = now;
        // The card is always selected first, so a double click confirms that card; on the class
        // step this opens the dialog.
        presenter.select(c.id());
        if (dbl) confirm();
        return true;
    }

    /**
     * Grows with each left drag in rotateArea and is passed to the preview every frame; it is not
     * reset when the step changes.
     */
    private float userYaw; // user drag-rotation of the player model

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        if (confirming || quitting) return true;
        if (story.visible() || button != 0) return super.mouseDragged(mx, my, button, dx, dy);
        // Drag in the middle of the screen to turn the player model.
        if (rotateArea != null && rotateArea.contains((int) mx, (int) my)) { userYaw += (float) dx * 0.9f; return true; }
        return super.mouseDragged(mx, my, button, dx, dy);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        // Scrolling is consumed but ignored while a dialog is open.
        if (confirming || quitting) return true;
        if (story.visible()) { story.scroll(sy); return true; }
        // over the bonuses column -> scroll the prose instead of the list
        if (bonusMax > 0 && mx >= width - MARGIN - rightColW - 6 && my >= 50 && my <= bonusesBottom(rightColW) + 6) {
            // Each wheel notch moves the powers text 20 px; a positive sy, scrolling up, lowers
            // the offset.
            bonusScroll = Math.max(0, Math.min(bonusMax, bonusScroll - (int) (sy * 20)));
            return true;
        }
        // Outside the powers column, a list that overflows scrolls 24 px per notch, anywhere on
        // the screen.
        if (maxScroll > 0) { scroll = Math.max(0, Math.min(maxScroll, scroll - (int) (sy * 24))); return true; }
        return super.mouseScrolled(mx, my, sx, sy);
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // Dialog keys: Enter, keypad Enter or Space accepts; Escape or Backspace cancels both
        // dialogs; every other key is consumed.
        if (confirming || quitting) {
            if (key == KEY_ENTER || key == KEY_KP_ENTER || key == KEY_SPACE) acceptDialog();
            else if (key == KEY_ESCAPE || key == KEY_BACKSPACE) { quitting = false; confirming = false; }
            return true;
        }
        if (story.visible()) return story.key(key) || super.keyPressed(key, scan, mods);

        // Handled keys fall through to set keyboard mode; keys passed to super, including an
        // Escape that closes, return first.
        switch (key) {
            case KEY_TAB -> move((mods & GLFW.GLFW_MOD_SHIFT) != 0 ? -1 : 1);   // shift = reverse
            case KEY_RIGHT -> horizontalMove(1);
            case KEY_LEFT -> horizontalMove(-1);
            case KEY_DOWN -> verticalMove(1);
            case KEY_UP -> verticalMove(-1);
            case KEY_ENTER, KEY_KP_ENTER, KEY_SPACE -> activate();
            // Escape first closes an open lore panel; only then does it close the screen when
            // allowed, or ask about leaving the game.
            case KEY_ESCAPE -> {
                if (loreOpen) loreOpen = false;
                else if (shouldCloseOnEsc()) return super.keyPressed(key, scan, mods);
                else quitting = true;   // a mid-pick world quit is irreversible — ask first
            }
            default -> { return super.keyPressed(key, scan, mods); }
        }
        keyboardMode = true;
        return true;
    }

    /**
     * Tab wraps with floorMod. With no focus, forward starts at index 0 and backward at the last
     * target, for example floorMod(0 - 1, n) = n - 1.
     */
    private void move(int step) {
        if (focusOrder.isEmpty()) return;
        int i = focus == null ? (step > 0 ? -1 : 0) : focusOrder.indexOf(focus);
        setFocus(focusOrder.get(Math.floorMod(i + step, focusOrder.size())));
    }

    /**
     * Up and Down move only among cards and stop at the ends. From a button or no focus they start
     * at the selected card, or the first card going down and the last going up.
     */
    private void verticalMove(int step) {
        List<Target> list = focusOrder.stream().filter(t -> t.kind() == Kind.CARD).toList();
        if (list.isEmpty()) return;
        if (focus != null && focus.kind() == Kind.CARD) {
            setFocus(list.get(Math.max(0, Math.min(list.size() - 1, list.indexOf(focus) + step))));
        } else {
            ResourceLocation selected = presenter.selectedOriginId();
            Target start = list.stream().filter(t -> t.id().equals(selected)).findFirst()
                    .orElse(list.get(step > 0 ? 0 : list.size() - 1));
            setFocus(start);
        }
    }

    /**
     * Left and Right move among the buttons in focus order and stop at the ends; from a card or no
     * focus, Right goes to Confirm and Left to Back, or to Story on the team step.
     */
    private void horizontalMove(int step) {
        List<Target> buttons = focusOrder.stream().filter(t -> t.kind() != Kind.CARD).toList();
        if (focus != null && focus.kind() != Kind.CARD) {
            setFocus(buttons.get(Math.max(0, Math.min(buttons.size() - 1, buttons.indexOf(focus) + step))));
        } else {
            Kind want = step > 0 ? Kind.CONFIRM : (backBtn != null ? Kind.BACK : Kind.STORY);
            buttons.stream().filter(t -> t.kind() == want).findFirst().ifPresent(this::setFocus);
        }
    }

    /**
     * A focused card outside the viewport scrolls just enough to be fully visible, using rects
     * from the last layout; the next layout() clamps the scroll.
     */
    private void setFocus(Target target) {
        focus = target;
        if (target.kind() == Kind.CARD) {
            Card c = card(target.id());
            if (c != null) {
                if (c.rect().y() < view.y()) scroll -= (view.y() - c.rect().y());
                else if (c.rect().y() + c.rect().h() > view.y() + view.h()) scroll += (c.rect().y() + c.rect().h() - (view.y() + view.h()));
            }
        }
    }

    /**
     * With no focus, Enter first focuses a card. On a card, a first press selects it and a second
     * press on the selected card confirms.
     */
    private void activate() {
        if (focus == null) { verticalMove(1); return; }
        switch (focus.kind()) {
            case CARD -> { if (focus.id().equals(presenter.selectedOriginId())) confirm(); else presenter.select(focus.id()); }
            case STORY -> story.open();
            case LORE -> loreOpen = !loreOpen;
            case BACK -> goBack();
            case CONFIRM -> confirm();
        }
    }

    /**
     * Escape may close an orb picker, or a picker once the client has every origin or the
     * presenter is done; otherwise it opens the quit dialog.
     */
    @Override public boolean shouldCloseOnEsc() { return isOrb || ClientOriginState.isHadAllOrigins() || presenter.isDone(); }
    /**
     * The game is not paused while the picker is open.
     */
    @Override public boolean isPauseScreen() { return false; }

    @Override
    public void onClose() {
        // Closing an orb picker always sends a cancel; a non-orb picker reports abandonment only
        // while a visible layer still lacks a pick.
        if (isOrb) PacketDistributor.sendToServer(new CancelOrbPayload());
        // Tell the server when the picker closes with an unfinished pick.
        if (!isOrb && !isPickComplete()) PacketDistributor.sendToServer(new PickerAbandonedPayload());
        Minecraft.getInstance().setScreen(null);
        // The suppressor is told after the screen is cleared.
        DragonAltarSuppressor.onPickerClosed();
    }

    /**
     * Whether every visible layer that offers an available origin already has a pick in the
     * client's origin state.
     */
    private static boolean isPickComplete() {
        Map<ResourceLocation, ResourceLocation> choices = ClientOriginState.getOrigins();
        for (OriginLayer layer : LayerDataManager.INSTANCE.getSortedLayers()) {
            // Hidden layers never need a pick.
            if (layer.hidden()) continue;
            boolean any = layer.origins().stream()
                    .anyMatch(co -> co.isAvailable(choices) && OriginDataManager.INSTANCE.hasOrigin(co.origin()));
            // A layer whose origins are all unavailable or unknown does not need a pick; one with
            // any usable origin must have an entry in the choices map.
            if (any && !choices.containsKey(layer.id())) return false;
        }
        return true;
    }
}
