package com.renvivo.parents.view.satellite;

import android.content.Context;
import android.view.animation.Animation;

/**
 * 圆形缩放菜单单个item的动画提供者
 */
public interface IItemAnimationProvider {

	/**
	 * 生成进入时的动画
	 * @param index item位置
	 * @param duration 动画时长
	 * @param startX 开始x坐标
	 * @param endX 结束x坐标
	 * @param startY 开始y坐标
	 * @param endY 结束y坐标
	 */
	Animation createItemInAnimation( Context context,  int index,
                                     long duration,  int startX,  int endX,  int startY,  int endY);

	/**
	 * 生成退出时的动画。
	 * @param index item位置
	 * @param duration 动画时长
	 * @param startX 开始x坐标
	 * @param endX 结束x坐标
	 * @param startY 开始y坐标
	 * @param endY 结束y坐标
	 */
	Animation createItemOutAnimation(Context context,  int index, long
			duration, int startX, int endX, int startY, int endY);

	/**
	 * 生成点击后的动画
	 */
    Animation createItemClickAnimation(Context context);

}
