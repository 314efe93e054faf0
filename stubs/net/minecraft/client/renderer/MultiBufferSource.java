// Stand-in for Minecraft's MultiBufferSource: vertex buffers by render type; nothing reaches a GPU.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {

    VertexConsumer getBuffer(RenderType type);

    /** The batching source; ending a batch would draw it. */
    class BufferSource implements MultiBufferSource {
        private final VertexConsumer consumer = new VertexConsumer() { };

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            return consumer;
        }

        public void endBatch() {}
    }
}
