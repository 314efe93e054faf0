// Stand-in for Minecraft's MutableComponent: own text (literal or translated), a style, and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.resources.language.I18n;

public class MutableComponent implements Component {
    private final String literal;
    private final String key;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public MutableComponent append(Component part) {
        siblings.add(part);
        return this;
    }

    public MutableComponent withStyle(Style style) {
        this.style = style;
        return this;
    }

    private String ownText() {
        return literal != null ? literal : I18n.get(key);
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        visit((text, s) -> out.append(text));
        return out.toString();
    }

    /** Walks the text in order with the style of each run; a part without a style of its own takes its parent's. */
    public void visit(BiConsumer<String, Style> sink) {
        visit(sink, Style.EMPTY);
    }

    private void visit(BiConsumer<String, Style> sink, Style inherited) {
        Style own = style == Style.EMPTY ? inherited : style;
        sink.accept(ownText(), own);
        for (Component part : siblings) {
            if (part instanceof MutableComponent m) m.visit(sink, own);
            else sink.accept(part.getString(), own);
        }
    }
}
