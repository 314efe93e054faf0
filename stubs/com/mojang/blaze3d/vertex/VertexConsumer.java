// Stand-in for Minecraft's VertexConsumer: where a renderer writes vertices (nothing is written here).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
