// Stand-in for Minecraft's chat Component: literal or translated text with a style and appended parts.
package net.minecraft.network.chat;

public interface Component {

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    /** Resolved through the loaded language files each time it is read; an unknown key reads as itself. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key);
    }

    static MutableComponent empty() {
        return literal("");
    }

    String getString();
}
