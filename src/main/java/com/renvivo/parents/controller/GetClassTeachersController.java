/*
 * Requests getclassteachers with no parameters; the arguments are not read.
 */
package com.renvivo.parents.controller;

/**
 * @Function :班主任列表
 */
public class GetClassTeachersController extends BaseController {
	@Override
	public void contentRequest(int requestCode, Object... args) {
		send(getUrl("getclassteachers"), requestCode);
	}
}
