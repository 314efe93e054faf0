/*
 * Builds looping preview animations keyed by id. `length` gives each loop's length in seconds.
 * `run` dispatches to a per-id method that reads `s.seconds` and fills the shared `Scene` with a
 * pose (`s.rig`), held or worn items, props, particle bursts and streams, and text glyphs. Most
 * animations build several fixed `Rig` poses and then chain `Rig.lerp` calls. Each call takes the
 * previous result as its base, and its weight is a `Scene.ramp` rise times one minus a later ramp,
 * so a later blend takes over while its weight is high. `Anims` holds only constants, so each
 * frame is computed from the time alone.
 */
package com.pelvimex.ui.client.screen;

import net.minecraft.world.item.ItemStack;

/**
 * Hand-authored animations keyed by id. Each is keyframes in a {@link Scene};
 * all times are seconds into the take. Figure coordinates follow {@link Rig},
 * prop coordinates follow {@link Scene#prop}.
 */
final class Anims {

    /**
     * Packed colours passed to burst, stream and glyph calls; each has FF in its top byte.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int YELLOW = 0xFFFFD84A;
    private static final int GOLD = 0xFFFFC94D;
    private static final int SMOKE = 0xFFB9BEC6;
    private static final int BROWN = 0xFF8A6A3C;
    private static final int SAND = 0xFFD9C48F;
    private static final int CYAN = 0xFF5AD2F5;
    private static final int MINT = 0xFF9BE8C9;
    private static final int RED = 0xFFE5393B;
    private static final int WOOL = 0xFFF2EEE4;
    /**
     * Holds the same value as YELLOW, but is passed only to glyph calls, while YELLOW goes only to
     * particles.
     */
    private static final int YELLOW_GLYPH = 0xFFFFD84A;

    private Anims() {}

    /** Loop length of an animation, in seconds. */
    static float length(String id) {
        // Ids not listed here, including team_relic and any unknown id, loop over 8 seconds. This
        // switch is separate from run's, so an animation whose keyframes go past 8 seconds needs
        // an entry in both.
        return switch (id) {
            case "team_spark", "sub_engineer", "sub_researcher",
                    "sub_relic_hunter", "sub_duelist" -> 9;
            case "team_wooloo", "team_might", "sub_warden", "sub_tracker",
                    "sub_agronomist", "sub_paleontologist", "sub_king" -> 10;
            case "sub_explorer" -> 12;
            default -> 8;
        };
    }

    static void run(String id, Scene s) {
        // An id without a case gets only the relaxed pose: no items, props, particles or glyphs
        // are set on the scene.
        switch (id) {
            case "sub_engineer" -> engineer(s);
            case "sub_agronomist" -> agronomist(s);
            case "sub_researcher" -> researcher(s);
            case "team_spark" -> teamSpark(s);
            case "team_relic" -> teamRelic(s);
            case "sub_explorer" -> explorer(s);
            case "sub_relic_hunter" -> relicHunter(s);
            case "sub_paleontologist" -> paleontologist(s);
            case "team_might" -> teamMight(s);
            case "sub_duelist" -> duelist(s);
            case "sub_warden" -> warden(s);
            case "sub_tracker" -> tracker(s);
            case "team_wooloo" -> teamWooloo(s);
            case "sub_king" -> king(s);
            default -> s.rig = relaxed(s.seconds);
        }
    }

    // =======================================================================
    //  Shared motion vocabulary
    // =======================================================================

    private static float step(float v) {
        // Smoothstep: the clamped input goes through 3v² − 2v³, so 0, 0.5 and 1 map to themselves
        // with zero slope at both ends, and 0.25 gives about 0.156.
        v = Scene.clamp01(v);
        return v * v * (3 - 2 * v);
    }

    /**
     * The handcraft idiom: anticipation dips to -0.25, rises to 1, holds, then
     * settles back to 0. A multiplier to blend any target pose with, peaking at the hit.
     */
    static float punch(float t, float t0) {
        // u is time relative to the hit. The curve spans 0.12 s before t0 to 0.4 s after, and each
        // piece starts where the previous one ended (−0.25 at u = 0, 1 at u = 0.08, 0 at u = 0.4),
        // so it never jumps. Examples: u = −0.06 gives −0.125, u = 0.04 gives 0.375, u = 0.28
        // gives 0.5.
        float u = t - t0;
        if (u < -0.12f) return 0;
        if (u < 0) return -0.25f * step((u + 0.12f) / 0.12f);
        if (u < 0.08f) return -0.25f + 1.25f * step(u / 0.08f);
        if (u < 0.16f) return 1;
        if (u < 0.4f) return 1 - step((u - 0.16f) / 0.24f);
        return 0;
    }

    // =======================================================================
    //  The pose library - composable keyframes
    // =======================================================================

    /** Neutral stand with a faint breath, for the quiet seconds between duties. */
    private static Rig relaxed(float s) {
        // One breathing sine drives both arms with opposite signs on their third axis, so they
        // move as a mirrored pair. The head, body and x use slower sines, so the idle does not
        // repeat in step with the breath.
        float b = Scene.sin(s * 1.5f);
        return new Rig().ra(0.03f, 0, 0.07f + 0.02f * b)
                .la(0.03f, 0, -0.07f - 0.02f * b)
                .head(0, 0.10f * Scene.sin(s * 0.5f), 0)
                .body(0.015f * b, 0, 0.02f * Scene.sin(s * 0.75f))
                .rl(0, 0, 0.02f).ll(0, 0, -0.02f)
                .x(0.015f * Scene.sin(s * 0.75f));
    }

    /** Wear the goggles for the duration. */
    private static void goggles(Scene s) {
        s.head = Scene.item("create:goggles");
    }

    /** Flight of a thrown ball prop and the burst where it lands. */
    private static void throwBall(Scene s, String ball, float t0) {
        // f is flight progress: 0 at t0 and 1 at t0 + 0.6 s, clamped so it stays in range before
        // and after the flight.
        float f = Scene.clamp01((s.seconds - t0) / 0.6f);
        // The ball is drawn only during the 0.6 s flight. It moves from (0.4, 1.15, −0.3) at f = 0
        // to (0, 0.6, −2.3) at f = 1. The sine adds an arc, so at f = 0.5 the height is 1.15 + 0.5
        // − 0.275 = 1.375. The rotation argument grows by 900 per second.
        if (s.seconds >= t0 && s.seconds < t0 + 0.6f) {
            // a ball, not an animation, does the travelling
            s.prop(ball, 0.4f - 0.4f * f, 1.15f + 0.5f * Scene.sin(f * 3.1416f) - 0.55f * f,
                    -0.3f - 2f * f, 0.8f, s.seconds * 900, 0);
        }
        // Both bursts are timed at t0 + 0.6, the end of the flight, at x 0 and z −2.3 where the
        // ball lands. Their height 0.55 sits just under the ball's final height of 0.6.
        s.burst("poof", 0, 0.55f, -2.3f, t0 + 0.6f, 6, RED, 1.2f, 0.7f, 0.1f, 0.22f);
        s.burst("end_rod", 0, 0.55f, -2.3f, t0 + 0.6f, 14, WHITE, 1.4f, 0.6f, 0.2f, 0.1f);
    }

