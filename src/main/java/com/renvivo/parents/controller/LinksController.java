/*
 * Fetches link configuration and family-related data for the logged-in parent, and parses the link
 * response into a map. Request methods call the inherited send; attribute and getbabyservicedate
 * do nothing unless a parent is logged in.
 */
package com.renvivo.parents.controller;

import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.Contants;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.StringUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinksController extends BaseController {
	/**
	 * Create an instance.
	 */
	public LinksController(DataInitConfig dataInitConfig, RenvivoHandler handler) {
		super(dataInitConfig, handler);
	}

	/**
	 * Always returns true once the request is handed to send.
	 */
	public boolean contentRequestLink(int requestCode) {
		send(getUrl("get_links"), requestCode);
		return true;
	}

	public void attribute(int requestCode) {
		if (!mConfig.isParentLogin()) {
			return;
		}
		String url = getUrl(Contants.URL_OPENUSERATTRIBUTE_GETBABYFAMILYCOUNT);
		JSONObject json = new JSONObject();
		try {
			// If the parent data or baby is missing, the exception is caught and an empty JSON
			// object is still sent.
			json.put("babyid", mConfig.getParentLoginData().Baby.id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(url, json, requestCode);
	}

	/**
	 * 获取服务期限信息
	 */
	public void getbabyservicedate(int requestCode) {
		if (!mConfig.isParentLogin()) {
			return;
		}
		String url = getUrl(Contants.URL_OPENUSERATTRIBUTE_GETBABYSERVICEDATE);
		send(url, requestCode);
	}

	/**
	 * 解析爱看点链接
	 */
	public HashMap<String, String> parserLinkJson(String jsonData) {
		// Only the first array element is read; each known key is copied when present and
		// non-null, and others are ignored. For [{"schoolFees":"x","bindcard":null}] the result
		// holds only schoolFees.
		HashMap<String, String> links = new HashMap<String, String>();
		// When StringUtil.stringIsNull accepts the text, an empty map is returned without parsing.
		if (StringUtil.stringIsNull(jsonData)) {
			return links;
		}
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			// An empty array, or a null first element, yields an empty map.
			if (jsonArray.isNull(0)) {
				return links;
			}
			JSONObject obj = jsonArray.getJSONObject(0);
			if (obj.has("babyKnowledge")) {
				if (!obj.isNull("babyKnowledge")) {
					String link = obj.getString("babyKnowledge");
					links.put("babyKnowledge", link);
				}
			}
			if (obj.has("babyPlayground")) {
				if (!obj.isNull("babyPlayground")) {
					String link = obj.getString("babyPlayground");
					links.put("babyPlayground", link);
				}
			}
			if (obj.has("schoolFees")) {
				if (!obj.isNull("schoolFees")) {
					String link = obj.getString("schoolFees");
					links.put("schoolFees", link);
				}
			}
			if (obj.has("schoolWebsite")) {
				if (!obj.isNull("schoolWebsite")) {
					String link = obj.getString("schoolWebsite");
					links.put("schoolWebsite", link);
				}
			}
			if (obj.has("babyTutor")) {
				if (!obj.isNull("babyTutor")) {
					String link = obj.getString("babyTutor");
					links.put("babyTutor", link);
				}
			}
			if (obj.has("schoolWebsiteShare")) {
				if (!obj.isNull("schoolWebsiteShare")) {
					String link = obj.getString("schoolWebsiteShare");
					links.put("schoolWebsiteShare", link);
				}
			}
			if (obj.has("bindcard")) {
				if (!obj.isNull("bindcard")) {
					String link = obj.getString("bindcard");
					links.put("bindcard", link);
				}
			}
		} catch (JSONException e) {
			// Malformed JSON leaves whatever keys were copied before the error.
			e.printStackTrace();
		}
		return links;
	}

}
