/*
 * Adds or edits HTML news by requestCode, passing the first argument through as a JSON string;
 * other codes send nothing.
 */
package com.renvivo.parents.controller;
import com.renvivo.parents.http.RenvivoMessage;

/**
 * 添加 编辑新闻
 *
 */
public class NewsVersionNewsController extends BaseController{
	public NewsVersionNewsController(){}
	@Override
	public void contentRequest(int requestCode, Object... params) {
		super.contentRequest(requestCode, params);
		String jsonData=(String) params[0];
		if (requestCode == RenvivoMessage.NEW_VERSITION_ADDNEWS) {
			send(getUrl("opennews_addhtmlnews"), jsonData, false,
					requestCode);
		} else if (requestCode == RenvivoMessage.NEW_VERSITION_EDITNEWS) {
			send(getUrl("opennews_edithtmlnews"), jsonData, false,
					requestCode);
		} else if (requestCode == RenvivoMessage.NEW_VERSITION_GETNEWSMODEL_DOWNLOADURL) {
			// This code uses the same edit endpoint, but with the send overload that has no false
			// flag.
			send(getUrl("opennews_edithtmlnews"), jsonData,
					requestCode);
		}
	}
}
