/*
 * Draws a full-screen story page: a gradient backdrop, a scaled title, a framed panel of
 * paragraphs and skip and continue buttons. Paragraphs come from translation keys numbered from p1
 * up to the first missing one. Each render call rewraps every paragraph and stores the scroll
 * limit, the text view and the button rects. click, scroll and key then read those stored values,
 * so until the first render a click only returns true and the page keys use a fixed step. open
 * resets the scroll to the top, and skip, continue, Enter or Space hide the page.
 */
package com.pelvimex.ui.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

import org.lwjgl.glfw.GLFW;

/**
 * The story page: a scrolling panel of translated paragraphs with skip and continue buttons.
 * While visible, its click handler consumes every click.
 */
final class StoryPage {

    private static final int BTN_W = 100;
    private static final int BTN_H = 22;

    private boolean visible;
    /**
     * scroll is a pixel offset into the wrapped text; max is the largest allowed offset,
     * recomputed on each render and zero before the first one.
     */
    private int scroll, max;
    /**
     * These rects are null until render first assigns them.
     */
    private Ui.Rect skip, cont, view;

    /**
     * Turns {@code **bold**} and {@code *italic*} markers into styled components so the font
     * wrapper measures the styled widths.
     */
    private static MutableComponent markdown(String raw) {
        MutableComponent out = Component.empty();
        boolean bold = false;
        boolean italic = false;
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c != '*') {
                run.append(c);
                continue;
            }
            // Flush the run under the style that was in force while it was written.
            if (!run.isEmpty()) {
                out.append(Component.literal(run.toString()).withStyle(Style.EMPTY.withBold(bold).withItalic(italic)));
                run.setLength(0);
            }
            // A double star toggles bold and skips its second star; a lone star toggles italic. So
            // "a **b** *c*" yields "a " plain, "b" bold, " " plain and "c" italic. A marker that
            // is never closed stays in force to the end of the text.
            if (i + 1 < raw.length() && raw.charAt(i + 1) == '*') {
                bold = !bold;
                i++;
            } else {
                italic = !italic;
            }
        }
        // Text after the last marker is still pending here and would be lost without this flush.
        if (!run.isEmpty()) {
            out.append(Component.literal(run.toString()).withStyle(Style.EMPTY.withBold(bold).withItalic(italic)));
        }
        return out;
    }

    boolean visible() {
        return visible;
    }

    void open() {
        visible = true;
        scroll = 0;
    }

    void close() {
        visible = false;
    }

    void render(GuiGraphics g, Font font, int width, int height, int mx, int my) {
        g.fillGradient(0, 0, width, height, Ui.CREAM, TeamStyle.WOOLOO.dark);
        String title = Component.translatable("pelvimex_ui.story.title").getString().toUpperCase();
        // Scale the title to about half the screen width, within fixed limits.
        float scale = Math.max(0.9f, Math.min(1.8f, width * 0.5f / Math.max(1, font.width(title))));
        g.pose().pushPose();
        g.pose().translate(width / 2f, 14f, 0);
        g.pose().scale(scale, scale, 1f);
        g.drawString(font, title, -font.width(title) / 2, 0, Ui.DARK_TEXT, false);
        g.pose().popPose();

        // The panel is at most 560 wide with a 14-pixel margin on each side, and it leaves 44
        // pixels above for the title and 44 below for the buttons.
        int pw = Math.min(width - 28, 560);
        int px = (width - pw) / 2;
        Ui.Rect panel = new Ui.Rect(px, 44, pw, height - 44 - 44);
        Ui.panel(g, panel, 0);
        view = new Ui.Rect(px + 16, panel.y() + 12, pw - 32, panel.h() - 24);

        // Wrap every paragraph; a paragraph opening with "## " is a section header, drawn in brass
        // with a blank line above it.
        List<FormattedCharSequence> lines = new ArrayList<>();
        List<Integer> colours = new ArrayList<>();
        // The loop stops at the first missing key, so a gap in the numbering hides every later
        // paragraph.
        for (int i = 1; I18n.exists("pelvimex_ui.story.p" + i); i++) {
            String raw = I18n.get("pelvimex_ui.story.p" + i);
            boolean header = raw.startsWith("## ");
            if (header) {
                lines.add(FormattedCharSequence.EMPTY);
                colours.add(0);
            }
            // Headers take no inline markup.
            var wrapped = font.split(header ? Component.literal(raw.substring(3)) : markdown(raw), view.w());
            for (var line : wrapped) {
                lines.add(line);
                colours.add(header ? Ui.BRASS : Ui.TEXT);
            }
            lines.add(FormattedCharSequence.EMPTY);
            colours.add(0);
        }
        // Each line is 10 pixels tall, so 30 lines against a 200-pixel view give max = 100. scroll
        // is clamped again here because a resize can shrink max.
        max = Math.max(0, lines.size() * 10 - view.h());
        scroll = Math.max(0, Math.min(max, scroll));

        g.enableScissor(view.x(), view.y(), view.x() + view.w(), view.y() + view.h());
        int y = view.y() - scroll;
        for (int i = 0; i < lines.size(); i++) {
            g.drawString(font, lines.get(i), view.x(), y, colours.get(i), false);
            y += 10;
        }
        g.disableScissor();

        if (max > 0) {
            // Scroll bar: a dark track with a brass thumb sized to the visible fraction.
            int sx = view.x() + view.w() + 6;
            // With a 200-pixel view and max 100, the thumb is 200 * 200 / 300 = 133 pixels.
            int thumb = Math.max(16, view.h() * view.h() / (view.h() + max));
            int thumbY = view.y() + (int) ((long) (view.h() - thumb) * scroll / max);
            g.fill(sx, view.y(), sx + 3, view.y() + view.h(), 0x66000000);
            g.fill(sx, thumbY, sx + 3, thumbY + thumb, Ui.BRASS);
        }

        skip = new Ui.Rect(14, height - BTN_H - 8, BTN_W, BTN_H);
        cont = new Ui.Rect(width - BTN_W - 14, height - BTN_H - 8, BTN_W, BTN_H);
        Ui.button(g, font, skip, Component.translatable("pelvimex_ui.button.skip").getString(), skip.contains(mx, my), true);
        Ui.button(g, font, cont, Component.translatable("pelvimex_ui.button.continue").getString(), cont.contains(mx, my), true);
    }

    boolean click(int mx, int my) {
        // Both buttons are assigned together, so a null check on one covers both. Returning true
        // consumes the click even when it lands on neither button.
        if (skip != null && (skip.contains(mx, my) || cont.contains(mx, my))) close();
        return true;
    }

    void scroll(double dy) {
        // A positive dy moves the text up toward the start, 24 pixels per unit.
        scroll = Math.max(0, Math.min(max, scroll - (int) (dy * 24)));
    }

    boolean key(int code) {
        switch (code) {
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER,
                    GLFW.GLFW_KEY_SPACE -> close();
            case GLFW.GLFW_KEY_DOWN -> scroll(-1);
            case GLFW.GLFW_KEY_UP -> scroll(1);
            // A page step is view.h() / 24 units, about one view height. Before the first render
            // it falls back to 6 units, or 144 pixels.
            case GLFW.GLFW_KEY_PAGE_DOWN -> scroll(-(view == null ? 6 : view.h() / 24.0));
            case GLFW.GLFW_KEY_PAGE_UP -> scroll(view == null ? 6 : view.h() / 24.0);
            // Other keys return false so that the caller can handle them.
            default -> { return false; }
        }
        return true;
    }
}
