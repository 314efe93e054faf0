// Stand-in for Minecraft's text Style: bold and italic flags.
package net.minecraft.network.chat;

public record Style(boolean bold, boolean italic) {
    public static final Style EMPTY = new Style(false, false);

    public Style withBold(boolean value) {
        return new Style(value, italic);
    }

    public Style withItalic(boolean value) {
        return new Style(bold, value);
    }
}
