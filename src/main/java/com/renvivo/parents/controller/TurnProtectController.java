/*
 * Switches protection on or off. args[0] and args[1] become the "state" and "type" strings of a
 * parameter map sent to "turnprotectonoroff", skipping the base handling.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class TurnProtectController extends BaseController{
	
	@Override
	public void contentRequest(int results, Object... args) {
        HashMap<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("state", args[0]+"");
        jsonParams.put("type", args[1]+"");
        send(getUrl("turnprotectonoroff"), jsonParams,results);
	}
}
