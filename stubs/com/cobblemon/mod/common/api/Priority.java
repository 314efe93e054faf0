// Stand-in for Cobblemon's Priority: the order in which an event's handlers run, first to last.
package com.cobblemon.mod.common.api;

public enum Priority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
