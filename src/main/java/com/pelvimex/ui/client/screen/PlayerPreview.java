package com.pelvimex.ui.client.screen;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.lang.reflect.Field;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/** Draws the local player posed by a scene (rig, worn items, props, blocks, a chest, particles and glyphs) inside the menu card. */
final class PlayerPreview {

    private static final ResourceLocation CHEST_TEXTURE =
        ResourceLocation.withDefaultNamespace("textures/entity/chest/normal.png");

    /** Height of the feet below the model origin, in blocks; scene y values are measured up from here. */
    private static final float FEET_Y = 1.501F;

    /** Length in seconds of the blend at the end of each loop that eases the rig back into the loop's first pose. */
    private static final float FADE_OUT = 0.7F;

    // One model per arm width, baked lazily on first draw.
    private PlayerModel<AbstractClientPlayer> wide;
    private PlayerModel<AbstractClientPlayer> slim;
    private ModelPart chest;

    /**
     * Dropping the cached models makes the next model() and renderChest() call bake them again
     * from the current entity model set.
     */
    void invalidate() {
        wide = null;
        slim = null;
        chest = null;
    }

    private PlayerModel<AbstractClientPlayer> model(boolean isSlim) {
        EntityModelSet models = Minecraft.getInstance().getEntityModels();
        if (isSlim) {
            return slim != null ? slim : (slim = new PlayerModel<>(models.bakeLayer(ModelLayers.PLAYER_SLIM), true));
        }
        return wide != null ? wide : (wide = new PlayerModel<>(models.bakeLayer(ModelLayers.PLAYER), false));
    }

    /** Moves to a scene point (x negated, y measured up from the feet). */
    private static void at(PoseStack ps, float x, float y, float z) {
        ps.translate(-x, FEET_Y - y, z);
    }