    /** A rig mid-thought: head down, one hand near the chin, body quiet. */
    private static Rig thinking(float s, float shake) {
        // shake offsets only the raised right arm. teamSpark passes a fast sine so the hand
        // fidgets while the head, body and legs keep their slower sway.
        return new Rig().head(0.22f + 0.04f * Scene.sin(s * 1.7f), 0.22f * Scene.sin(s * 1.3f), 0.17f)
                .ra(-2.45f + 0.1f * shake, 0.85f, 0.5f + 0.08f * shake)
                .la(0.12f, 0, -0.42f)
                .body(0.03f, 0.06f * Scene.sin(s * 0.8f), 0.04f * Scene.sin(s * 0.9f))
                .bend(0.05f)
                .rl(0.05f * Scene.sin(s * 0.9f), 0, 0.04f)
                .ll(-0.05f * Scene.sin(s * 0.9f), 0, -0.04f)
                .x(0.03f * Scene.sin(s * 0.9f));
    }

    // =======================================================================
    //  Animations
    // =======================================================================

    static void teamSpark(Scene s) {
        float t = s.seconds;
        goggles(s);
        Rig work = thinking(t, Scene.sin(t * 18));
        Rig cheer = new Rig().head(-0.45f, 0, 0)
                .ra(-3f + 0.15f * Scene.sin(t * 9), 0, -0.3f)
                .la(-3f + 0.15f * Scene.sin(t * 9 + 3), 0, 0.3f)
                .body(-0.06f, 0, 0).bend(-0.08f);
        // puzzles it out, then cheers
        float w = Scene.ramp(t, 2.6f, 2.85f) * (1 - Scene.ramp(t, 6.3f, 7.0f));
        // w is the rise ending at 2.85 s times one minus the fall from 6.3 to 7.0 s, so the cheer
        // holds fully from 2.85 to 6.3 s. The same w also scales the cheering bounce on the next
        // lines.
        s.rig = Rig.lerp(work, cheer, w);
        // hop runs from 0 to 1 over 2.6–3.15 s. sin(hop·π), with 3.1416 approximating π, arches
        // the jump to 0.16 at t ≈ 2.875 and back to about 0 on landing.
        float hop = Scene.clamp01((t - 2.6f) / 0.55f);
        // Before 3.2 s the jump arch is added; after that only the cheering bounce remains.
        // |sin(8t)| keeps the bounce non-negative, and w scales it to zero outside the cheer.
        s.rig.y = (t < 3.2f ? 0.16f * Scene.sin(hop * 3.1416f) : 0) + 0.03f * Math.abs(Scene.sin(t * 8)) * w;
        // The legs are kicked in opposite directions on their first axis by the same arch. These
        // writes go straight into the rig's arrays after the blend, so the blend weight does not
        // dilute them.
        if (t > 2.6f && t < 3.2f) {               // airborne kick of victory
            s.rig.rl[0] += 0.5f * Scene.sin(hop * 3.1416f);
            s.rig.ll[0] -= 0.4f * Scene.sin(hop * 3.1416f);
        }
        // the tube pops up over the head
        float k = Scene.pop(t, 2.7f, 0.4f) * (1 - Scene.ramp(t, 6.3f, 6.9f));
        // k is the pop at 2.7 s times a fade over 6.3–6.9 s, and it scales the tube from 0 up to
        // 0.5. The spin argument grows by 70 per second, and a slow sine bobs the height.
        s.prop("create:electron_tube", 0.3f, 2.40f + 0.05f * Scene.sin(t * 3), 0, 0.5f * k, t * 70, -18);
        // These bursts fire at 2.7 s, the tube's pop time, at its position. The stream then runs
        // from 2.9 s to 6.3 s, where the tube starts to fade.
        s.burst("end_rod", 0.3f, 2.40f, 0, 2.7f, 22, YELLOW, 1.4f, 0.9f, 0.4f, 0.10f);
        s.burst("electric_spark", 0.3f, 2.40f, 0, 2.7f, 10, WHITE, 1.0f, 0.7f, 0.2f, 0.12f);
        s.stream("end_rod", 0.3f, 2.25f, 0, 2.9f, 6.3f, 6, YELLOW, 0, 0.45f, 0, 1, 0.4f, 0.09f);
    }

    /**
     * Five 1.1 s hammer reps run from 1.0 s to 6.5 s. The proud pose and the spinning mechanism
     * then take over from about 6.4 s until the 9 s loop wraps.
     */
    static void engineer(Scene s) {
        float t = s.seconds;
        goggles(s);
        s.rightHand = Scene.item("create:wrench");
        // The table is scaled 2.0 at z −0.85; the sparks below sit on its top surface at height
        // 1.04, the same z.
        s.prop("minecraft:crafting_table", 0.00f, 0.50f, -0.85f, 2.0f, 0, 0);

        // the hammer step: each rep raises and STRIKES, then rests
        float T0 = 1.0f, PER = 1.1f, HITS = 5;
        // Adding PER and taking the modulo again keeps ph in 0..1 even before T0, where Java's %
        // returns a negative remainder. For t = 0.5: ((−0.5 % 1.1) + 1.1) % 1.1 / 1.1 = 0.6 / 1.1
        // ≈ 0.545. The hammering flag then masks that phase out.
        float ph = (((t - T0) % PER) + PER) % PER / PER;
        boolean hammering = t >= T0 && t < T0 + HITS * PER;
        // Within each rep, raise eases up over phases 0–0.5, drops back over 0.5–0.6 (0.11 s) and
        // stays 0 for the rest. For example, ph 0.25 gives step(0.5) = 0.5.
        float raise = hammering ? ph < 0.5f ? step(ph / 0.5f) : ph < 0.6f ? 1 - step((ph - 0.5f) / 0.1f) : 0 : 0;
        // strike is a hard 0/1 flag for phases 0.58–0.78, just as the drop finishes. It snaps the
        // head and back 0.10 deeper with no easing.
        float strike = hammering && ph >= 0.58f && ph < 0.78f ? 1 : 0;
        // working it: lead arm high for the wrench, the other steadying the work
        Rig work = new Rig().head(0.35f + 0.10f * strike, 0.10f * Scene.sin(t * 0.8f), 0)
                .bend(0.28f + 0.10f * strike)
                .ra(-0.95f - 1.45f * raise, -0.20f, 0.10f)
                .la(-1.35f, 0.20f, -0.05f)
                .body(0, 0.10f * raise, 0)
                .rl(0.12f, 0, 0.10f).ll(-0.12f, 0, -0.10f);
        // Rep i fires its burst 0.6 s after the rep starts: at 1.6, 2.7, 3.8, 4.9 and 6.0 s, phase
        // ≈ 0.545, during the fast drop. The int counter is compared against the float HITS.
        for (int i = 0; i < HITS; i++)                // sparks with every hit
            s.burst("flame", 0.10f, 1.04f, -0.85f, T0 + i * PER + 0.60f, 6, WHITE, 0.9f, 0.4f, 1.5f, 0.07f);

        // ...then holds the wrench up proudly
        Rig proud = new Rig().head(-0.15f, 0.2f, 0).ra(-2.75f, -0.2f, 0.2f).la(0.1f, 0, -0.25f).bend(0.02f);
        // The proud weight rises over 6.4–6.8 s and falls over 8.1–8.7 s, so hammering has just
        // stopped when it takes over.
        s.rig = Rig.lerp(work, proud, Scene.ramp(t, 6.4f, 6.8f) * (1 - Scene.ramp(t, 8.1f, 8.7f)));

        // the finished precision mechanism pops up and spins
        float mech = Scene.pop(t, 6.6f, 0.4f) * (1 - Scene.ramp(t, 8.3f, 8.8f));
        // mech pops at 6.6 s and fades over 8.3–8.8 s, scaling the mechanism up to 0.7 above the
        // table. The gold stream covers 6.7–8.3 s, ending where the fade begins.
        s.prop("create:precision_mechanism", 0, 1.55f + 0.05f * Scene.sin(t * 3), -0.85f, 0.7f * mech, t * 120, 0);
        s.stream("end_rod", 0, 1.40f, -0.85f, 6.7f, 8.3f, 6, GOLD, 0, 0.4f, 0, 0.8f, 0.4f, 0.08f);
    }

