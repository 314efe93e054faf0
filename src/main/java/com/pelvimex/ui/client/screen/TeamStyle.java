package com.pelvimex.ui.client.screen;

import java.util.Set;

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
    public final java.util.Set<String> aspects;

    TeamStyle(String id, int main, int dark, int accent, int sides, String pokemon, java.util.Set<String> aspects) {
        this.id = id;
        this.main = main;
        this.dark = dark;
        this.accent = accent;
        this.sides = sides;
        this.pokemon = pokemon;
        this.aspects = aspects;
    }

    public static TeamStyle of(net.minecraft.resources.ResourceLocation origin) {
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

    public static boolean isTeamOrigin(net.minecraft.resources.ResourceLocation origin) {
        // Only the path is checked here, in any namespace, unlike of().
        return origin != null && origin.getPath().startsWith("team_");
    }

    /**
     * This is declared after the enum constants, which already exist when it runs. Map.ofEntries
     * throws at class initialisation on a duplicate key.
     */
    private static final java.util.Map<String, TeamStyle> SUB_TO_TEAM = java.util.Map.ofEntries(
            java.util.Map.entry("engineer", SPARK), java.util.Map.entry("agronomist", SPARK), java.util.Map.entry("researcher", SPARK),
            java.util.Map.entry("explorer", RELIC), java.util.Map.entry("relic_hunter", RELIC), java.util.Map.entry("paleontologist", RELIC),
            java.util.Map.entry("duelist", MIGHT), java.util.Map.entry("warden", MIGHT), java.util.Map.entry("tracker", MIGHT),
            java.util.Map.entry("king", WOOLOO));

    /** Linear RGB blend, always opaque: {@code t=0} is the first hue, {@code t=1} the second. */
    public static int lerp(int argb0, int argb1, float t) {
        // The input alphas are ignored. For example, black to white at t = 0.5 gives 0xFF7F7F7F.
        int a = (int) (((argb0 >> 16) & 0xFF) * (1 - t) + ((argb1 >> 16) & 0xFF) * t);
        int g = (int) (((argb0 >> 8) & 0xFF) * (1 - t) + ((argb1 >> 8) & 0xFF) * t);
        int b = (int) ((argb0 & 0xFF) * (1 - t) + (argb1 & 0xFF) * t);
        return 0xFF000000 | (a << 16) | (g << 8) | b;
    }
}
