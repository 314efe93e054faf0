package com.pelvimex.ui.client.screen;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Brass-and-steel drawing helpers for the mod's screens: framed panels, chamfered buttons,
 * pedestals, outlines and filled regular polygons. Everything is drawn from 1-pixel fills.
 */
final class Ui {

    static final int CREAM = 0xFFF3E9D0;
    static final int BRASS = 0xFFBA9246;
    static final int DARK_TEXT = 0xFF2A2418;
    static final int TEXT = 0xFFE3E8EF;
    static final int MUTED = 0xFFB8C2CE;
    static final int FOCUS = 0xFFFFE08A;
    private static final int INK = 0xFF160F06;
    private static final int BRASS_DARK = 0xFF604620;
    private static final int BRASS_LIGHT = 0xFFF0C86E;
    private static final int NAVY = 0xFF0A0E18;
    private static final int NAVY_MID = 0xFF101622;
    private static final int STEEL = 0xFF162234;
    private static final int STEEL_LIT = 0xFF1A5A78;
    private static final int STEEL_LIT_DARK = 0xFF0C2C42;
    private static final int CYAN = 0xFF3CC8F0;
    private static final int CYAN_DIM = 0xFF247894;

    private Ui() {}

    record Rect(int x, int y, int w, int h) {
        boolean contains(int mx, int my) {
            // Right and bottom edges are excluded, matching the exclusive end of fill.
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }

        /** The same rect grown on every side by {@code d}. */
        Rect grow(int d) {
            return new Rect(x - d, y - d, w + 2 * d, h + 2 * d);
        }
    }

    /** One filled rect; skipped when empty. */
    private static void box(GuiGraphics g, int x, int y, int w, int h, int color) {
        if (w > 0 && h > 0) g.fill(x, y, x + w, y + h, color);
    }

    /** Six concentric 1-pixel rim rings, a dark translucent face inside them, and four corner rivets. */
    static void frame(GuiGraphics g, Rect r) {
        int[] rings = {INK, BRASS_DARK, BRASS, BRASS_LIGHT, BRASS_DARK, CYAN_DIM};
        for (int i = 0; i < rings.length; i++) {
            // Rings stop once the rect is too small for them. An 8 px wide rect gets only four
            // rings, so opposite edges never overlap.
            if (r.w() <= 2 * i + 1 || r.h() <= 2 * i + 1) break;
            int x = r.x() + i, y = r.y() + i, w = r.w() - 2 * i, h = r.h() - 2 * i;
            box(g, x, y, w, 1, rings[i]);
            box(g, x, y + h - 1, w, 1, rings[i]);
            box(g, x, y + 1, 1, h - 2, rings[i]);
            box(g, x + w - 1, y + 1, 1, h - 2, rings[i]);
        }
        // The face starts inside the six rings.
        box(g, r.x() + 6, r.y() + 6, r.w() - 12, r.h() - 12, 0xE10A0E18);
        // the four corner rivets
        for (int[] c : new int[][]{{3, 3}, {r.w() - 5, 3}, {3, r.h() - 5}, {r.w() - 5, r.h() - 5}}) {
            box(g, r.x() + c[0], r.y() + c[1], 2, 2, CREAM);
        }
    }

    /** A framed panel; the inside is filled first when {@code fillArgb} has a non-zero alpha. */
    static void panel(GuiGraphics g, Rect r, int fillArgb) {
        // An alpha of zero skips the fill entirely. The 3 px inset puts the fill under the frame's
        // inner rings.
        if (fillArgb >>> 24 != 0) {
            g.fill(r.x() + 3, r.y() + 3, r.x() + r.w() - 3, r.y() + r.h() - 3, fillArgb);
        }
        frame(g, r);
    }

    /** Fills rows {@code from..to} of {@code r}, insetting rows near the top and bottom edges so the corners are cut by {@code cut}. */
    private static void chamfer(GuiGraphics g, Rect r, int cut, int from, int to, int color) {
        for (int row = Math.max(0, from); row < Math.min(r.h(), to); row++) {
            // With h = 22 and cut = 5, row 0 is inset 5, row 1 is inset 4, down to row 5 at 0,
            // mirrored at the bottom.
            int inset = Math.max(0, cut - Math.min(row, r.h() - 1 - row));
            box(g, r.x() + inset, r.y() + row, r.w() - 2 * inset, 1, color);
        }
    }