    /**
     * Four beats run in order: planting, sprinkling, confusion and sitting. Each later lerp blends
     * on top of the previous result, so it overrides the earlier poses while its own weight is
     * high.
     */
    static void agronomist(Scene s) {
        float t = s.seconds;
        goggles(s);
        s.rightHand = Scene.item("minecraft:iron_hoe");
        // the apricorn sapling pops in
        s.block("cobblemon:red_apricorn_sapling", 0, 0, -0.55f,
                Scene.pop(t, 0.30f, 0.4f) * (1 - Scene.ramp(t, 9.5f, 9.9f)));

        // looks down at it
        Rig stand = relaxed(t).head(0.25f * Scene.ramp(t, 0.3f, 0.8f), 0.1f * Scene.sin(t * 0.5f), 0);
        // stand starts from relaxed with its head replaced. Writing ra[0] directly holds the hoe
        // arm forward while relaxed's other right-arm values are kept.
        stand.ra[0] = -0.45f;                         // hoe held forward
        // sprinkle: crouch, tilt, shake
        Rig sprinkle = new Rig().head(0.65f, 0, 0.10f).bend(0.25f).crouch(0.75f)
                .ra(-0.5f, -0.3f, 0.2f).la(-1.15f + 0.1f * Scene.sin(t * 14), 0.15f, -0.1f + 0.1f * Scene.sin(t * 14 + 1));
        // This soil puff is timed at 0.3 s, the moment the sapling pops in, at its position.
        s.burst("poof", 0, 0.15f, -0.55f, 0.3f, 6, BROWN, 0.5f, 0.6f, 0, 0.16f);
        s.stream("poof", -0.15f, 0.7f, -0.55f, 1.8f, 4.3f, 8, BROWN, 0, -0.5f, 0, 0.5f, 0.1f, 0.06f);

        // Four sparkle bursts fire over the sapling at 2.2, 2.7, 3.2 and 3.7 s, while the sprinkle
        // pose is held.
        for (int i = 0; i < 4; i++)
            s.burst("happy_villager", 0, 0.30f, -0.55f, 2.2f + i * 0.5f, 8, WHITE, 0.5f, 0.7f, -0.2f, 0.1f);
        // The question mark shows during 4.9–6.2 s, inside the confused pose's 4.5–6.5 s span.
        s.glyph("?", 0.25f, 2.10f, 2.6f * Scene.window(t, 4.9f, 6.2f, 0.3f), YELLOW_GLYPH);

        // ...nothing grows: head scratch
        Rig confused = new Rig().head(-0.1f, 0.45f * Scene.sin(t * 3), 0.2f).bend(0.12f).crouch(0.25f)
                .ra(-0.4f, 0, 0.1f).la(-2.6f + 0.1f * Scene.sin(t * 16), 0.5f, -0.4f);
        // The sprinkle fades over 4.3–4.8 s while confused rises over 4.5–5.0 s, so the two
        // overlap instead of dropping back to stand between them.
        Rig rr = Rig.lerp(stand, sprinkle, Scene.ramp(t, 0.9f, 1.6f) * (1 - Scene.ramp(t, 4.3f, 4.8f)));
        rr = Rig.lerp(rr, confused, Scene.ramp(t, 4.5f, 5.0f) * (1 - Scene.ramp(t, 6.2f, 6.5f)));
        // ...and sits down to wait
        Rig sit = new Rig().head(0.45f, 0.10f * Scene.sin(t * 1.2f), 0).bend(-0.30f)
                .ra(0.55f, 0.10f, 0.45f).la(0.55f, -0.10f, -0.45f)
                .rl(-1.30f, 0, 0.55f).ll(-1.30f, 0, -0.55f);
        // The sit weight rises over 6.6–7.2 s and falls over 9.0–9.7 s. The smoke burst at 6.9 s
        // lands as the figure sits.
        rr = Rig.lerp(rr, sit, Scene.ramp(t, 6.6f, 7.2f) * (1 - Scene.ramp(t, 9.0f, 9.7f)));
        s.rig = rr;
        // The ellipsis shows during 7.6–9.0 s, while the sit is fully held.
        s.glyph("...", 0.25f, 1.70f, 2.2f * Scene.window(t, 7.6f, 9.0f, 0.3f), WHITE);
        s.burst("poof", 0, 0.10f, 0.15f, 6.9f, 7, SMOKE, 0.9f, 0.7f, 0, 0.20f);
    }

