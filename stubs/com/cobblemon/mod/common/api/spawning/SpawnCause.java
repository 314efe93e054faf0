// Stand-in for Cobblemon's spawn cause: the entity a spawn happens around.
package com.cobblemon.mod.common.api.spawning;

import net.minecraft.world.entity.Entity;

public record SpawnCause(Entity getEntity) {
}
