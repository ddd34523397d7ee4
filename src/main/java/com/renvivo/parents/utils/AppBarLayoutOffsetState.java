package com.renvivo.parents.utils;

/**
 * Bar positions. AppBarLayoutOffsetStateHelp sets the offset thresholds that map to each one.
 */
public enum AppBarLayoutOffsetState {
    EXPANDED,  // 展开状态
    COLLAPSED,   // 折叠状态
    INTERNEDIATE  // 中间状态
}