    static void researcher(Scene s) {
        float t = s.seconds;
        goggles(s);
        s.prop("cobblemon:pc", 0.00f, 0.95f, -0.85f, 2.0f, 0, 0);
        // hunt and peck, faster after the find
        float rate = t > 6 && t < 8.2f ? 1.6f : 1;
        Rig typing = new Rig().head(0.2f + 0.05f * Scene.sin(t * 3), 0.25f * Scene.sin(t * 1.6f), 0).bend(0.15f)
                .ra(-1.15f + 0.1f * Scene.sin(t * 22 * rate), -0.15f, 0.05f)
                .la(-1.15f - 0.1f * Scene.sin(t * 22 * rate), 0.15f, -0.05f)
                .rl(0.04f, 0, 0.05f).ll(-0.04f, 0, -0.05f);
        // hmm - stops, one hand to chin
        Rig hmm = new Rig().head(0.10f, 0.30f, 0.12f).bend(0.05f).ra(-2.0f, -0.9f, 0.1f).la(0.15f, 0, -0.3f);
        // aha! fist up
        Rig aha = new Rig().head(-0.2f, 0, 0).ra(-2.8f, 0, -0.2f).la(-1.15f, 0.15f, -0.05f).bend(-0.05f);
        // hmm holds from 4.7 s to 5.8 s. aha starts rising at 6.0 s, before hmm has finished
        // fading at 6.1 s, so the figure goes straight from thinking to the fist without returning
        // to typing.
        Rig rr = Rig.lerp(typing, hmm, Scene.ramp(t, 4.3f, 4.7f) * (1 - Scene.ramp(t, 5.8f, 6.1f)));
        s.rig = Rig.lerp(rr, aha, Scene.ramp(t, 6.0f, 6.2f) * (1 - Scene.ramp(t, 6.9f, 7.2f)));
        // This jump arch is assigned, not added. It is 0 before 6.0 s by the clamp, peaks at 0.10
        // at 6.35 s, and is about 0 from 6.7 s on.
        s.rig.y = 0.10f * Scene.sin(Scene.clamp01((t - 6.0f) / 0.7f) * 3.1416f);

        // The cyan stream runs from 0.6 s to 9 s, which is this id's whole loop length.
        s.stream("end_rod", 0, 1.9f, -0.9f, 0.6f, 9, 8, CYAN, 0, 0.35f, 0, 1.1f, 0.5f, 0.08f);
        // This burst fires at 6.0 s, together with the aha pose and the jump.
        s.burst("happy_villager", 0, 1.9f, -0.9f, 6.0f, 10, WHITE, 0.9f, 0.8f, 0.2f, 0.10f);
        s.glyph("...", 0.25f, 2.10f, 2.0f * Scene.window(t, 4.4f, 5.9f, 0.3f), WHITE);
    }

    static void teamRelic(Scene s) {
        float t = s.seconds;
        // the brush is held shrunken and turned to lie along the hand
        s.rightHand = Scene.item("minecraft:brush");
        // The held brush is scaled to 0.55 and turned −90 on its x axis.
        s.rightHandScale = 0.55f;
        s.rightHandRotX = -90;
        // One sweep sine drives both the body twist and the right arm's yaw, so the torso turns
        // with each brush stroke.
        float sweep = Scene.sin(t * 6.5f);
        s.prop("minecraft:suspicious_sand", 0, 0.50f, -0.85f, 2.0f, 0, 0);
        Rig brush = new Rig().head(0.75f, 0.12f * Scene.sin(t * 0.9f), 0.05f).bend(0.55f)
                .body(0, 0.10f * sweep, 0)
                .ra(-1.30f, -0.30f + 0.40f * sweep, 0.10f)
                .la(-0.90f, 0.30f, -0.20f)
                .rl(0.12f, 0, 0.10f).ll(-0.12f, 0, -0.10f);
        // Twelve puffs fire 0.6 s apart, from 0.2 to 6.8 s. sin(i) gives each puff its own x
        // between −0.05 and 0.15, so they vary but repeat the same way every loop.
        for (int i = 0; i < 12; i++)                  // sand puffs off the block while brushing
            s.burst("poof", 0.05f + 0.10f * Scene.sin(i), 1.04f, -0.85f, 0.2f + i * 0.6f,
                    3, SAND, 0.35f, 0.45f, 0.20f, 0.09f);
        // ...then leans in close over the find
        Rig found = new Rig().head(0.95f, 0.20f, 0.25f).bend(0.80f)
                .ra(-1.25f, -0.20f, 0.10f).la(-1.20f, 0.30f, -0.10f)
                .rl(0.20f, 0, 0.10f).ll(-0.20f, 0, -0.10f);
        // found holds from 5.3 s to 6.6 s. The gold stream (5.0–6.9 s) and the question mark
        // (5.2–6.6 s) line up with it.
        s.rig = Rig.lerp(brush, found, Scene.ramp(t, 4.8f, 5.3f) * (1 - Scene.ramp(t, 6.6f, 7.1f)));
        s.stream("end_rod", 0, 1.04f, -0.85f, 5.0f, 6.9f, 5, GOLD, 0, 0.25f, 0, 0.7f, 0.25f, 0.08f);
        s.glyph("?", 0.25f, 1.90f, 2.2f * Scene.window(t, 5.2f, 6.6f, 0.25f), YELLOW_GLYPH);
    }

