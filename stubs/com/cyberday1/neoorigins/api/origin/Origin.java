// Stand-in for NeoOrigins' Origin: its name, icon and powers.
package com.cyberday1.neoorigins.api.origin;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public record Origin(Component name, ItemStack icon, List<Power> powers) {

    /** One power an origin grants, as the picker describes it. */
    public record Power(Component name, Component description) {
    }
}
