// Stand-in for Minecraft's GuiGraphics: a renderer that draws nothing but keeps the text and sprites drawn this frame.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    /** Text as it lands on the screen: its top-left corner after the pose's transform. */
    public record Text(String text, int x, int y) {
    }

    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
    private final List<Text> texts = new ArrayList<>();
    private final List<TextureAtlasSprite> sprites = new ArrayList<>();
    private int[] scissor;

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return buffers;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void fillGradient(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {}

    public void setColor(float r, float g, float b, float a) {}

    public void renderItem(ItemStack stack, int x, int y) {}

    /** Text outside the scissor rect is cut away and not kept. */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector3f at = pose.last().pose().transformPosition(x, y, 0, new Vector3f());
        int sx = Math.round(at.x), sy = Math.round(at.y);
        boolean cut = scissor != null && (sy + 8 < scissor[1] || sy >= scissor[3]);
        if (!text.isEmpty() && !cut) texts.add(new Text(text, sx, sy));
        return x + font.width(text);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.text(), x, y, color, shadow);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        scissor = new int[] {x1, y1, x2, y2};
    }

    public void disableScissor() {
        scissor = null;
    }

    public void blit(int x, int y, int z, int width, int height, TextureAtlasSprite sprite) {
        sprites.add(sprite);
    }

    /** The text drawn this frame, in order. */
    public List<Text> texts() {
        return texts;
    }

    /** The sprites drawn this frame, in order. */
    public List<TextureAtlasSprite> sprites() {
        return sprites;
    }
}
