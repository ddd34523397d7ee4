package com.renvivo.parents.listener;

/**
 * 视频加载完成时，应该进行的操作
 *
 */
public interface OnVideoViewHideistener {
	/**
	 * 视频加载完成时，应该进行的操作
	 */
	public void videoViewHideTimer();
}
