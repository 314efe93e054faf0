package com.pelvimex.ui.client.screen;

import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Per-team colours, polygon side count and pedestal Pokémon. Team origins map by id; sub-origins
 * map to the team they belong to.
 */
public enum TeamStyle {
    /**
     * Colours are ARGB. sides is the side count passed to the polygon drawing.
     */
    SPARK("spark", 0xFF969EA8, 0xFF545E66, 0xFF5AD2F5, 6, "magearna", Set.of()),    // hexagon
    RELIC("relic", 0xFF84151B, 0xFF3C080C, 0xFFE8B860, 8, "chiyu", Set.of()),       // octagon
    MIGHT("might", 0xFF125464, 0xFF06262F, 0xFF3CBEFF, 3, "urshifu", Set.of("rapid-strike")), // triangle
    WOOLOO("wooloo", 0xFFE8E4DA, 0xFF2B3550, 0xFF8FD0FF, 12, "wooloo", Set.of());

    public final String id;
    /** Dominant hue of this team. */
    public final int main;
    /** The darker hue of this team. */
    public final int dark;
    /** Accent hue of this team. */
    public final int accent;
    /** Side count of the team's regular polygon. */
    public final int sides;
    /** The Pokémon shown for this team. */
    public final String pokemon;
    /** Aspects applied to that Pokémon. */
    public final Set<String> aspects;

    TeamStyle(String id, int main, int dark, int accent, int sides, String pokemon, Set<String> aspects) {
        this.id = id;
        this.main = main;
        this.dark = dark;
        this.accent = accent;
        this.sides = sides;
        this.pokemon = pokemon;
        this.aspects = aspects;
    }

    public static TeamStyle of(ResourceLocation origin) {
        // Anything outside the pelvimex namespace, or null, yields null, and callers must handle
        // that.
        if (origin == null || !origin.getNamespace().equals("pelvimex")) return null;
        String path = origin.getPath();
        if (path.startsWith("team_")) {
            // A team_ path with no matching id returns null and is never tried as a sub-origin.
            for (TeamStyle t : values()) if (path.equals("team_" + t.id)) return t;
            return null;
        }
        // An unknown sub-origin name yields null from the map.
        if (path.startsWith("sub_")) return SUB_TO_TEAM.get(path.substring(4));
        return null;
    }

    public static boolean isTeamOrigin(ResourceLocation origin) {
        // Only the path is checked here, in any namespace, unlike of().
        return origin != null && origin.getPath().startsWith("team_");
    }

    /**
     * This is declared after the enum constants, which already exist when it runs. Map.ofEntries
     * throws at class initialisation on a duplicate key.
     */
    private static final Map<String, TeamStyle> SUB_TO_TEAM = Map.ofEntries(
            Map.entry("engineer", SPARK), Map.entry("agronomist", SPARK), Map.entry("researcher", SPARK),
            Map.entry("explorer", RELIC), Map.entry("relic_hunter", RELIC), Map.entry("paleontologist", RELIC),
            Map.entry("duelist", MIGHT), Map.entry("warden", MIGHT), Map.entry("tracker", MIGHT),
            Map.entry("king", WOOLOO));

    /** Linear RGB blend, always opaque: {@code t=0} is the first hue, {@code t=1} the second. */
    public static int lerp(int argb0, int argb1, float t) {
        // The input alphas are ignored. For example, black to white at t = 0.5 gives 0xFF7F7F7F.
        int r = (int) (((argb0 >> 16) & 0xFF) * (1 - t) + ((argb1 >> 16) & 0xFF) * t);
        int g = (int) (((argb0 >> 8) & 0xFF) * (1 - t) + ((argb1 >> 8) & 0xFF) * t);
        int b = (int) ((argb0 & 0xFF) * (1 - t) + (argb1 & 0xFF) * t);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