    /** A chamfered button: brass rim, cyan line, two-tone steel body and a centred label. */
    static void button(GuiGraphics g, Font font, Rect r, String label, boolean hover, boolean enabled) {
        boolean lit = hover && enabled;
        int rim = lit ? BRASS_LIGHT : BRASS;
        int line = lit ? CYAN : CYAN_DIM;
        int top = lit ? STEEL_LIT : STEEL;
        int bottom = lit ? STEEL_LIT_DARK : NAVY_MID;
        // A 22 px button gets cut 5, the line layer cut 3 and the body cut 2.
        int cut = Math.max(2, r.h() / 4);
        if (!enabled) {
            rim = dim(rim);
            line = dim(line);
            top = dim(top);
            bottom = dim(bottom);
        }
        // The layers overdraw in order, rim then line then body, leaving a 2 px rim band and a 1
        // px cyan band visible.
        chamfer(g, r, cut, 0, r.h(), rim);
        Rect inner = new Rect(r.x() + 2, r.y() + 2, r.w() - 4, r.h() - 4);
        chamfer(g, inner, Math.max(1, cut - 2), 0, inner.h(), line);
        Rect body = new Rect(r.x() + 3, r.y() + 3, r.w() - 6, r.h() - 6);
        int c = Math.max(1, cut - 3);
        chamfer(g, body, c, 0, body.h() / 2, top);
        chamfer(g, body, c, body.h() / 2, body.h(), bottom);
        // The label is centred as if 8 px tall.
        g.drawString(font, label, r.x() + (r.w() - font.width(label)) / 2, r.y() + (r.h() - 8) / 2,
                enabled ? CREAM : 0xFF8A8F99, false);
    }

    /** Greys a colour out for a disabled widget. */
    private static int dim(int color) {
        // Moves the colour 55% toward grey and always returns it opaque.
        return TeamStyle.lerp(color, 0xFF55565C, 0.55f);
    }

    /**
     * A filled ellipse drawn row by row; with {@code inner > 0} the middle is left hollow, the hole
     * being the same ellipse scaled by {@code inner}.
     */
    private static void ellipse(GuiGraphics g, int cx, int cy, int rx, int ry, float inner, int color) {
        for (int dy = -ry; dy <= ry; dy++) {
            double t = (double) dy / ry;
            double span = rx * Math.sqrt(Math.max(0.0, 1.0 - t * t));
            // Rows inside the hole's height draw two spans, one on each side of the hole.
            if (inner > 0 && Math.abs(t) < inner) {
                double hole = rx * inner * Math.sqrt(Math.max(0.0, 1.0 - (t / inner) * (t / inner)));
                box(g, (int) (cx - span), cy + dy, (int) (span - hole), 1, color);
                box(g, (int) (cx + hole), cy + dy, (int) (span - hole), 1, color);
            } else {
                box(g, (int) (cx - span), cy + dy, (int) (2 * span), 1, color);
            }
        }
    }

    /** An oval brass pedestal centred on {@code cx}, with an accent-coloured ring on its top face. */
    static void pedestal(GuiGraphics g, int cx, int y, int width, int accentArgb) {
        int rx = width / 2;
        // For example, width 96 gives rx 48, ry 12 and thick 3.
        int ry = Math.max(3, width / 8);
        int thick = Math.max(2, width / 32);
        // The lower ellipse is drawn first, shifted down by thick, so only its lower edge shows as
        // the pedestal's side beneath the top face.
        ellipse(g, cx, y + thick, rx, ry, 0f, BRASS_DARK);
        ellipse(g, cx, y, rx, ry, 0f, BRASS);
        ellipse(g, cx, y, rx - 2, ry - 1, 0f, NAVY_MID);
        // The accent's alpha is forced to 0xCC.
        ellipse(g, cx, y, (int) (rx * 0.78f), (int) (ry * 0.78f), 0.93f, (accentArgb & 0xFFFFFF) | 0xCC000000);
    }

    /** A 1-pixel outline around {@code r} grown by {@code grow}. */
    static void outline(GuiGraphics g, Rect r, int grow, int color) {
        Rect o = r.grow(grow);
        g.fill(o.x(), o.y(), o.x() + o.w(), o.y() + 1, color);
        g.fill(o.x(), o.y() + o.h() - 1, o.x() + o.w(), o.y() + o.h(), color);
        g.fill(o.x(), o.y(), o.x() + 1, o.y() + o.h(), color);
        g.fill(o.x() + o.w() - 1, o.y(), o.x() + o.w(), o.y() + o.h(), color);
    }

    /** A filled regular polygon with one vertex pointing straight up, scan-converted row by row. */
    static void polygon(GuiGraphics g, int cx, int cy, float radius, int sides, int color) {
        double[] vx = new double[sides];
        double[] vy = new double[sides];
        for (int i = 0; i < sides; i++) {
            // Starting at -π/2 puts vertex 0 straight above the centre, since screen y grows
            // downward.
            double a = -Math.PI / 2 + 2 * Math.PI * i / sides;
            vx[i] = cx + radius * Math.cos(a);
            vy[i] = cy + radius * Math.sin(a);
        }
        for (int y = (int) (cy - radius); y <= (int) (cy + radius); y++) {
            double lo = Double.MAX_VALUE;
            double hi = -Double.MAX_VALUE;
            for (int i = 0; i < sides; i++) {
                int j = (i + 1) % sides;
                // edge crosses this scanline
                if (vy[i] <= y && vy[j] > y || vy[j] <= y && vy[i] > y) {
                    double x = vx[i] + (y - vy[i]) / (vy[j] - vy[i]) * (vx[j] - vx[i]);
                    lo = Math.min(lo, x);
                    hi = Math.max(hi, x);
                }
            }
            // A single lo..hi span per row fills a convex shape, which every regular polygon is.
            // Rows with no crossing are skipped.
            if (hi > lo) g.fill((int) lo, y, (int) hi, y + 1, color);
        }
    }
}
