/*
 * Requests openuser_getpointtask with no parameters and ignores the arguments.
 */
package com.renvivo.parents.controller;

/** 
 * @Function :花币任务
 */
public class FlowerTaskController extends BaseController{

	@Override
	public void contentRequest(int requestCode, Object... args) {
		send(getUrl("openuser_getpointtask"), requestCode);
	}
}
