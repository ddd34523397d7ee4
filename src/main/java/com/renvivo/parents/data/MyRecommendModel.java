/*
 * Builds a recommended-item record from JSON by reading each string field through
 * JsonUtils.getString. The static factory is the only code here that fills the public fields, and
 * callers may change them afterwards.
 */
package com.renvivo.parents.data;

import com.renvivo.parents.utils.JsonUtils;

import org.json.JSONObject;

public class MyRecommendModel {
	public String id;
	public String name;
	public String icon;
	public String originalPrice;
	public String price;
	public String points;
	public int type;
	public String remainingQuantity;

	public static MyRecommendModel parseRecommendModelModel(JSONObject json) {
		MyRecommendModel model = new MyRecommendModel();

		try {
			model.id = JsonUtils.getString(json, "id");
			model.name = JsonUtils.getString(json, "name");
			model.icon = JsonUtils.getString(json, "icon");
			model.originalPrice = JsonUtils.getString(json, "originalPrice");
			model.price = JsonUtils.getString(json, "price");
			model.points = JsonUtils.getString(json, "points");
			model.remainingQuantity = JsonUtils.getString(json, "remainingQuantity");
		} catch (Exception e) {
			e.printStackTrace();
			model = null;
		}

		return model;
	}

}
