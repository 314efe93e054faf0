// Stand-in for Cobblemon's PoseType: the pose a model is shown in.
package com.cobblemon.mod.common.entity;

public enum PoseType { STAND }
