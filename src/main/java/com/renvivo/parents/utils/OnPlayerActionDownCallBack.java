/*
 * A callback interface with one no-argument method, actionDownCallback, that implementers run when
 * notified.
 */
package com.renvivo.parents.utils;

public interface OnPlayerActionDownCallBack {
	public void actionDownCallback();
}
