// Stand-in for Minecraft's PlayerModel: the player's twelve posable parts.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;

/**
 * Unlike Minecraft's PlayerModel, this one takes no ear or cloak part from the root and draws
 * nothing.
 */
public class PlayerModel<T> {
    public final ModelPart head, hat, body, jacket, rightArm, leftArm, rightLeg, leftLeg;
    public final ModelPart leftSleeve, rightSleeve, leftPants, rightPants;
    public boolean young;

    /**
     * The slim flag is ignored here, whereas Minecraft's model uses it to shift a slim arm when
     * placing an item in the hand.
     */
    public PlayerModel(ModelPart root, boolean slim) {
        head = root.getChild("head");
        hat = root.getChild("hat");
        body = root.getChild("body");
        jacket = root.getChild("jacket");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
        leftSleeve = root.getChild("left_sleeve");
        rightSleeve = root.getChild("right_sleeve");
        leftPants = root.getChild("left_pants");
        rightPants = root.getChild("right_pants");
    }

    private ModelPart[] parts() {
        return new ModelPart[] {head, hat, body, jacket, rightArm, leftArm, rightLeg, leftLeg,
                leftSleeve, rightSleeve, leftPants, rightPants};
    }

    public void setAllVisible(boolean visible) {
        for (ModelPart p : parts()) p.visible = visible;
    }

    /** Moves the pose onto the arm of {@code arm}, where its hand hangs. */
    public void translateToHand(HumanoidArm arm, PoseStack pose) {
        (arm == HumanoidArm.RIGHT ? rightArm : leftArm).translateAndRotate(pose);
    }

    /** A renderer: nothing is drawn. */
    public void renderToBuffer(PoseStack pose, VertexConsumer consumer, int light, int overlay, int color) {
    }
}
