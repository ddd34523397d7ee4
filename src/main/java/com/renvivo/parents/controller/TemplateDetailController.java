package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoMessage;
import java.util.HashMap;

public class TemplateDetailController extends BaseController {
	@Override
	public void contentRequest(int results, Object... args) {
		super.contentRequest(results, args);
		if (results == RenvivoMessage.GET_CONTACT_MANUAL_TEMPLATE_DETAIL) {
			send(getUrl("openreview_gettemplatedetail"), (HashMap<String, String> )args[0], results);
		} else if (results == RenvivoMessage.GET_CONTACT_MANUAL_TEMPLATE_SEARSH) {
			send(getUrl("openreview_searchtemplate"), (HashMap<String, String> )args[0], results);
		} else if (results == RenvivoMessage.OPENREVIEW_DELTEMPLATE) {
			send(getUrl("openreview_deltemplate"), (String) args[0],false, results);
		}
	}
}
