package com.pelvimex.ui.client.screen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * One frame of an animated scene: the figure's rig, its held and worn items, and the props,
 * blocks, particles and glyphs placed around it.
 */
final class Scene {

    /** Time in seconds that this frame describes. */
    final float seconds;

    Scene(float seconds) {
        this.seconds = seconds;
    }

    /** The figure's pose. */
    Rig rig = new Rig();

    /** Items held or worn by the figure. */
    ItemStack rightHand = ItemStack.EMPTY;
    ItemStack leftHand = ItemStack.EMPTY;
    ItemStack head = ItemStack.EMPTY;
    ItemStack back = ItemStack.EMPTY;

    /** Scale of the right-hand item. */
    float rightHandScale = 1f;

    /** Pitch of the right-hand item, in degrees. */
    float rightHandRotX;

    /** Extra roll of the right-hand item, in degrees. */
    float rightHandSpin;

    /** An item placed in the scene. */
    record Prop(ItemStack stack, float x, float y, float z, float scale, float rotY, float rotZ) {}

    /** A placed block. */
    record BlockProp(String id, float x, float y, float z, float scale) {}

    /** A particle in world space, already aged by scene time. */
    record Dot(String type, float x, float y, float z, int tint, float size, float frac) {}

    /** A text glyph drawn in the scene. */
    record Glyph(String text, float x, float y, float scale, int argb) {}

    final List<Prop> props = new ArrayList<>();
    final List<BlockProp> blocks = new ArrayList<>();
    final List<Dot> dots = new ArrayList<>();
    final List<Glyph> glyphs = new ArrayList<>();
    boolean chest;
    float chestZ;
    /** 0 closed … 1 open. */
    float chestLid;

    /**
     * An id that is registered nowhere falls back to a stick, so a misspelt id still shows in the
     * scene instead of vanishing.
     */
    static ItemStack item(String id) {
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id)).map(ItemStack::new)
                .orElseGet(() -> new ItemStack(Items.STICK));
    }

    void prop(String id, float x, float y, float z, float scale, float rotY, float rotZ) {
        // Props scaled to 0.001 or less are dropped, so a prop whose scale ramps to zero adds no
        // entry.
        if (scale > 0.001f) props.add(new Prop(item(id), x, y, z, scale, rotY, rotZ));
    }

    void block(String id, float x, float y, float z, float scale) {
        if (scale > 0.001f) blocks.add(new BlockProp(id, x, y, z, scale));
    }

    void glyph(String text, float x, float y, float scale, int argb) {
        // Glyphs use a coarser cut-off of 0.01.
        if (scale > 0.01f) glyphs.add(new Glyph(text, x, y, scale, argb));
    }

    // --- timing helpers ----------------------------------------------------------------------

    /** {@code v} clamped to 0..1. */
    static float clamp01(float v) {
        return v < 0 ? 0 : Math.min(v, 1);
    }

    /** Smoothstep over {@code [a, b]}. */
    static float ramp(float t, float a, float b) {
        float x = clamp01((t - a) / (b - a));
        return x * x * (3 - 2 * x);
    }

    /** How far {@code t} sits inside {@code [a, b]}, with an ease of {@code e} at each end. */
    static float window(float t, float a, float b, float e) {
        // Rises over [a, a+e] and falls over [b-e, b]. If the window is shorter than 2e, the min
        // keeps it from ever reaching 1.
        return Math.min(ramp(t, a, a + e), 1 - ramp(t, b - e, b));
    }

    /** A pop that overshoots and settles. */
    static float pop(float t, float a, float dur) {
        float x = clamp01((t - a) / dur);
        if (x <= 0) return 0;
        // At x just above 0 this gives 1 - 2.2 + 1.2 = 0, and at x = 1 it gives 1. It peaks near
        // 1.05 at about 64% of dur, then settles back to 1.
        return (float) (1 + 2.2 * Math.pow(x - 1, 3) + 1.2 * Math.pow(x - 1, 2));
    }

    static float sin(float v) {
        return (float) Math.sin(v);
    }

    static float cos(float v) {
        return (float) Math.cos(v);
    }

    // --- particles --------------------------------------------------------------------------

    /** One-shot burst from a point, starting at {@code t0} and lasting {@code life} seconds. */
    void burst(String type, float x, float y, float z, float t0, int n, int argb, float speed,
               float life, float gravity, float size) {
        // No state is kept between frames. Each dot's position is recomputed from its age, and
        // dots exist only while 0 <= age <= life.
        float age = seconds - t0;
        if (age < 0 || age > life) return;
        for (int i = 0; i < n; i++) {
            float a = hash(i, 1) * 6.2832f;
            // Elevation spans about -0.48 to 1.12 radians, so most particles leave upward.
            float e = (hash(i, 2) - 0.3f) * 1.6f;
            // Each particle moves at 0.4 to 1.4 times speed.
            float v = speed * (0.4f + hash(i, 3));
            float px = x + cos(a) * cos(e) * v * age;
            float pz = z + sin(a) * cos(e) * v * age;
            float py = y + sin(e) * v * age - 0.5f * gravity * age * age;
            dots.add(new Dot(type, px, py, pz, fade(argb, 1 - age / life), size, age / life));
        }
    }

    /** Continuous emitter from a point, emitting between {@code t0} and {@code t1}. */
    void stream(String type, float x, float y, float z, float t0, float t1, int rate, int argb,
                float vx, float vy, float vz, float life, float spread, float size) {
        for (int i = 0; i < rate; i++) {
            // Stagger each slot by its own seed so the column never pulses as one body.
            float phase = ((hash(i, 7) * life) + seconds) % life;
            float birth = seconds - phase;
            // Only the birth time is tested. Particles born before t1 keep flying until they age
            // out, so the stream tails off rather than cutting.
            if (birth < t0 || birth > t1) continue;
            float ox = (hash(i, 4) - 0.5f) * spread;
            float oz = (hash(i, 5) - 0.5f) * spread;
            dots.add(new Dot(type, x + ox + vx * phase, y + vy * phase, z + oz + vz * phase,
                    fade(argb, 1 - phase / life), size, phase / life));
        }
    }

    /** Cheap stable hash to 0..1 so particle sets are reproducible without keeping state. */
    private static float hash(int i, int k) {
        // Integer overflow wraps and is part of the mixing.
        int h = i * 374761393 + k * 668265263;
        h = (h ^ (h >>> 13)) * 1274126177;
        h ^= h >>> 16;
        // The low 16 bits divided by 65535 give 0..1 inclusive.
        return (h & 0xFFFF) / 65535f;
    }

    private static int fade(int argb, float a) {
        int al = (int) (clamp01(a) * 255);
        // The alpha of argb is discarded and replaced by a, clamped to 0..1.
        return (al << 24) | (argb & 0xFFFFFF);
    }
}
