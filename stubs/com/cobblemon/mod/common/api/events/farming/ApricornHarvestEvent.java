// Stand-in for Cobblemon's ApricornHarvestEvent: a player picked an apricorn.
package com.cobblemon.mod.common.api.events.farming;

import com.cobblemon.mod.common.api.apricorn.Apricorn;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public record ApricornHarvestEvent(ServerPlayer getPlayer, Apricorn getApricorn, Level getWorld, BlockPos getPos) {
}
