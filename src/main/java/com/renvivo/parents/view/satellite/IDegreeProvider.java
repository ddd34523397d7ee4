package com.renvivo.parents.view.satellite;

/**
 * Supplies the angles used to place satellite menu items.
 */
public interface IDegreeProvider {

	/**
	 * 返回当前位置（索引）的偏转角度
	 * @param pos 当前位置（索引）
	 */
    float[] getDegrees( int pos,  float right);
    
}
