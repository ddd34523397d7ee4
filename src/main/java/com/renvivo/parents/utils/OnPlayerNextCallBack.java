/*
 * A callback interface with two no-argument hooks, leftCallback and RightCallback, for an
 * implementer to fill in.
 */
package com.renvivo.parents.utils;

public interface OnPlayerNextCallBack {
	public void leftCallback();
	public void RightCallback();
}
