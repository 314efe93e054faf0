// Stand-in for Cobblemon's FormData: a species form, with its height in decimetres.
package com.cobblemon.mod.common.pokemon;

import java.util.Set;

public record FormData(Set<String> aspects, float getHeight) {
}