    /** Draws the posed player: {@code px} is screen pixels per block, {@code yaw} the user-spun heading (degrees), {@code key} the animation to play (null = idle). The animation is sampled at {@code time} (ticks), looping over the animation's length. */
    void render(GuiGraphics g, int feetX, int feetY, float px, String key, float time, float yaw) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }

        PlayerSkin skin = mc.player.getSkin();
        PlayerModel<AbstractClientPlayer> m = model(skin.model() == PlayerSkin.Model.SLIM);
        String anim = key != null ? key : "idle";
        float length = Anims.length(anim);
        // Ticks become seconds, then wrap over the loop. For example, 130 ticks with a 3 s loop
        // gives 6.5 % 3 = 0.5 s.
        Scene sc = scene(anim, (time / 20f) % length, length);

        // Reset the parts every frame, then add the rig's pose on top.
        for (ModelPart p : new ModelPart[] { m.head, m.body, m.rightArm, m.leftArm, m.rightLeg, m.leftLeg }) {
            // Rig.apply adds onto the part rotations and offsets, so without this reset the pose
            // would build up from frame to frame.
            p.resetPose();
        }
        m.setAllVisible(true);
        m.young = false;
        float groundY = sc.rig.apply(m);
        // The overlay layers copy their parts only after the rig is applied, so hat, jacket,
        // sleeves and pants follow the posed body.
        m.hat.copyFrom(m.head);
        m.jacket.copyFrom(m.body);
        m.leftSleeve.copyFrom(m.leftArm);
        m.rightSleeve.copyFrom(m.rightArm);
        m.leftPants.copyFrom(m.leftLeg);
        m.rightPants.copyFrom(m.rightLeg);

        PoseStack ps = g.pose();
        ps.pushPose();
        // Z 150 lifts the model above the card's flat GUI layers.
        ps.translate(feetX, feetY, 150f);
        ps.scale(px, px, -px);
        ps.mulPose(Axis.ZP.rotationDegrees(180f)); // flip upright: model coords are Y-down
        ps.mulPose(Axis.YP.rotationDegrees(yaw));
        // The second flip together with the Z turn above mirrors X and keeps the model Y-down.
        ps.scale(-1f, -1f, 1f);
        // The model origin sits FEET_Y above the feet, so this shift puts the feet on (feetX,
        // feetY).
        ps.translate(0f, -FEET_Y, 0f);

        // Held and worn items follow the model's part transforms, so they sit where the posed body puts them.
        Lighting.setupForEntityInInventory();
        RenderSystem.enableDepthTest();
        MultiBufferSource.BufferSource buffers = g.bufferSource();
        ps.pushPose();
        // groundY comes from Rig.apply. Only the body and worn items inside this push slide with
        // the rig.
        ps.translate(-sc.rig.x, -groundY, 0f); // whole-body lift/slide
        m.renderToBuffer(ps, buffers.getBuffer(RenderType.entityTranslucent(skin.texture())), LightTexture.FULL_BRIGHT,
            OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        renderWorn(mc, ps, buffers, m, sc);
        ps.popPose();
        renderProps(mc, ps, buffers, sc); // world props: not part of the body, so no rig slide

        // Blocks and the chest join the batch; then it is flushed and the lighting switched before particles.
        renderBlocks(mc, ps, buffers, sc);
        if (sc.chest) {
            renderChest(mc, ps, buffers, sc);
        }
        // The flush must come before the lighting switch so that everything batched so far is
        // drawn under entity lighting. Particles are drawn directly and do not join the batch.
        buffers.endBatch();
        Lighting.setupFor3DItems();
        // The particles use the pose as it stands here, without the rig slide, so they stay put
        // when the body slides.
        renderParticles(g, ps, px, sc);
        ps.popPose();

        // Glyphs go on top of everything.
        renderGlyphs(g, feetX, feetY, px, yaw, sc);
    }

    /** The scene at {@code sec} seconds into the loop; over the last {@code FADE_OUT} seconds the rig is blended
        toward the loop's first pose so the wrap doesn't snap. */
    private static Scene scene(String anim, float sec, float length) {
        Scene sc = new Scene(sec);
        Anims.run(anim, sc);
        // Blending starts at length − 0.7 s, which is 2.3 s for a 3 s loop. A loop shorter than
        // FADE_OUT blends for its whole length.
        if (sec > length - FADE_OUT) {
            Scene first = new Scene(0f);
            Anims.run(anim, first);
            sc.rig = Rig.lerp(sc.rig, first.rig, Scene.ramp(sec, length - FADE_OUT, length));
        }
        return sc;
    }

    // ---- Entity extras: worn/held items riding the body, and in-world props beside the feet.

    /** Held items in both hands, a head item and a back item, all placed by the body's part transforms. */
    private void renderWorn(Minecraft mc, PoseStack ps, MultiBufferSource.BufferSource buffers,
                            PlayerModel<AbstractClientPlayer> m, Scene sc) {
        if (!sc.rightHand.isEmpty()) {
            hand(mc, ps, buffers, m, sc.rightHand, HumanoidArm.RIGHT, sc.rightHandScale, sc.rightHandRotX,
                sc.rightHandSpin);
        }
        if (!sc.leftHand.isEmpty()) {
            // The left hand always uses plain defaults. Only the right hand takes the scene's
            // scale, pitch and spin.
            hand(mc, ps, buffers, m, sc.leftHand, HumanoidArm.LEFT, 1f, 0f, 0f);
        }
        if (!sc.head.isEmpty()) {
            // Head-local space, as for a worn head item.
            ps.pushPose();
            m.head.translateAndRotate(ps);
            ps.translate(0f, -0.25f, 0f);
            ps.mulPose(Axis.YP.rotationDegrees(180f));
            // The negative Y and Z scale undo the model's Y-down space for the item.
            ps.scale(0.625f, -0.625f, -0.625f);
            item(mc, sc.head, ItemDisplayContext.HEAD, ps, buffers);
            ps.popPose();
        }
        if (!sc.back.isEmpty()) {
            // Body-local space, turned to face backward and offset behind the torso.
            ps.pushPose();
            m.body.translateAndRotate(ps);
            ps.mulPose(Axis.YP.rotationDegrees(180f));
            ps.mulPose(Axis.ZP.rotationDegrees(180f));
            ps.translate(0f, -0.25f, -0.30f);
            item(mc, sc.back, backpackContext(), ps, buffers);
            ps.popPose();
        }
    }

    /** The Sophisticated Backpacks WORN display context, looked up by reflection so the mod stays optional. Cached; FIXED when it can't be resolved. */
    private static ItemDisplayContext wornContext;

    /**
     * The FIXED fallback is cached too, so a failed lookup is tried only once per run.
     * RuntimeException is caught as well, which covers a field of another type.
     */
    private static ItemDisplayContext backpackContext() {
        if (wornContext == null) {
            try {
                Class<?> clazz = Class.forName("net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackDynamicModel");
                Field field = clazz.getDeclaredField("WORN");
                field.setAccessible(true);
                wornContext = (ItemDisplayContext) field.get(null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                wornContext = ItemDisplayContext.FIXED;
            }
        }
        return wornContext;
    }

    private void hand(Minecraft mc, PoseStack ps, MultiBufferSource.BufferSource buffers,
                      PlayerModel<AbstractClientPlayer> m, ItemStack stack, HumanoidArm arm, float scale,
                      float pitch, float spinRight) {
        boolean left = arm == HumanoidArm.LEFT;
        ps.pushPose();
        m.translateToHand(arm, ps);
        // Third-person grip transform, then optional per-item pitch, scale and spin.
        ps.mulPose(Axis.XP.rotationDegrees(-90f));
        ps.mulPose(Axis.YP.rotationDegrees(180f));
        // The item shifts 1/16 block outward, mirrored by side.
        ps.translate((left ? -1f : 1f) / 16f, 0.125f, -0.625f);
        if (pitch != 0f) ps.mulPose(Axis.XP.rotationDegrees(pitch)); // tip a held tool forward
        if (scale != 1f) ps.scale(scale, scale, scale);
        if (spinRight != 0f) ps.mulPose(Axis.ZP.rotationDegrees(spinRight)); // turn about the forearm
        item(mc, stack, left ? ItemDisplayContext.THIRD_PERSON_LEFT_HAND : ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                ps, buffers);
        ps.popPose();
    }

    private static void item(Minecraft mc, ItemStack stack, ItemDisplayContext ctx, PoseStack ps,
                             MultiBufferSource buffers) {
        mc.getItemRenderer().renderStatic(stack, ctx, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY, ps,
            buffers, mc.level, 0);
    }

    /** The scene's item props, each at its position with its own turns and scale. */
    private void renderProps(Minecraft mc, PoseStack ps, MultiBufferSource.BufferSource buffers, Scene sc) {
        // Props are drawn outside the rig-slide push, so they stay fixed when the body lifts or
        // slides.
        for (Scene.Prop p : sc.props) {
            ps.pushPose();
            at(ps, p.x(), p.y(), p.z());

            ps.mulPose(Axis.XP.rotationDegrees(180f)); // flip the item upright
            if (p.rotY() != 0f) {
                ps.mulPose(Axis.YP.rotationDegrees(p.rotY()));
            }
            if (p.rotZ() != 0f) {
                ps.mulPose(Axis.ZP.rotationDegrees(p.rotZ()));
            }
            ps.scale(p.scale(), p.scale(), p.scale());
            item(mc, p.stack(), ItemDisplayContext.FIXED, ps, buffers);
            ps.popPose();
        }
    }

    private void renderBlocks(Minecraft mc, PoseStack ps, MultiBufferSource.BufferSource buffers, Scene sc) {
        for (Scene.BlockProp b : sc.blocks) {
            // Ids with no registered block are skipped silently.
            Optional<Block> block = BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(b.id()));
            if (block.isEmpty()) {
                continue;
            }
            ps.pushPose();
            at(ps, b.x(), b.y(), b.z());
            ps.scale(b.scale(), -b.scale(), -b.scale()); // undo the flip: blocks take a right-side-up matrix
            // The block model spans 0..1, so this shift centres it on the scene point in X and Z.
            ps.translate(-0.5f, 0f, -0.5f);
            mc.getBlockRenderer().renderSingleBlock(block.get().defaultBlockState(), ps, buffers, LightTexture.FULL_BRIGHT,
                OverlayTexture.NO_OVERLAY);
            ps.popPose();
        }
    }

    /** One vanilla chest at the scene's chest depth, its lid and lock opened by the scene's lid angle. */
    private void renderChest(Minecraft mc, PoseStack ps, MultiBufferSource.BufferSource buffers, Scene sc) {
        if (chest == null) {
            chest = mc.getEntityModels().bakeLayer(ModelLayers.CHEST);
        }
        ModelPart lid = chest.getChild("lid"), lock = chest.getChild("lock"), bottom = chest.getChild("bottom");
        // The lock gets the same angle as the lid so it swings with it. A negative xRot opens
        // upward.
        lid.xRot = -sc.chestLid;
        lock.xRot = -sc.chestLid;

        ps.pushPose();
        // Same X negation and feet offset as at(), with X fixed at 0 so the chest is centred on
        // the feet.
        ps.translate(-0.5f, FEET_Y, sc.chestZ + 0.5f);
        ps.scale(1f, -1f, -1f);
        // Translate, turn, translate back rotates the chest about its own centre and not its
        // corner.
        ps.translate(0.5f, 0f, 0.5f);
        ps.mulPose(Axis.YP.rotationDegrees(180f)); // turn the latch toward the viewer
        ps.translate(-0.5f, 0f, -0.5f);
        VertexConsumer vc = buffers.getBuffer(RenderType.entityCutout(CHEST_TEXTURE));
        for (ModelPart part : new ModelPart[] { bottom, lid, lock }) {
            part.render(ps, vc, LightTexture.FULL_BRIGHT, OverlayTexture.NO_OVERLAY);
        }
        ps.popPose();
    }

    /** The scene's particles, each scene point transformed through the current pose matrix to screen space. */
    private void renderParticles(GuiGraphics g, PoseStack ps, float px, Scene sc) {
        Matrix4f pose = ps.last().pose();
        RenderSystem.enableDepthTest();
        RenderSystem.enableBlend();
        for (Scene.Dot d : sc.dots) {
            // The X negation and feet offset match at().
            Vector4f p = new Vector4f(-d.x(), FEET_Y - d.y(), d.z(), 1f).mul(pose);
            GuiParticles.draw(g, d.type(), d.frac(), p.x, p.y, p.z, d.size() * px, d.tint());
        }
    }

    /** Floating text, drawn flat in front of the scene at a position that follows the yaw horizontally. */
    private void renderGlyphs(GuiGraphics g, int feetX, int feetY, float px, float yaw, Scene sc) {
        Font font = Minecraft.getInstance().font;
        g.pose().pushPose();
        // Z 400 keeps the text above the model, which sits at Z 150.
        g.pose().translate(0f, 0f, 400f);
        for (Scene.Glyph gl : sc.glyphs) {
            g.pose().pushPose();
            // The horizontal offset shrinks with cos(yaw). For example, x = 1, px = 20 and yaw 60
            // put the text 10 px to the left. At yaw 90 it sits over the feet, and past 90 it
            // swaps sides.
            g.pose().translate(feetX - gl.x() * px * (float) Math.cos(Math.toRadians(yaw)), feetY - gl.y() * px, 0f);
            g.pose().scale(gl.scale(), gl.scale(), 1f);
            // The text is centred horizontally on the point and raised 4 px.
            g.drawString(font, gl.text(), -font.width(gl.text()) / 2, -4, gl.argb(), true);
            g.pose().popPose();
        }
        g.pose().popPose();
    }

}
