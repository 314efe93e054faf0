// Stand-in for Minecraft's ModelPart: a posed part (offset in model units, rotation in radians) with named children.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
    public float x, y, z;
    public float xRot, yRot, zRot;
    public boolean visible = true;
    private final float bakedX, bakedY, bakedZ;
    private final Map<String, ModelPart> children;

    /** A part baked at the given offset with no rotation. */
    public ModelPart(float x, float y, float z, Map<String, ModelPart> children) {
        this.x = bakedX = x;
        this.y = bakedY = y;
        this.z = bakedZ = z;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Back to the pose it was baked with. */
    public void resetPose() {
        x = bakedX;
        y = bakedY;
        z = bakedZ;
        xRot = yRot = zRot = 0;
    }

    public void copyFrom(ModelPart other) {
        x = other.x;
        y = other.y;
        z = other.z;
        xRot = other.xRot;
        yRot = other.yRot;
        zRot = other.zRot;
    }

    /** Moves the pose to this part's pivot (16 units a block) and turns it by the part's rotation, Z then Y then X. */
    public void translateAndRotate(PoseStack pose) {
        pose.translate(x / 16f, y / 16f, z / 16f);
        if (xRot != 0 || yRot != 0 || zRot != 0) pose.last().pose().rotateZYX(zRot, yRot, xRot);
    }

    /** A renderer: nothing is drawn. */
    public void render(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
    }
}
