// Stand-in for Mojang's GameProfile: a player's account id and name.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID getId, String getName) {
}
