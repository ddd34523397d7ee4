/*
 * Works like BaseController, except that its HttpRequest is switched to the new task mode on both
 * the init path and the constructor path.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.DataInitConfig;

public class BaseControllerNew extends BaseController {

	public BaseControllerNew() {
		super();
	}

	@Override
	public void init(DataInitConfig config, RenvivoHandler handler) {
		super.init(config, handler);
		// Must come after super.init, because super.init is where mHttpRequest is created.
		mHttpRequest.setUseNewTask(true);
	}

	public BaseControllerNew(DataInitConfig config, RenvivoHandler handler) {
		super(config, handler);
		mHttpRequest.setUseNewTask(true);
	}

}
