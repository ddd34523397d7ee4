/*
 * Sends URL-encoded imageid and imageurl values from args[0] and args[1] to the
 * editstudentpickimage URL.
 */
package com.renvivo.parents.controller;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class EditPickPeopleController extends BaseController{

	@Override
	public void contentRequest(int requestCode, Object... args) {
		super.contentRequest(requestCode, args);
		String serverurl;	
		HashMap<String, Object> map = new HashMap<String, Object>();
		// With fewer than two arguments the map stays empty, but the request is still sent. An
		// encoding failure also still sends the partly filled map.
		if(args.length>1){
			try {
				map.put("imageid", URLEncoder.encode(args[0]+"", "UTF-8"));
				map.put("imageurl", URLEncoder.encode(args[1]+"", "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		serverurl = getUrl("editstudentpickimage");
		send(serverurl,map,requestCode);
	}
	
	
	

}