    static void explorer(Scene s) {
        float t = s.seconds;
        s.back = Scene.item("sophisticatedbackpacks:backpack");
        // scan the horizon, then spot something
        Rig scan = new Rig().head(-0.05f, 0.55f * Scene.sin(t * 1.5f), 0).ra(-2.55f, 0.55f, 0.35f).la(0.10f, 0, -0.15f)
                .body(0, 0.20f * Scene.sin(t * 1.5f), 0.02f)
                .rl(0.04f * Scene.sin(t * 0.9f), 0, 0.04f).ll(-0.04f * Scene.sin(t * 0.9f), 0, -0.04f);
        // point at it
        Rig point = new Rig().head(-0.1f, -0.35f, 0).ra(-1.5f, -0.45f, 0.1f).la(0.2f, 0, -0.15f)
                .body(0, -0.25f, 0).bend(0.03f);
        // run is the gait phase, advancing 12 per second. amp falls from 1 to 0.45 over 6.0–7.4 s
        // and scales every limb swing and bob, so the dash slows down. In runR, a 3.14 offset puts
        // each arm against the same-side leg.
        float run = t * 12, amp = 1 - Scene.ramp(t, 6.0f, 7.4f) * 0.55f;
        // dash off, slowing down towards the end
        Rig runR = new Rig().head(0.05f, 0, 0).bend(0.22f)
                .ra(-0.4f + 0.85f * Scene.sin(run + 3.14f) * amp, 0, 0.10f)
                .la(-0.4f + 0.85f * Scene.sin(run) * amp, 0, -0.10f)
                .rl(0.75f * Scene.sin(run) * amp, 0, 0.03f).ll(0.75f * Scene.sin(run + 3.14f) * amp, 0, -0.03f)
                .body(0, 0.18f * Scene.sin(run) * amp, 0);
        Rig tired = new Rig().head(0.5f, 0, 0).bend(0.95f + 0.05f * Scene.sin(t * 7))
                .ra(0.1f + 0.05f * Scene.sin(t * 7), 0, 0.12f).la(0.1f + 0.05f * Scene.sin(t * 7), 0, -0.12f)
                .rl(-0.12f, 0, 0.10f).ll(-0.12f, 0, -0.10f).crouch(0.2f);
        // ...then wipes sweat
        Rig wipe = new Rig().head(0.25f, 0, 0).bend(0.10f)
                .ra(-2.5f, -0.6f + 0.35f * Scene.sin(t * 12), 0.35f).la(0.10f, 0, -0.10f);
        // deep breath
        Rig breath = new Rig().head(-0.10f, 0, 0).ra(-0.25f, 0, 0.55f).la(-0.25f, 0, -0.55f).bend(-0.05f);
        // The five lerps apply in time order: point, run, tired, wipe, breath. Each fades in as
        // the previous one fades out, and where two weights overlap the later one wins.
        Rig rr = scan;
        rr = Rig.lerp(rr, point, Scene.ramp(t, 2.4f, 2.8f) * (1 - Scene.ramp(t, 3.2f, 3.6f)));
        rr = Rig.lerp(rr, runR, Scene.ramp(t, 3.4f, 3.9f) * (1 - Scene.ramp(t, 7.2f, 7.8f)));
        rr = Rig.lerp(rr, tired, Scene.ramp(t, 7.4f, 8.0f) * (1 - Scene.ramp(t, 9.2f, 9.7f)));
        rr = Rig.lerp(rr, wipe, Scene.ramp(t, 9.4f, 9.8f) * (1 - Scene.ramp(t, 10.6f, 11f)));
        rr = Rig.lerp(rr, breath, Scene.ramp(t, 10.8f, 11.3f) * (1 - Scene.ramp(t, 11.5f, 12f)));
        // The running bob is added only between 3.4 s and 7.6 s. |sin(run)| gives two bounces per
        // stride cycle, scaled down with amp.
        rr.y += t > 3.4f && t < 7.6f ? 0.04f * Math.abs(Scene.sin(run)) * amp : 0;
        s.rig = rr;

        // The last argument is multiplied by a weight rising over 3.6–4.0 s and falling over
        // 6.8–7.4 s, so the dust trail fades in and out with the dash.
        s.stream("cloud", 0, 0.9f, 0.5f, 3.6f, 7.2f, 8, WHITE, 0, 0, 2.5f, 0.5f, 1.0f,
                0.12f * (Scene.ramp(t, 3.6f, 4.0f) * (1 - Scene.ramp(t, 6.8f, 7.4f))));
        // These splash drops run from 8.0 to 9.5 s, while the tired pose is held.
        s.stream("splash", 0.1f, 2.0f, 0, 8.0f, 9.5f, 4, WHITE, 0.15f, -0.9f, 0, 0.6f, 0.3f, 0.10f);
        // The exclamation mark shows during 2.6–3.3 s, inside the pointing pose's 2.4–3.6 s span.
        s.glyph("!", 0.3f, 2.15f, 2.2f * Scene.window(t, 2.6f, 3.3f, 0.2f), YELLOW_GLYPH);
    }

    static void relicHunter(Scene s) {
        float t = s.seconds;
        // lid rises over 1.2–2.1 s and falls over 6.9–7.8 s. Scaled by 1.9, it sets how far the
        // chest lid opens.
        float lid = Scene.ramp(t, 1.2f, 2.1f) * (1 - Scene.ramp(t, 6.9f, 7.8f));
        s.chest = true;
        s.chestZ = -0.95f;
        s.chestLid = 1.9f * lid;
        // leans in to open it
        Rig reach = new Rig().head(0.50f, 0, 0).ra(-1.25f, -0.20f, 0.10f).la(-1.25f, 0.20f, -0.10f).bend(0.35f).crouch(0.35f);
        // ...then the find dazzles: recoil, arms up against the glare
        Rig dazzled = new Rig().head(-0.15f, 0.2f * Scene.sin(t * 5), 0).ra(-2.25f, -0.55f, -0.10f)
                .la(-2.25f, 0.55f, 0.10f).bend(-0.18f).rl(0.25f, 0, 0.10f).ll(-0.10f, 0, -0.10f);
        // reach blends onto relaxed from 0.2 s. dazzled then blends on top during 2.3–7.0 s, and
        // reach fades last, over 7.8–8.6 s.
        Rig rr = Rig.lerp(relaxed(t), reach, Scene.ramp(t, 0.2f, 1.0f) * (1 - Scene.ramp(t, 7.8f, 8.6f)));
        s.rig = Rig.lerp(rr, dazzled, Scene.ramp(t, 2.3f, 2.8f) * (1 - Scene.ramp(t, 6.3f, 7.0f)));
        // The recoil hop peaks at 0.14 at 2.55 s and is about 0 by 2.8 s. From 3.0 s on, y is
        // forced to 0.
        s.rig.y = t < 3.0f ? 0.14f * Scene.sin(Scene.clamp01((t - 2.3f) / 0.5f) * 3.1416f) : 0;
        // the relic itself: risen out of the chest, spinning around its own axis
        float rise = Scene.ramp(t, 2.0f, 3.2f);
        // rise lifts the coin from height 0.6 to 1.85 over 2.0–3.2 s and grows its scale from 0 to
        // 0.5. It then shrinks out over 6.2–6.8 s while still high. The spin argument grows by 140
        // per second.
        s.prop("cobblemon:relic_coin", 0, 0.60f + 1.25f * rise + 0.05f * Scene.sin(t * 3), -0.95f,
                0.5f * rise * (1 - Scene.ramp(t, 6.2f, 6.8f)), t * 140, 0);
        // Both bursts fire at 1.9 s, as the lid nears full open at 2.1 s and just before the coin
        // starts rising at 2.0 s.
        s.burst("wax_on", 0, 0.70f, -0.95f, 1.9f, 14, WHITE, 1.4f, 1.0f, -0.2f, 0.12f);
        s.burst("end_rod", 0, 0.70f, -0.95f, 1.9f, 14, GOLD, 1.5f, 1.0f, -0.1f, 0.10f);
        s.stream("wax_on", 0, 1.4f, -0.95f, 2.6f, 6.4f, 6, WHITE, 0, 0.2f, 0, 0.9f, 0.5f, 0.10f);
        s.glyph("!", 0.3f, 2.15f, 2.8f * Scene.window(t, 2.4f, 4.5f, 0.2f), YELLOW_GLYPH);
    }

