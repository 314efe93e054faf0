// Stand-in for Cobblemon's ProfileTransformType: how a GUI model render is framed.
package com.cobblemon.mod.common.client.gui;

public enum ProfileTransformType { PROFILE }
