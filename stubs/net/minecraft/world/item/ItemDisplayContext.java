// Stand-in for Minecraft's ItemDisplayContext: how an item is shown.
package net.minecraft.world.item;

public enum ItemDisplayContext { FIXED, HEAD, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND }
