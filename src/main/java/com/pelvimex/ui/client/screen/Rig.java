package com.pelvimex.ui.client.screen;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;

/** A pose: angle triples for six parts plus the body's lift, slide, lean and crouch; built fluently, blended with {@link #lerp}. */
final class Rig {
    /**
     * Each triple holds x, y, z rotations in radians, added to the reset pose of head, body, right
     * and left arm, right and left leg.
     */
    final float[] head = new float[3], body = new float[3], ra = new float[3],
        la = new float[3], rl = new float[3], ll = new float[3];
    float y, x, bend, crouch; // body: lift (+ = up), sideways slide, forward lean (rad), crouch amount

    Rig head(float x, float y, float z) { head[0] = x; head[1] = y; head[2] = z; return this; }
    Rig body(float x, float y, float z) { body[0] = x; body[1] = y; body[2] = z; return this; }
    Rig ra(float x, float y, float z) { ra[0] = x; ra[1] = y; ra[2] = z; return this; }
    Rig la(float x, float y, float z) { la[0] = x; la[1] = y; la[2] = z; return this; }
    Rig rl(float x, float y, float z) { rl[0] = x; rl[1] = y; rl[2] = z; return this; }
    Rig ll(float x, float y, float z) { ll[0] = x; ll[1] = y; ll[2] = z; return this; }
    Rig x(float v) { x = v; return this; }
    Rig bend(float v) { bend = v; return this; }
    Rig crouch(float v) { crouch = v; return this; }

    /** Linear blend from {@code a} to {@code b} by {@code f}. */
    static Rig lerp(Rig a, Rig b, float f) {
        Rig r = new Rig();
        mix(a.head, b.head, r.head, f); mix(a.body, b.body, r.body, f); mix(a.ra, b.ra, r.ra, f);
        mix(a.la, b.la, r.la, f); mix(a.rl, b.rl, r.rl, f); mix(a.ll, b.ll, r.ll, f);
        r.y = a.y + (b.y - a.y) * f;
        r.x = a.x + (b.x - a.x) * f;
        r.bend = a.bend + (b.bend - a.bend) * f;
        r.crouch = a.crouch + (b.crouch - a.crouch) * f;
        return r;
    }

    private static void mix(float[] a, float[] b, float[] r, float f) {
        for (int i = 0; i < 3; i++) {
            r[i] = a[i] + (b[i] - a[i]) * f;
        }
    }

    /**
     * This adds and does not assign, so the model must be reset before apply.
     */
    private static void set(ModelPart p, float[] r) {
        p.xRot += r[0];
        p.yRot += r[1];
        p.zRot += r[2];
    }

    /** Adds the pose onto the reset model; returns the body's vertical offset (lift minus how far the legs' tilt drops it). */
    float apply(PlayerModel<AbstractClientPlayer> m) {
        set(m.head, head);
        set(m.body, body);
        set(m.rightArm, ra);
        set(m.leftArm, la);
        set(m.rightLeg, rl);
        set(m.leftLeg, ll);
        // crouch: both legs swing forward and splay outward
        m.rightLeg.xRot += -0.6f * crouch;
        // At crouch 1 the legs swing by −0.6 rad and splay by ±0.25 rad.
        m.leftLeg.xRot += -0.6f * crouch;
        m.rightLeg.zRot += 0.25f * crouch;
        m.leftLeg.zRot -= 0.25f * crouch;

        // lean: torso, head and arms tip forward about the hip
        float effBend = bend + 0.4f * crouch;
        if (effBend != 0f) {
            // The body pivot moves along an arc of radius 12 model units about the hip. At 0.5 rad
            // it moves py ≈ 1.47 and pz ≈ 5.75.
            float py = 12f * (1f - (float) Math.cos(effBend)), pz = 12f * (float) Math.sin(effBend);
            m.body.y += py;
            m.body.z -= pz;
            m.body.xRot += effBend;
            m.head.y += py;
            m.head.z -= pz;
            // Same arc for the shoulders, with a radius of 10 units.
            float ay = 10f * (1f - (float) Math.cos(effBend)), az = 10f * (float) Math.sin(effBend);
            m.rightArm.y += ay;
            m.rightArm.z -= az;
            m.leftArm.y += ay;
            m.leftArm.z -= az;
        }

        // ground the body on the foot that reaches lowest given each leg's tilt
        float hr = (float) (Math.cos(m.rightLeg.xRot) * Math.cos(m.rightLeg.zRot));
        float hl = (float) (Math.cos(m.leftLeg.xRot) * Math.cos(m.leftLeg.zRot));
        // The clamp at 0 keeps a leg swung past horizontal from raising the body.
        float support = Math.max(0f, Math.max(hr, hl));
        // 0.75 blocks is the leg length. At crouch 1, support ≈ cos 0.6 × cos 0.25 ≈ 0.80, which
        // drops the body by about 0.15 before the lift.
        return y - 0.75f * (1f - support);
    }
}
