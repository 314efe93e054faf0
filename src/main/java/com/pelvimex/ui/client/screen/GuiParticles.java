package com.pelvimex.ui.client.screen;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;

/**
 * Vanilla-particle sprite lookup for the GUI layer.
 * Resolves a particle TYPE id to the {@link SpriteSet} its particles use
 * (reading the engine's private registry via reflection) and picks frame by a
 * 0..1 fraction; sprites are drawn on the GUI's {@link GuiGraphics}. Degrades
 * to null (caller skips drawing) if anything fails, never crashing the screen.
 */
final class GuiParticles {

    /**
     * Cached on first success; failed stops any further reflection attempts.
     */
    private static Map<ResourceLocation, SpriteSet> sets;
    private static boolean failed;

    private GuiParticles() {}

    @SuppressWarnings("unchecked")
    private static Map<ResourceLocation, SpriteSet> sets() {
        // A lookup failure (unknown field name, inaccessible field, no engine yet) marks failed
        // for good, so every later sprite call returns null.
        if (sets == null && !failed) {
            try {
                Field f = ParticleEngine.class.getDeclaredField("spriteSets");
                f.setAccessible(true);
                sets = (Map<ResourceLocation, SpriteSet>) f.get(Minecraft.getInstance().particleEngine);
            } catch (ReflectiveOperationException | RuntimeException e) {
                failed = true;
            }
        }
        return sets;
    }

    /** The sprite a particle of {@code type} shows at progress {@code frac} (0 born, 1 old), or null. */
    static TextureAtlasSprite sprite(String type, float frac) {
        Map<ResourceLocation, SpriteSet> map = sets();
        if (map == null) return null;
        // A bare type takes the minecraft namespace, e.g. "flame" becomes minecraft:flame.
        ResourceLocation id = type.contains(":")
                ? ResourceLocation.parse(type) : ResourceLocation.withDefaultNamespace(type);
        SpriteSet set = map.get(id);
        if (set == null) return null;
        // frac is clamped to 0..1 and mapped to age out of a lifetime of 100, e.g. 0.5 asks for
        // frame 50 of 100.
        return set.get(Math.round(Math.max(0, Math.min(1, frac)) * 100), 100);
    }

    /**
     * Draws one particle of {@code type} at {@code (cx, cy)} centered, scaled so
     * its sprite is {@code size} px, tinted ARGB {@code tintArgb} at {@code z}.
     */
    static void draw(GuiGraphics g, String type, float frac, float cx, float cy, float z,
                     float size, int tintArgb) {
        TextureAtlasSprite sprite = sprite(type, frac);
        if (sprite == null) return;
        // Unsigned shift so a high alpha byte is not sign-extended, e.g. 0x80FFFFFF gives 128/255,
        // about 0.5.
        float a = ((tintArgb >>> 24) & 0xFF) / 255f;
        g.pose().pushPose();
        // Offset by half the size so (cx, cy) is the center. Sizes under one pixel still blit at 1
        // px.
        g.pose().translate(cx - size / 2f, cy - size / 2f, z);
        g.setColor(((tintArgb >> 16) & 0xFF) / 255f, ((tintArgb >> 8) & 0xFF) / 255f,
                (tintArgb & 0xFF) / 255f, a);
        // blit draws the sprite's UVs; at pixel coords (0,0) with the size we want.
        g.blit(0, 0, 0, Math.max(1, Math.round(size)), Math.max(1, Math.round(size)), sprite);
        // Reset so later GUI draws do not inherit the tint.
        g.setColor(1f, 1f, 1f, 1f);
        g.pose().popPose();
    }
}
