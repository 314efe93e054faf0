// Stand-in for Cobblemon's Apricorn: an apricorn kind and the item it drops.
package com.cobblemon.mod.common.api.apricorn;

import net.minecraft.world.item.Item;

public record Apricorn(Item item) {
}