    static void paleontologist(Scene s) {
        float t = s.seconds;
        // The tank and the fossil share the same position; the fossil is scaled to 0.6 so it sits
        // inside the 2.0-scaled tank.
        s.prop("cobblemon:restoration_tank", 0, 1.0f, -1.1f, 2.0f, 0, 0);
        // the fossil turns slowly inside the tank
        s.prop("cobblemon:fossilized_bird", 0, 1.0f, -1.1f, 0.6f, t * 60, 0);
        s.stream("bubble", 0, 0.55f, -1.1f, 0.5f, 10, 8, WHITE, 0, 0.6f, 0, 1.4f, 0.4f, 0.08f);
        // watches...
        Rig watch = new Rig().head(-0.10f, 0.15f * Scene.sin(t * 0.8f), 0).ra(-2.0f, -0.9f, 0.1f)
                .la(0.15f, 0, -0.25f).bend(0.08f).rl(0.04f * Scene.sin(t * 0.7f), 0, 0.04f)
                .ll(-0.04f * Scene.sin(t * 0.7f), 0, -0.04f);
        // ...taps the glass
        Rig tap = new Rig().head(0.1f, 0, 0).bend(0.15f).ra(0.2f, 0, 0.1f).la(-1.35f + 0.12f * Scene.sin(t * 16), 0.1f, -0.1f);
        // tapw rises over 3.6–4.0 s and falls over 5.6–6.0 s. The fast sine on the left arm adds
        // the tapping.
        float tapw = Scene.ramp(t, 3.6f, 4.0f) * (1 - Scene.ramp(t, 5.6f, 6.0f));
        Rig rr = Rig.lerp(watch, tap, tapw);
        // ...pulls back amazed
        Rig amazed = new Rig().head(-0.3f, 0, 0).ra(-0.9f, 0, 0.7f).la(-0.9f, 0, -0.7f).bend(-0.10f);
        s.rig = Rig.lerp(rr, amazed, Scene.ramp(t, 8.0f, 8.4f) * (1 - Scene.ramp(t, 9.2f, 9.8f)));
        // A flat 0.05 lift from 8.2 s to 9.5 s, a step rather than an arch, inside the amazed
        // pose's span.
        s.rig.y = t > 8.2f && t < 9.5f ? 0.05f : 0;
        s.burst("happy_villager", 0, 1.3f, -1.1f, 8.0f, 14, WHITE, 1.2f, 1.0f, 0, 0.12f);
        s.burst("end_rod", 0, 1.3f, -1.1f, 8.0f, 14, MINT, 1.4f, 1.0f, 0, 0.10f);
        s.glyph("!", 0.3f, 2.15f, 2.6f * Scene.window(t, 8.1f, 9.4f, 0.2f), YELLOW_GLYPH);
    }

    static void teamMight(Scene s) {
        float t = s.seconds;
        s.rightHand = Scene.item("cobblemon:ultra_ball");

        // eight punches, each with wind-up and follow-through
        float[] H = {0.4f, 0.9f, 1.4f, 1.9f, 2.9f, 3.3f, 3.7f, 4.3f};
        // K maps each hit time in H to a punch kind, indexing p: 0 jab, 1 cross, 2 left hook, 3
        // right hook, 4 uppercut, matching the names read out below.
        int[] K = {0, 0, 1, 2, 0, 1, 3, 4};           // which arm / kind throws it
        float[] p = new float[5];
        // Punch curves of the same kind are summed. The jab hits at 0.4 s and 0.9 s touch briefly:
        // the first ends at 0.8 s, and the second's anticipation starts at 0.78 s.
        for (int i = 0; i < H.length; i++) p[K[i]] += punch(t, H[i]);
        // Only the positive part of each curve drives extension. The negative anticipation part is
        // used separately for the wind-up.
        float jab = Math.max(p[0], 0), cross = Math.max(p[1], 0), hookL = Math.max(p[2], 0);
        float hookR = Math.max(p[3], 0), upper = Math.max(p[4], 0);
        float dance = Scene.sin(t * 9);               // between punches, he still bounces
        // Guard-pose arm angles, before any punch moves them.
        float lx = -1.6f, ly = 0.45f, lz = -0.25f, rx = -1.75f, ry = -0.85f, rz = 0.2f;
        // Each x += (target − x)·w moves a coordinate a fraction w of the way to the punch target,
        // so w = 1 lands exactly on it. Later lines start from the already-moved values.
        lx += (-1.55f - lx) * jab; ly += (0.12f - ly) * jab; lz += (-0.05f - lz) * jab;
        rx += (-1.6f - rx) * cross; ry += (-0.15f - ry) * cross; rz += (0.08f - rz) * cross;
        // The hook's yaw target itself moves from 0.9 to −0.8 as the hook extends, so the fist
        // sweeps across. For example, with no jab and hookL 0.5, the target is 0.05 and ly = 0.45
        // + (0.05 − 0.45)·0.5 = 0.25.
        lx += (-1.5f - lx) * hookL; ly += (0.9f - 1.7f * Math.min(1, hookL) - ly) * hookL; lz += (-0.1f - lz) * hookL;
        rx += (-1.5f - rx) * hookR; ry += (-0.9f + 1.7f * Math.min(1, hookR) - ry) * hookR; rz += (0.1f - rz) * hookR;
        // The uppercut moves only the right arm's first two axes and leaves rz as the earlier
        // lines set it.
        rx += (-2.45f - rx) * upper; ry += (-0.3f - ry) * upper;
        // wind-up: the loading arm drops back for the punch it's about to throw
        lx += 0.25f * (Math.min(0, p[0]) + Math.min(0, p[2]));
        rx += 0.25f * (Math.min(0, p[1]) + Math.min(0, p[3]));
        // the whole stance twists INTO every punch and springs back
        float twist = 0.30f - 0.20f * jab + 0.55f * cross + 0.30f * hookL - 0.55f * hookR;
        Rig box = new Rig().la(lx, ly, lz).ra(rx, ry, rz).body(0, twist * 0.9f, 0.04f * dance)
                .head(0.1f, -0.5f * twist, 0).bend(0.13f + 0.03f * dance)
                .ll(-0.42f + 0.1f * Scene.sin(t * 9) - 0.12f * jab, 0, -0.18f)
                .rl(0.30f - 0.1f * Scene.sin(t * 9) - 0.10f * cross, 0, 0.20f)
                .x(0.03f * Scene.sin(t * 4.5f) + 0.04f * cross - 0.03f * jab);
        // The bounce is set on y after the rig is built, from the same dance sine that sways the
        // body and back.
        box.y = 0.03f * Math.abs(dance);
        // settles into a horse stance
        Rig horse = new Rig().bend(0.05f)
                .ra(-0.55f, -0.35f, 0.5f).la(-1.5f, 0.1f, -0.1f)
                .rl(-0.1f, 0, 0.62f).ll(-0.1f, 0, -0.62f);
        // the decisive strike from the stance
        Rig strike = new Rig().head(0, -0.2f, 0).body(0, -0.45f, 0).bend(0.06f)
                .ra(-1.55f, -0.1f, 0.05f).la(-0.5f, 0.35f, -0.3f)
                .rl(-0.1f, 0, 0.62f).ll(-0.1f, 0, -0.62f);
        // Both bursts fire at 7.0 s, as the strike pose snaps in over 6.9–7.05 s, and the HA!
        // glyph appears at the same moment.
        s.burst("crit", 0.35f, 1.25f, -0.95f, 7.0f, 14, WHITE, 1.6f, 0.5f, 0, 0.14f);
        s.burst("end_rod", 0.35f, 1.25f, -0.95f, 7.0f, 10, GOLD, 1.2f, 0.7f, 0, 0.10f);
        // ends with a deep bow
        Rig bow = new Rig().head(0.45f, 0, 0).bend(0.95f).ra(0.35f, 0, 0.12f).la(0.35f, 0, -0.12f)
                .rl(0, 0, 0.03f).ll(0, 0, -0.03f);
        // The horse stance fades in over 5.4–6.2 s, after the last punch's curve ends at 4.7 s.
        // The strike then layers on top of it, and the bow on top of both.
        Rig rr = Rig.lerp(box, horse, Scene.ramp(t, 5.4f, 6.2f) * (1 - Scene.ramp(t, 7.9f, 8.4f)));
        rr = Rig.lerp(rr, strike, Scene.ramp(t, 6.9f, 7.05f) * (1 - Scene.ramp(t, 7.9f, 8.3f)));
        s.rig = Rig.lerp(rr, bow, Scene.ramp(t, 8.3f, 8.9f) * (1 - Scene.ramp(t, 9.2f, 9.8f)));
        s.glyph("HA!", 0.4f, 2.1f, 2.6f * Scene.window(t, 7.0f, 7.9f, 0.15f), YELLOW_GLYPH);
    }

    static void duelist(Scene s) {
        float t = s.seconds;
        // the ball leaves the hand with the throw
        s.rightHand = (t < 4.1f || t > 6.4f) ? Scene.item("cobblemon:luxury_ball")
                : ItemStack.EMPTY;

        // ready stance, ball held forward
        Rig ready = relaxed(t);
        // The ready pose is relaxed with only the right arm's first angle overwritten to hold the
        // ball forward.
        ready.ra[0] = -0.55f;

        // points out the opponent, then winds up and throws with the whole body
        Rig point = new Rig().head(-0.08f + 0.03f * Scene.sin(t * 2), 0.10f, 0).bend(0.04f)
                .body(0, 0.18f + 0.03f * Scene.sin(t * 1.5f), 0)
                .la(-1.55f + 0.03f * Scene.sin(t * 2.3f), 0.18f, -0.06f).ra(-0.60f, -0.2f, 0.12f)
                .ll(-0.12f, 0, -0.10f).rl(0.10f, 0, 0.12f);
        Rig wind = new Rig().head(0, -0.30f, 0).body(0, 0.55f, 0).bend(0.14f)   // the arm drawn back
                .ra(0.95f, 0, 0.35f).la(-1.25f, 0.25f, -0.2f).rl(0.25f, 0, 0.2f).ll(-0.30f, 0, -0.2f);
        // release: the body whips forward through the throw
        Rig thrown = new Rig().head(-0.05f, 0.15f, 0).body(0, -0.45f, 0).bend(0.08f)
                .ra(-1.75f, -0.1f, 0.05f).la(0.20f, 0, -0.35f).rl(0.35f, 0, 0.1f).ll(-0.30f, 0, -0.10f);
        // The wind weight starts falling at 4.05 s, the same moment the thrown weight starts
        // rising, and is gone by 4.15 s. The hand empties at 4.1 s, just before the ball's flight
        // starts.
        Rig rr = Rig.lerp(ready, point, Scene.ramp(t, 0.6f, 1.1f) * (1 - Scene.ramp(t, 3.4f, 3.8f)));
        rr = Rig.lerp(rr, wind, Scene.ramp(t, 3.6f, 4.0f) * (1 - Scene.ramp(t, 4.05f, 4.15f)));
        s.rig = Rig.lerp(rr, thrown, Scene.ramp(t, 4.05f, 4.2f) * (1 - Scene.ramp(t, 5.0f, 5.9f)));

        // The flight starts at 4.2 s and lands at 4.8 s. The held ball returns only after 6.4 s,
        // once the thrown pose has faded.
        throwBall(s, "cobblemon:luxury_ball", 4.2f);
    }

    static void warden(Scene s) {
        float t = s.seconds;
        // wears the Exp. Share and stands guard
        s.head = Scene.item("cobblemon:exp_share");
        // salute rises over 4.8–5.4 s and falls over 6.9–7.4 s, blending the guard stance into the
        // raised sword.
        float salute = Scene.ramp(t, 4.8f, 5.4f) * (1 - Scene.ramp(t, 6.9f, 7.4f));
        // stand with an easy sway
        float breath = Scene.sin(t * 1.8f);
        Rig stand = new Rig().head(0.04f, 0.5f * Scene.sin(t * 0.9f), 0)
                .body(0.02f * breath, 0.10f * Scene.sin(t * 0.9f), 0).bend(0.04f)
                .ra(-0.95f, -0.35f, 0.05f).la(-0.95f, 0.35f, -0.05f)
                .rl(0, 0, 0.12f).ll(0, 0, -0.12f);
        // ...raises the sword
        Rig up = new Rig().head(-0.2f, 0, 0).ra(-2.95f, 0, 0.10f).la(0.10f, 0, -0.30f).bend(-0.04f)
                .rl(0, 0, 0.12f).ll(0, 0, -0.12f);
        // Once salute passes 0.6, the sword is held in the hand instead of drawn as a planted
        // prop. The swap happens partway through the raise and again partway through the lowering,
        // and the smoke burst at 7.3 s comes as the sword is planted again.
        s.rig = Rig.lerp(stand, up, salute);
        // idle, the sword stands planted in front of him
        if (salute > 0.6f) s.rightHand = Scene.item("minecraft:netherite_sword");
        else s.prop("minecraft:netherite_sword", 0, 0.55f, -0.4f, 0.75f, 0, 135);
        // The white stream runs from 5.4 s to 6.9 s, while the salute is fully held.
        s.stream("end_rod", 0.1f, 2.3f, 0, 5.4f, 6.9f, 6, WHITE, 0, 0.25f, 0, 0.6f, 0.3f, 0.08f);
        s.burst("poof", 0, 0.05f, -0.4f, 7.3f, 6, SMOKE, 0.8f, 0.6f, 0, 0.18f);
    }

