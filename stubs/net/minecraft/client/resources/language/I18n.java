// Stand-in for Minecraft's I18n: en_us translations from each loaded mod's assets/<modid>/lang/en_us.json.
package net.minecraft.client.resources.language;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only en_us files from jars with a NeoForge mods.toml are read, whatever language is selected,
 * unlike Minecraft, which uses the chosen language and its own assets.
 */
public final class I18n {
    private static Map<String, String> language;

    private I18n() {}

    public static boolean exists(String key) {
        return language().containsKey(key);
    }

    public static String get(String key, Object... args) {
        String text = language().getOrDefault(key, key);
        return args.length == 0 ? text : String.format(text, args);
    }

    /** The mods are those whose META-INF/neoforge.mods.toml is on the class path. */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> all = new HashMap<>();
            ClassLoader loader = I18n.class.getClassLoader();
            Pattern modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
            try {
                for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                    Matcher m = modId.matcher(read(toml.openStream()));
                    while (m.find()) {
                        InputStream lang = loader.getResourceAsStream("assets/" + m.group(1) + "/lang/en_us.json");
                        if (lang == null) continue;
                        JsonParser.parseString(read(lang)).getAsJsonObject().entrySet()
                                .forEach(e -> all.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("language files unreadable", e);
            }
            language = all;
        }
        return language;
    }

    private static String read(InputStream in) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
