// Stand-in for Minecraft's Font: a fixed-width font (6 px a character, 7 in bold) that measures and word-wraps.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    private static final int CHAR_W = 6;

    public int width(String text) {
        return text.length() * CHAR_W;
    }

    /** The longest start of {@code text} that fits in {@code maxWidth}. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / CHAR_W)));
    }

    /** Word-wraps {@code text} into lines no wider than {@code maxWidth}, breaking inside a word only when it alone is too wide. */
    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        StringBuilder chars = new StringBuilder();
        List<Integer> widths = new ArrayList<>();
        BiConsumer<String, Style> sink = (run, style) -> {
            chars.append(run);
            for (int i = 0; i < run.length(); i++) widths.add(CHAR_W + (style.bold() ? 1 : 0));
        };
        if (text instanceof MutableComponent m) m.visit(sink);
        else sink.accept(text.getString(), Style.EMPTY);

        List<FormattedCharSequence> lines = new ArrayList<>();
        int start = 0, width = 0, lastSpace = -1;
        for (int i = 0; i < chars.length(); i++) {
            if (chars.charAt(i) == '\n') {
                lines.add(line(chars, start, i));
                start = i + 1;
                width = 0;
                continue;
            }
            if (chars.charAt(i) == ' ') lastSpace = i;
            width += widths.get(i);
            if (width > maxWidth && i > start) {
                boolean atSpace = lastSpace >= start;
                int end = atSpace ? lastSpace : i;
                lines.add(line(chars, start, end));
                start = atSpace ? end + 1 : end;
                width = 0;
                for (int j = start; j <= i; j++) width += widths.get(j);
            }
        }
        if (start < chars.length()) lines.add(line(chars, start, chars.length()));
        return lines;
    }

    private static FormattedCharSequence line(CharSequence chars, int start, int end) {
        String text = chars.subSequence(start, end).toString();
        return () -> text;
    }
}
