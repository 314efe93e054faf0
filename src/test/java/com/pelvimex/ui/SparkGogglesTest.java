/*
 * Checks GogglesItem.isWearingGoggles once the mod is loaded. It is false for a player with no
 * team, true after joining the team "pelvimex_spark", and false again after moving to
 * "pelvimex_relic".
 */
package com.pelvimex.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.equipment.goggles.GogglesItem;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;

import org.junit.jupiter.api.Test;

class SparkGogglesTest {

    @Test
    void onlyTheSparkTeamWearsGoggles() {
        ModHost.start();
        ServerPlayer player = new ServerPlayer(new ServerLevel());
        assertFalse(GogglesItem.isWearingGoggles(player));
        player.setTeam(new PlayerTeam("pelvimex_spark"));
        assertTrue(GogglesItem.isWearingGoggles(player));
        player.setTeam(new PlayerTeam("pelvimex_relic"));
        assertFalse(GogglesItem.isWearingGoggles(player));
    }
}