    static void tracker(Scene s) {
        float t = s.seconds;
        s.leftHand = Scene.item("cobblemon:pokedex_red");
        // The ball is held only from 5.0 s to 5.6 s. At 5.6 s, throwBall takes over with its
        // flying prop.
        s.rightHand = (t > 5.0f && t < 5.6f) ? Scene.item("cobblemon:poke_ball") : ItemStack.EMPTY;
        // scanning, then startled
        Rig scan = new Rig().head(0, 0.6f * Scene.sin(t * 1.4f), 0).body(0, 0.2f * Scene.sin(t * 1.4f), 0)
                .ra(-2.55f, 0.55f, 0.35f).la(-0.5f, 0.2f, -0.1f).crouch(0.3f).bend(0.1f);
        Rig palm = new Rig().head(-0.35f, 0, 0).bend(-0.20f).ra(-2.2f, 0, 0.5f).la(-2.3f, 0, -0.25f)
                .rl(0.2f, 0, 0.1f).ll(0.2f, 0, -0.1f);
        // ...reads the Pokedex
        Rig show = new Rig().head(0.4f, -0.15f, 0).ra(-0.20f, 0, 0.2f).la(-1.35f, -0.4f, -0.1f).bend(0.05f);
        // ...winds up the toss
        Rig wind = new Rig().head(0, -0.3f, 0).body(0, 0.45f, 0).bend(0.1f)
                .ra(0.90f, 0, 0.30f).la(-1.00f, 0.30f, -0.1f).crouch(0.15f);
        Rig softThrown = new Rig().head(-0.05f, 0.1f, 0).body(0, -0.4f, 0).bend(0.06f)
                .ra(-1.75f, 0, 0.05f).la(-1.10f, 0.30f, -0.1f);
        // ...and stands proud
        Rig proud = new Rig().head(-0.1f, 0.2f, 0).ra(0.15f, 0, 0.45f).la(-1.10f, 0.30f, -0.1f)
                .rl(0, 0, 0.14f).ll(0, 0, -0.14f);
        // The lerps apply in time order: startle, reading, wind-up, throw, proud. The 3.4–3.6 s
        // startle is the quickest rise.
        Rig rr = scan;
        rr = Rig.lerp(rr, palm, Scene.ramp(t, 3.4f, 3.6f) * (1 - Scene.ramp(t, 4.0f, 4.4f)));
        rr = Rig.lerp(rr, show, Scene.ramp(t, 4.0f, 4.4f) * (1 - Scene.ramp(t, 4.8f, 5.1f)));
        rr = Rig.lerp(rr, wind, Scene.ramp(t, 4.9f, 5.3f) * (1 - Scene.ramp(t, 5.45f, 5.6f)));
        rr = Rig.lerp(rr, softThrown, Scene.ramp(t, 5.5f, 5.65f) * (1 - Scene.ramp(t, 6.4f, 7.0f)));
        rr = Rig.lerp(rr, proud, Scene.ramp(t, 6.4f, 6.9f) * (1 - Scene.ramp(t, 7.6f, 8.4f)));
        s.rig = rr;
        // The startle hop peaks at 0.12 at 3.65 s and is about 0 by 3.9 s. From 4.0 s on, y is 0.
        s.rig.y = t < 4.0f ? 0.12f * Scene.sin(Scene.clamp01((t - 3.4f) / 0.5f) * 3.1416f) : 0;

        // The exclamation mark pops at 3.5 s, at three times size, and shrinks away over 4.3–4.7
        // s.
        s.glyph("!", 0.3f, 2.20f, 3.0f * Scene.pop(t, 3.5f, 0.25f) * (1 - Scene.ramp(t, 4.3f, 4.7f)), YELLOW_GLYPH);
        throwBall(s, "cobblemon:poke_ball", 5.6f);
    }

    // =======================================================================
    //  Wooloo
    // =======================================================================

    private static void wooloo(Scene s, String caption, float captionOn, float captionOff) {
        // A seated pose shared by wooloo animations, with a caption window supplied by the caller.
        // The wool stream runs from 0.2 s to 10 s, the team_wooloo loop length.
        float t = s.seconds;
        float breath = Scene.sin(t * 1.4f);
        // sits with legs forward, head tipped back, swaying gently
        s.rig = new Rig().head(-0.8f + 0.04f * breath, 0.2f * Scene.sin(t * 0.45f), 0.05f * Scene.sin(t * 0.6f))
                .bend(-0.04f + 0.01f * breath).ra(0.45f, 0.10f, 0.30f).la(0.45f, -0.10f, -0.30f)
                .rl(-1.45f, 0, 0.22f).ll(-1.45f, 0, -0.22f);
        // The caption's size is 2.2 times the window weight over captionOn–captionOff.
        s.glyph(caption, 0.35f, 1.6f, 2.2f * Scene.window(t, captionOn, captionOff, 0.4f), WHITE);
        // a little wool drifts up
        s.stream("cloud", 0, 0.9f, 0, 0.2f, 10, 4, WOOL, 0.03f, 0.35f, 0, 3, 0.5f, 0.12f);
    }

    static void teamWooloo(Scene s) {
        // The caption shows between 4.6 s and 6.4 s of the 10 s loop.
        wooloo(s, "Baa~", 4.6f, 6.4f);
    }

    static void king(Scene s) {
        float t = s.seconds;
        // rises into the air with both arms raised, then settles back down
        float ride = Scene.ramp(t, 0.0f, 1.2f) * (1 - Scene.ramp(t, 8.8f, 10f));
        Rig god = new Rig().head(-0.75f, 0.1f * Scene.sin(t * 0.7f), 0).bend(-0.12f)
                .ra(-2.9f, 0, -0.75f - 0.05f * Scene.sin(t * 1.6f))
                .la(-2.9f, 0, 0.75f + 0.05f * Scene.sin(t * 1.6f)).rl(0.1f, 0, 0.1f).ll(0.1f, 0, -0.1f);
        s.rig = Rig.lerp(relaxed(t), god, ride);
        // rig.y must be set before the prop line below, which adds it to the rock's height so the
        // rock follows the rise. At full ride the lift swings between 0.22 and 0.34.
        s.rig.y = ride * (0.28f + 0.06f * Scene.sin(t * 1.6f));
        // the King's Rock hovers above the head, following the rise
        s.prop("cobblemon:kings_rock", 0, 2.55f + 0.06f * Scene.sin(t * 2) + s.rig.y, 0,
                0.8f * Scene.pop(t, 0.8f, 0.5f) * (1 - Scene.ramp(t, 8.8f, 9.6f)), t * 80, 0);
        // Both streams run from 1.0 s to 9 s, starting just after the burst at 0.9 s and ending
        // around the start of the descent.
        s.stream("end_rod", 0, 0.3f, 0, 1.0f, 9, 10, GOLD, 0, 0.6f, 0, 2, 0.9f, 0.09f);
        s.stream("cloud", 0, 0.2f, 0, 1.0f, 9, 6, WOOL, 0, 0.35f, 0, 2.6f, 1.2f, 0.14f);
        s.burst("end_rod", 0, 1.0f, 0, 0.9f, 22, GOLD, 1.8f, 1.0f, 0, 0.10f);
    }
}
