package com.renvivo.parents.controller;

import java.util.HashMap;

public class TemplateDetailController extends BaseController {
	@Override
	public void contentRequest(int results, Object... args) {
		super.contentRequest(results, args);
		if (results == 1017) {
			send(getUrl("openreview_gettemplatedetail"), (HashMap<String, String> )args[0], results);
		} else if (results == 1020) {
			send(getUrl("openreview_searchtemplate"), (HashMap<String, String> )args[0], results);
		} else if (results == 1024) {
			send(getUrl("openreview_deltemplate"), (String) args[0],false, results);
		}
	}
}
