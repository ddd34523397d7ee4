package com.renvivo.parents.data;

/**
 * The save flags of Canvas.saveLayer that the platform no longer names (their values are unchanged).
 */
public class CanvasLegacy {
	public static final int MATRIX_SAVE_FLAG = 0x01;
	public static final int CLIP_SAVE_FLAG = 0x02;
	public static final int HAS_ALPHA_LAYER_SAVE_FLAG = 0x04;
	public static final int FULL_COLOR_LAYER_SAVE_FLAG = 0x08;
	public static final int CLIP_TO_LAYER_SAVE_FLAG = 0x10;
	public static final int ALL_SAVE_FLAG = 0x1F;
}
