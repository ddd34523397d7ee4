package com.renvivo.parents.listener;

/**
 * 返回按键接口
 *
 */
public interface OnBackListener {
	/**
	 * 返回按键事件处理
	 */
	public void onBackPressed();
}
